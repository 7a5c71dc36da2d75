/*
 * Gives a handle's current packed position (x and y floats).
 */
package unnamed;

public interface PositionSource {
    long currentPosition();
}
