/*
 * Describes a record class: its annotations, its properties in slot order and its descriptor entries.
 */
package unnamed;

public final class RecordDescriptor {
    public final Class type;
    public final AnnotationInfo[] annotations;
    public final PropertyDescriptor[] properties;
    public final DescriptorEntry[] entries;

    public RecordDescriptor(Class type, AnnotationInfo[] annotations, PropertyDescriptor[] properties, DescriptorEntry[] entries) {
        this.type = type;
        this.annotations = annotations;
        this.properties = properties;
        this.entries = entries;
    }
}
