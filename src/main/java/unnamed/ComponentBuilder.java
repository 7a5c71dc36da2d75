/*
 * Collects the parts of a ComponentDefinition, namely the provided interface types, dependencies,
 * mode, name, factory and exports, and build assembles them into one definition. Both constructors
 * seed the interface set with the primary type plus any extra types, and they reject a null extra.
 * The Class form converts each type with QualifiedType.of first. addDependency checks against that
 * interface set, and build requires that a factory has been assigned.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;

public final class ComponentBuilder {
    public final HashSet dependencies;
    public final HashSet exports;
    public ComponentFactory factory;
    public final HashSet interfaces;
    public final int lifecycle;
    public int mode;
    public String name;

    public ComponentBuilder(Class type, Class[] additionalTypes) {
        this.name = null;
        this.interfaces = new HashSet();
        this.dependencies = new HashSet();
        this.mode = 0;
        this.lifecycle = 0;
        this.exports = new HashSet();
        this.interfaces.add(QualifiedType.of(type));
        for (Class additionalType : additionalTypes) {
            Checks.requireNonNull("Null interface", additionalType);
            this.interfaces.add(QualifiedType.of(additionalType));
        }
    }

    public ComponentBuilder(QualifiedType type, QualifiedType[] additionalTypes) {
        this.name = null;
        this.interfaces = new HashSet();
        this.dependencies = new HashSet();
        this.mode = 0;
        this.lifecycle = 0;
        this.exports = new HashSet();
        this.interfaces.add(type);
        for (QualifiedType additionalType : additionalTypes) {
            Checks.requireNonNull("Null interface", additionalType);
        }
        Collections.addAll(this.interfaces, additionalTypes);
    }


    public final void addDependency(ComponentDependency dependency) {
        // Rejects a dependency on a type this component itself provides; for example, a builder
        // for A cannot depend on A.
        if (this.interfaces.contains(dependency.type)) {
            ArgumentErrors.illegalArgument("Components are not allowed to depend on interfaces they themselves provide.");
        } else {
            this.dependencies.add(dependency);
        }
    }

    public final ComponentDefinition build() {
        // The factory is the only required property; without it, build fails through
        // Failures.illegalState.
        if (this.factory == null) {
            Failures.illegalState("Missing required property: factory.");
            return null;
        }
        // Interfaces and dependencies are copied into new sets, so later changes to this builder
        // do not reach the built definition. Exports is passed as the same set.
        return new ComponentDefinition(this.name, new HashSet(this.interfaces), new HashSet(this.dependencies), this.mode, this.lifecycle, this.factory, this.exports);
    }
}
