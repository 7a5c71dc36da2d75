/*
 * A colour scheme: source colour, variant, dark flag, contrast level and its tonal palettes.
 */
package unnamed;

/**
 * Every field is final and set only by the constructor, so a scheme with another dark flag or
 * contrast level has to be a new instance. The palettes are held by reference, so two schemes may
 * share the same TonePalette objects.
 */
public final class ThemeScheme {
    public final HctColor sourceColor;
    public final String variant;
    public final boolean isDark;
    /**
     * Stored as given, with no clamping. The tests build schemes with levels from -0.5 to 1.5.
     */
    public final double contrastLevel;
    public final TonePalette primaryPalette;
    public final TonePalette secondaryPalette;
    public final TonePalette tertiaryPalette;
    public final TonePalette neutralPalette;
    public final TonePalette neutralVariantPalette;
    public final TonePalette errorPalette;

    /**
     * The six palettes are positional, in the order primary, secondary, tertiary, neutral, neutral
     * variant, error. Swapping two of them still compiles, so the order of the assignments below
     * is the only place it is fixed.
     */
    public ThemeScheme(HctColor sourceColor, String variant, boolean isDark, double contrastLevel, TonePalette primary,
            TonePalette secondary, TonePalette tertiary, TonePalette neutral, TonePalette neutralVariant, TonePalette error) {
        this.sourceColor = sourceColor;
        this.variant = variant;
        this.isDark = isDark;
        this.contrastLevel = contrastLevel;
        this.primaryPalette = primary;
        this.secondaryPalette = secondary;
        this.tertiaryPalette = tertiary;
        this.neutralPalette = neutral;
        this.neutralVariantPalette = neutralVariant;
        this.errorPalette = error;
    }
}
