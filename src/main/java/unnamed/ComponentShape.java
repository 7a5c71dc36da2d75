/*
 * Shape a ComponentRenderer or StatefulComponentRenderer call passes to its node. Nothing reads its members.
 */
package unnamed;

public class ComponentShape {
}
