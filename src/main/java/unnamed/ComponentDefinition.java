/*
 * A built component: name, provided interfaces, dependencies, mode, lifecycle, factory and exported types.
 */
package unnamed;

import java.util.Set;

public final class ComponentDefinition {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int mode;
    public final int lifecycle;
    public final ComponentFactory factory;
    public final Set exports;

    /**
     * The constructor stores the given sets themselves and checks nothing. Later changes to those
     * sets show through the definition, and mode and lifecycle are accepted as any int.
     */
    public ComponentDefinition(String name, Set interfaces, Set dependencies, int mode, int lifecycle, ComponentFactory factory, Set exports) {
        this.name = name;
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.mode = mode;
        this.lifecycle = lifecycle;
        this.factory = factory;
        this.exports = exports;
    }
}
