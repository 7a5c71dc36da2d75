/*
 * Linear interpolation between two doubles.
 */
package unnamed;

public final class Interpolation {
    public static double lerp(double start, double stop, double amount) {
        return (1.0 - amount) * start + amount * stop;
    }
}
