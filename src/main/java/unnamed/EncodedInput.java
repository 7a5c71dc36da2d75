/*
 * Encoded image data with its format and size; the size is read from the data on first need.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class EncodedInput {
    public final byte[] bytes;
    public DetectedFormat format;
    public int width = -1;
    public int height = -1;
    boolean parsed;

    public EncodedInput(byte[] bytes) {
        this.bytes = bytes;
    }

    public InputStream getInputStream() {
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    public void parseMetadataIfNeeded() {
        if (parsed || bytes == null) {
            return;
        }
        parsed = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        width = options.outWidth;
        height = options.outHeight;
    }
}
