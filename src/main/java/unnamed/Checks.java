/*
 * Argument checks: requireNonNull throws NullPointerException with the message when the value is null.
 */
package unnamed;

public final class Checks {
    public static Object requireNonNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
