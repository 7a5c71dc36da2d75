/*
 * A simple identifier built from a declaration's name.
 */
package unnamed;

public final class IdentifierName {
    public final String identifier;

    private IdentifierName(String identifier) {
        this.identifier = identifier;
    }

    public static IdentifierName identifier(String name) {
        return new IdentifierName(name);
    }

    @Override
    public String toString() {
        return identifier;
    }
}
