/*
 * Declared type of a record property: its class and whether it may hold null.
 */
package unnamed;

public abstract class TypeDescriptor {
    public final Class type;
    public final boolean nullable;

    protected TypeDescriptor(Class type, boolean nullable) {
        this.type = type;
        this.nullable = nullable;
    }
}
