/*
 * Makes the instance of a component; a ComponentDefinition needs one.
 */
package unnamed;

public interface ComponentFactory {}
