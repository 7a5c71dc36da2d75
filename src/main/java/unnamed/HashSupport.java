/*
 * Hash step of value classes with boolean fields: adds the flag's hash and multiplies.
 */
package unnamed;

public final class HashSupport {
    public static int combine(int hash, int multiplier, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }
}
