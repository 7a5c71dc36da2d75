/*
 * A simple (undotted) declaration name, made by identifier.
 */
package unnamed;

public final class SimpleName {
    public final String asString;

    private SimpleName(String asString) {
        this.asString = asString;
    }

    public static SimpleName identifier(String name) {
        return new SimpleName(name);
    }

    @Override
    public String toString() {
        return this.asString;
    }
}
