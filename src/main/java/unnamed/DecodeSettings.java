/*
 * Settings of one decode: format kind, value list, text and number options, and the bitmap config to decode into.
 */
package unnamed;

import android.graphics.Bitmap;

public final class DecodeSettings {
    public FormatKind kind = FormatKind.UNKNOWN;
    public int[] values;
    public String text;
    public Integer number;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
}
