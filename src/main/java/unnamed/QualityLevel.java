/*
 * Quality of a decoded image.
 */
package unnamed;

public enum QualityLevel {
    FULL
}
