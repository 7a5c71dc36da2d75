/*
 * Hash and toString steps of value classes with float fields, as EdgeInsets folds them.
 */
package unnamed;

public final class DataClassHelpers {
    public static int hashFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static StringBuilder beginToString(String first, float firstValue, String second, float secondValue, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(firstValue).append(second).append(secondValue).append(third);
        return builder;
    }
}
