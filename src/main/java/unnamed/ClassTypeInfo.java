/*
 * A plain class type, with the converter (or null) that builds its values.
 */
package unnamed;

public final class ClassTypeInfo extends TypeDescriptor {
    public final Object converter;

    public ClassTypeInfo(Class type, boolean nullable, Object converter) {
        super(type, nullable);
        this.converter = converter;
    }
}
