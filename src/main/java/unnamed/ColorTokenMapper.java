package unnamed;

import java.util.function.Function;

/**
 * Maps a ThemeScheme to one attribute of a dynamic color, chosen by the integer token fixed at
 * construction. Some tokens return a tonal palette. Others return a tone that depends on dark
 * mode, the monochrome or fidelity variant, or the contrast level. Token 21 returns a whole
 * background color spec, and any unlisted token returns tone 10.
 */
public final class ColorTokenMapper implements Function {
    public final int token;

    public ColorTokenMapper(int token) {
        this.token = token;
    }

    /**
     * The rules argument is ignored, and only the token is kept.
     */
    public ColorTokenMapper(DynamicColorRules rules, int token) {
        this.token = token;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.token) {
            case 0:
                return ((ThemeScheme) obj).errorPalette;
            case 1:
                // Light schemes get tone 100 and dark ones 20.
                return !((ThemeScheme) obj).isDark ? 100.0 : 20.0;
            case 2:
                return ((ThemeScheme) obj).primaryPalette;
            case 3:
                return ((ThemeScheme) obj).secondaryPalette;
            case 4:
                return ((ThemeScheme) obj).neutralPalette;
            case 5:
                return DynamicColorRules.isMonochrome((ThemeScheme) obj) ? 70.0 : 80.0;
            case 6:
                return ((ThemeScheme) obj).neutralVariantPalette;
            case 7:
                return !((ThemeScheme) obj).isDark ? 90.0 : 30.0;
            case 8:
                return ((ThemeScheme) obj).neutralPalette;
            // The tone follows the contrast level. Dark schemes move from 22 to 30 and light
            // schemes from 90 to 80, and both hold steady below contrast 0, since lerp there runs
            // between equal ends.
            case 9: {
                ThemeScheme scheme = (ThemeScheme) obj;
                double contrast = scheme.contrastLevel;
                double tone;
                // tone follows the contrast level piecewise between -1, 0, 0.5 and 1
                if (scheme.isDark) {
                    if (contrast <= -1.0) {
                        tone = 22.0;
                    } else if (contrast < 0.0) {
                        tone = Interpolation.lerp(22.0, 22.0, contrast + 1.0);
                    } else if (contrast < 0.5) {
                        // For example, a dark scheme at contrast 0.25 gives lerp(22, 26, 0.5) =
                        // 24.
                        tone = Interpolation.lerp(22.0, 26.0, contrast / 0.5);
                    } else if (contrast < 1.0) {
                        tone = Interpolation.lerp(26.0, 30.0, (contrast - 0.5) / 0.5);
                    } else {
                        tone = 30.0;
                    }
                } else {
                    if (contrast <= -1.0) {
                        tone = 90.0;
                    } else if (contrast < 0.0) {
                        tone = Interpolation.lerp(90.0, 90.0, contrast + 1.0);
                    } else if (contrast < 0.5) {
                        tone = Interpolation.lerp(90.0, 84.0, contrast / 0.5);
                    } else if (contrast < 1.0) {
                        // For example, a light scheme at contrast 0.75 gives lerp(84, 80, 0.5) =
                        // 82.
                        tone = Interpolation.lerp(84.0, 80.0, (contrast - 0.5) / 0.5);
                    } else {
                        tone = 80.0;
                    }
                }
                return tone;
            }
            case 10:
                return ((ThemeScheme) obj).primaryPalette;
            case 11:
                return !DynamicColorRules.isMonochrome((ThemeScheme) obj) ? 90.0 : 40.0;
            case 12:
                return ((ThemeScheme) obj).primaryPalette;
            case 13:
                return ((ThemeScheme) obj).isDark ? 90.0 : 10.0;
            case 14:
                return !DynamicColorRules.isMonochrome((ThemeScheme) obj) ? 80.0 : 30.0;
            case 15:
                return ((ThemeScheme) obj).tertiaryPalette;
            case 16: {
                ThemeScheme scheme = (ThemeScheme) obj;
                boolean monochrome = DynamicColorRules.isMonochrome(scheme);
                boolean dark = scheme.isDark;
                Double tone;
                // Monochrome gives 49 in light and 60 in dark, and a non-fidelity scheme gives 90
                // in light and 30 in dark. Fidelity keeps the tertiary hue and chroma at the
                // source color's tone.
                if (monochrome) {
                    tone = !dark ? 49.0 : 60.0;
                } else if (!DynamicColorRules.isFidelity(scheme)) {
                    tone = !dark ? 90.0 : 30.0;
                } else {
                    TonePalette palette = scheme.tertiaryPalette;
                    HctColor proposed = HctColor.from(palette.hue, palette.chroma, scheme.sourceColor.tone);
                    // colors in this hue, chroma and tone range are moved to tone 70
                    boolean adjust = Math.round(proposed.hue) >= 90.0 && Math.round(proposed.hue) <= 111.0
                            && Math.round(proposed.chroma) > 16.0 && Math.round(proposed.tone) < 65.0;
                    // For example, hue 100, chroma 20 and tone 50 fall in the range, so the color
                    // is rebuilt at tone 70. At hue 120 the proposed tone is returned unchanged.
                    tone = (adjust ? HctColor.from(proposed.hue, proposed.chroma, 70.0) : proposed).tone;
                }
                return tone;
            }
            case 17:
                return ((ThemeScheme) obj).secondaryPalette;
            case 18: {
                ThemeScheme scheme = (ThemeScheme) obj;
                boolean monochrome = DynamicColorRules.isMonochrome(scheme);
                boolean dark = scheme.isDark;
                // Monochrome gives 10 in dark and 100 in light, and otherwise light gives 100 and
                // dark gives 20.
                return monochrome ? Double.valueOf(dark ? 10.0 : 100.0) : Double.valueOf(!dark ? 100.0 : 20.0);
            }
            case 19:
                return ((ThemeScheme) obj).secondaryPalette;
            case 20:
                return ((ThemeScheme) obj).isDark ? 80.0 : 40.0;
            case 21:
                // A dark scheme gets a spec named surface_bright and a light one gets surface_dim.
                // Each spec carries other mapper objects built from fixed tokens.
                return ((ThemeScheme) obj).isDark
                        ? new DynamicColorSpec("surface_bright", new ColorRoleMapper(16), new ColorRoleMapper(17), true, null, null, null, null)
                        : new DynamicColorSpec("surface_dim", new ColorRoleMapper(0), new ColorRoleMapper(6), true, null, null, null, null);
            case 22:
                return ((ThemeScheme) obj).neutralPalette;
            case 23: {
                ThemeScheme scheme = (ThemeScheme) obj;
                // Light schemes always get 100. Dark schemes fall from 4 at contrast 0 or below,
                // through 2 at 0.5, to 0 at 1 or above, so contrast 0.75 gives 1.
                double tone = 100.0;
                if (scheme.isDark) {
                    double contrast = scheme.contrastLevel;
                    if (contrast <= -1.0) {
                        tone = 4.0;
                    } else if (contrast < 0.0) {
                        tone = Interpolation.lerp(4.0, 4.0, contrast + 1.0);
                    } else if (contrast < 0.5) {
                        tone = Interpolation.lerp(4.0, 2.0, contrast / 0.5);
                    } else if (contrast < 1.0) {
                        tone = Interpolation.lerp(2.0, 0.0, (contrast - 0.5) / 0.5);
                    } else {
                        tone = 0.0;
                    }
                }
                return tone;
            }
            case 24:
                return ((ThemeScheme) obj).neutralVariantPalette;
            case 25:
                return !((ThemeScheme) obj).isDark ? 50.0 : 60.0;
            case 26:
                return ((ThemeScheme) obj).primaryPalette;
            case 27:
                return ((ThemeScheme) obj).isDark ? 80.0 : 40.0;
            case 28:
                return ((ThemeScheme) obj).secondaryPalette;
            // Any token outside 0 to 28 falls through to tone 10.
            default:
                return 10.0;
        }
    }
}
