/*
 * Shared annotation arrays for descriptors.
 */
package unnamed;

public final class AnnotationInfos {
    public static final AnnotationInfo[] NONE = new AnnotationInfo[0];
}
