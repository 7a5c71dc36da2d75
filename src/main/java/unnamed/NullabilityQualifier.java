/*
 * Nullability a type qualifier states: nullable or not null.
 */
package unnamed;

public enum NullabilityQualifier {
    NULLABLE,
    NOT_NULL
}
