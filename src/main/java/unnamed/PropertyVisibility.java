/*
 * Declared visibility of a record property.
 */
package unnamed;

public enum PropertyVisibility {
    PUBLIC
}
