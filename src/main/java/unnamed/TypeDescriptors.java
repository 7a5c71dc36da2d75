/*
 * Builds property types: one method for a class type, one for a generic type, and the common ones.
 */
package unnamed;

import java.util.List;

/**
 * Each constant is built once, when the class is initialised, through ofClass with no converter.
 * Every ofClass or ofGeneric call makes a new descriptor, so equal arguments still give distinct
 * objects.
 */
public final class TypeDescriptors {
    /**
     * Boolean, Float and String each come in a nullable and a non-nullable form that differ only
     * in the flag. INT has no nullable form here.
     */
    public static final ClassTypeInfo BOOLEAN = ofClass(Boolean.class, false, null);
    public static final ClassTypeInfo NULLABLE_BOOLEAN = ofClass(Boolean.class, true, null);
    public static final ClassTypeInfo INT = ofClass(Integer.class, false, null);
    public static final ClassTypeInfo FLOAT = ofClass(Float.class, false, null);
    public static final ClassTypeInfo NULLABLE_FLOAT = ofClass(Float.class, true, null);
    public static final ClassTypeInfo STRING = ofClass(String.class, false, null);
    public static final ClassTypeInfo NULLABLE_STRING = ofClass(String.class, true, null);

    public static ClassTypeInfo ofClass(Class type, boolean nullable, Object converter) {
        return new ClassTypeInfo(type, nullable, converter);
    }

    /**
     * Unlike ofClass, this takes no converter. The type arguments are passed as a list of
     * descriptors.
     */
    public static ParameterizedTypeInfo ofGeneric(Class type, boolean nullable, List<TypeDescriptor> arguments) {
        return new ParameterizedTypeInfo(type, nullable, arguments);
    }
}
