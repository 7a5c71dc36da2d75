/*
 * How an annotation's arguments were recorded on a descriptor.
 */
package unnamed;

public enum AnnotationKind {
    DEFAULT
}
