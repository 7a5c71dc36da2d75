/*
 * A generic type with its type arguments in order.
 */
package unnamed;

import java.util.List;

public final class ParameterizedTypeInfo extends TypeDescriptor {
    public final List<TypeDescriptor> arguments;

    public ParameterizedTypeInfo(Class type, boolean nullable, List<TypeDescriptor> arguments) {
        super(type, nullable);
        this.arguments = arguments;
    }
}
