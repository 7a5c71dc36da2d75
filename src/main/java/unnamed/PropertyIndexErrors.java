/*
 * Fails a property access whose slot index the descriptor does not know.
 */
package unnamed;

public final class PropertyIndexErrors {
    public static void unknownIndex(String index) {
        throw new IllegalArgumentException("Unknown property index: " + index);
    }
}
