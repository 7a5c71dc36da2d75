/*
 * Abstract holder of one value whose equality, hash and string form all go through getValue().
 * Subclasses must implement resolve against a TypeMapper.
 */
package unnamed;

public abstract class ValueWrapper {
    public final Object value;

    public abstract ResolvedType resolve(TypeMapper taggedToTypeProjectionMapper);

    public ValueWrapper(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * Equality compares only the wrapped values and ignores the subclass, so two different
     * subclasses that wrap equal values are equal. Since getValue() can be overridden, the result
     * follows the override, not the field.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ValueWrapper) || !Equality.areEqual(getValue(), ((ValueWrapper) other).getValue())) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        Object current = getValue();
        if (current != null) {
            return current.hashCode();
        }
        return 0;
    }

    public String toString() {
        return String.valueOf(getValue());
    }
}
