/*
 * Throws the exceptions that failed checks name.
 */
package unnamed;

public final class Failures {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unreachable() {
        throw new IllegalStateException("Unreachable code was reached.");
    }
}
