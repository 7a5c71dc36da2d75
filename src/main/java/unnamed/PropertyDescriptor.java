/*
 * One record property: name, visibility, annotations, declared type, slot index and the accessor that
 * reads and writes that slot.
 */
package unnamed;

public final class PropertyDescriptor {
    public final String name;
    public final PropertyVisibility visibility;
    public final AnnotationInfo[] annotations;
    public final TypeDescriptor type;
    public final int index;
    public final PropertyAccessor accessor;

    public PropertyDescriptor(String name, PropertyVisibility visibility, AnnotationInfo[] annotations, TypeDescriptor type, int index, PropertyAccessor accessor) {
        this.name = name;
        this.visibility = visibility;
        this.annotations = annotations;
        this.type = type;
        this.index = index;
        this.accessor = accessor;
    }
}
