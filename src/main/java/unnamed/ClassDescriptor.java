/*
 * Base for named declarations that belong to an owner. It rejects a null owner, builds numbered
 * identifiers from its name, and renders as text starting with the owner and a dot.
 */
package unnamed;

import java.util.Objects;

public abstract class ClassDescriptor {
    public final DeclarationOwner owner;
    public final String name;

    public ClassDescriptor(DeclarationOwner owner, String name) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.name = name;
    }

    public final SimpleName indexedName(int index) {
        // The number is appended directly to the name, so name "arg" and 2 give the identifier
        // "arg2".
        return SimpleName.identifier(this.name + index);
    }


    @Override
    public final String toString() {
        return StringBuilders.appendWithSuffix(new StringBuilder().append(this.owner).append('.'), this.name, 'N');
    }
}
