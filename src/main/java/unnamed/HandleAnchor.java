/*
 * The side of its position a text handle hangs on.
 */
package unnamed;

public enum HandleAnchor {
    Left,
    Middle,
    Right
}
