/*
 * The owner of named declarations; its text is its qualified name.
 */
package unnamed;

public class DeclarationOwner {
    public final String name;

    public DeclarationOwner(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
