/*
 * Small value helpers in place of Kotlin's string and arithmetic intrinsics.
 */
package unnamed;

public final class ValueHelpers {
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    // value * multiplier * scale + offset, as an SVG length becomes pixels.
    public static double scaledSum(double value, double multiplier, double scale, double offset) {
        return value * multiplier * scale + offset;
    }
}
