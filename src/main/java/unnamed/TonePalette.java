/*
 * A tonal palette: one hue and chroma from which colours of any tone are made.
 */
package unnamed;

public final class TonePalette {
    public final double hue;
    public final double chroma;

    public TonePalette(double hue, double chroma) {
        this.hue = hue;
        this.chroma = chroma;
    }
}
