/*
 * Rules on a scheme's variant that the dynamic colour tones depend on.
 */
package unnamed;

public final class DynamicColorRules {
    public static boolean isMonochrome(ThemeScheme scheme) {
        return "monochrome".equals(scheme.variant);
    }

    public static boolean isFidelity(ThemeScheme scheme) {
        return "fidelity".equals(scheme.variant);
    }
}
