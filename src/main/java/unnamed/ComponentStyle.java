/*
 * Style a ComponentRenderer call passes to its node. Nothing reads its members.
 */
package unnamed;

public class ComponentStyle {
}
