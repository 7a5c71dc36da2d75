/*
 * A component's dependency on an interface type.
 */
package unnamed;

public final class ComponentDependency {
    public final QualifiedType type;

    public ComponentDependency(QualifiedType type) {
        this.type = type;
    }
}
