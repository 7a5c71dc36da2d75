/*
 * Throws IllegalArgumentException with the caller's message.
 */
package unnamed;

public final class ArgumentErrors {
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
