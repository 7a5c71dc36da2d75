/*
 * A named dynamic colour: functions of a ThemeScheme giving its palette and tone, plus the
 * background, contrast and tone-pair parts it may have.
 */
package unnamed;

import java.util.function.Function;

public final class DynamicColorSpec {
    public final String name;
    public final Function palette;
    public final Function tone;
    public final boolean isBackground;
    public final Function background;
    public final Function secondBackground;
    public final Object contrastCurve;
    public final Object toneDeltaPair;

    public DynamicColorSpec(String name, Function palette, Function tone, boolean isBackground, Function background,
            Function secondBackground, Object contrastCurve, Object toneDeltaPair) {
        this.name = name;
        this.palette = palette;
        this.tone = tone;
        this.isBackground = isBackground;
        this.background = background;
        this.secondBackground = secondBackground;
        this.contrastCurve = contrastCurve;
        this.toneDeltaPair = toneDeltaPair;
    }
}
