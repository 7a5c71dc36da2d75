/*
 * Decodes encoded image bytes into a bitmap with BitmapFactory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoderBackend {
    public ResourceRef decodeFromEncoded(EncodedInput input, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder treats this config as a preference and may return a bitmap in another
        // config.
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeStream(input.getInputStream(), null, options);
        // decodeStream gives null for data it cannot decode, so callers never receive a null
        // bitmap inside the ResourceRef.
        if (bitmap == null) {
            throw new IllegalArgumentException("image data could not be decoded");
        }
        return new ResourceRef(bitmap);
    }
}
