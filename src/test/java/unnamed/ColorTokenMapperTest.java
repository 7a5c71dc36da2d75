/*
 * Checks ColorTokenMapper by building one scheme per variant, dark flag and contrast level and
 * comparing what each token number maps to. All schemes share the same source colour and palettes,
 * and only the tertiary palette varies. The map helper reduces a DynamicColorSpec to its name, so
 * an expected value is a palette, a tone as a Double or a name. TonePalette does not override
 * equals, so a palette matches only the identical constant.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorTokenMapperTest {
    static final TonePalette P = new TonePalette(250, 40);
    static final TonePalette S = new TonePalette(250, 16);
    static final TonePalette T = new TonePalette(100, 20);
    static final TonePalette N = new TonePalette(250, 4);
    static final TonePalette V = new TonePalette(250, 8);
    static final TonePalette E = new TonePalette(25, 84);

    static ThemeScheme scheme(String variant, boolean dark, double contrast, TonePalette tertiary) {
        return new ThemeScheme(HctColor.from(250, 40, 50), variant, dark, contrast, P, S, tertiary, N, V, E);
    }

    /**
     * Any result that is not a DynamicColorSpec is returned unchanged for comparison.
     */
    static Object map(int token, ThemeScheme scheme) {
        Object r = new ColorTokenMapper(token).apply(scheme);
        return r instanceof DynamicColorSpec ? ((DynamicColorSpec) r).name : r;
    }

    @Test
    public void everyTokenOnLightAndDark() {
        Object[] light = {E, 100.0, P, S, N, 80.0, V, 90.0, N, 90.0, P, 90.0, P, 10.0, 80.0, T, 90.0, S, 100.0, S, 40.0,
                "surface_dim", N, 100.0, V, 50.0, P, 40.0, S, 10.0};
        Object[] dark = {E, 20.0, P, S, N, 80.0, V, 30.0, N, 22.0, P, 90.0, P, 90.0, 80.0, T, 30.0, S, 20.0, S, 80.0,
                "surface_bright", N, 4.0, V, 60.0, P, 80.0, S, 10.0};
        // Each token number is an array index, 0 to 29. The loop is bounded by the light array, so
        // the dark array must be at least as long and in the same order.
        for (int token = 0; token < light.length; token++) {
            assertEquals("light " + token, light[token], map(token, scheme("tonal", false, 0, T)));
            assertEquals("dark " + token, dark[token], map(token, scheme("tonal", true, 0, T)));
        }
    }

    @Test
    public void monochromeTones() {
        // Under monochrome these tokens give plain tones. For example, token 5 gives 70, where the
        // tonal table gives 80.
        int[] tokens = {5, 11, 14, 16, 18};
        double[] light = {70, 40, 30, 49, 100};
        for (int i = 0; i < tokens.length; i++) {
            assertEquals(light[i], (Double) map(tokens[i], scheme("monochrome", false, 0, T)), 0);
        }
        // only 16 and 18 read isDark
        assertEquals(60.0, (Double) map(16, scheme("monochrome", true, 0, T)), 0);
        assertEquals(10.0, (Double) map(18, scheme("monochrome", true, 0, T)), 0);
    }

    @Test
    public void tonesFollowContrast() {
        // On dark, token 9 is 22 at contrast 0 (dark table index 9) and 30 at 1.5, while -0.5
        // still gives 22. On light it falls from 90 to 82 at 0.75, and on dark token 23 falls from
        // 4 to 1.
        assertEquals(30.0, (Double) map(9, scheme("tonal", true, 1.5, T)), 1e-9);
        assertEquals(22.0, (Double) map(9, scheme("tonal", true, -0.5, T)), 1e-9);
        assertEquals(82.0, (Double) map(9, scheme("tonal", false, 0.75, T)), 1e-9);
        assertEquals(1.0, (Double) map(23, scheme("tonal", true, 0.75, T)), 1e-9);
    }

    @Test
    public void fidelityMovesDislikedTertiaryToTone70() {
        // the source colour has tone 50: hue 100 chroma 20 is rebuilt at 70, hue 120 keeps 50
        assertEquals(70.0, (Double) map(16, scheme("fidelity", false, 0, T)), 0.5);
        assertEquals(50.0, (Double) map(16, scheme("fidelity", true, 0, new TonePalette(120, 20))), 0.5);
    }
}
