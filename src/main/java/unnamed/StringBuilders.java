/*
 * StringBuilder shortcuts for toString methods.
 */
package unnamed;

public final class StringBuilders {
    public static String appendWithSuffix(StringBuilder builder, String text, char suffix) {
        return builder.append(text).append(suffix).toString();
    }
}
