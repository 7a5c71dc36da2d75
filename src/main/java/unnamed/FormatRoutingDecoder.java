/*
 * Picks a decoder by image format. decode makes sure the metadata is parsed, then works out the
 * format from the input stream when it is missing or unknown and stores the result back on the
 * input. It then dispatches to the decoder registered for that format, or to the fallback decoder
 * if none is registered. decodeStaticBitmap turns encoded input into a full-quality static image
 * through the bitmap backend.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

public final class FormatRoutingDecoder implements PipelineDecoder {
    /**
     * The fallback is built with a reference to this router.
     */
    public final FallbackDecoder defaultDecoder = new FallbackDecoder(this);
    public final HashMap decoders;
    public final BitmapDecoderBackend pool;
    public final PipelineDecoder source;

    public FormatRoutingDecoder(PrimaryDecoder source, BitmapDecoderBackend pool, HashMap decoders) {
        this.source = source;
        this.pool = pool;
        this.decoders = decoders;
    }

    @Override
    public final DecodedImage decode(EncodedInput input, int length, QualityLevel quality, DecodeSettings settings) {
        Objects.requireNonNull(settings);
        input.parseMetadataIfNeeded();
        DetectedFormat format = input.format;
        if (format == null || format == DetectedFormat.UNKNOWN) {
            InputStream stream = input.getInputStream();
            if (stream != null) {
                try {
                    format = FormatDetector.detect(stream);
                } catch (IOException e) {
                    ErrorPropagation.rethrow(e);
                    throw null;
                }
                // Storing the detected format on the input means later decodes of it skip
                // detection, unless the stored value is still null or unknown.
                input.format = format;
            }
        }
        // With no stream the format can stay null. HashMap accepts a null key, so the lookup
        // misses and the fallback decoder handles the input.
        PipelineDecoder decoder = (PipelineDecoder) this.decoders.get(format);
        return decoder != null ? decoder.decode(input, length, quality, settings) : this.defaultDecoder.decode(input, length, quality, settings);
    }

    public final StaticBitmapImage decodeStaticBitmap(EncodedInput input, DecodeSettings settings) {
        // The returned reference must always be closed. On failure it is released before the error
        // is rethrown, and on success it is closed once the image has been built from it.
        ResourceRef ref = this.pool.decodeFromEncoded(input, settings.bitmapConfig);
        StaticBitmapImage image;
        try {
            input.parseMetadataIfNeeded();
            int width = input.width;
            input.parseMetadataIfNeeded();
            int height = input.height;
            image = new StaticBitmapImage(ref, QualityLevel.FULL, width, height);
            // The is_rounded extra, set to false, is recorded only when that key is enabled in
            // ExtrasConfig.
            if (ExtrasConfig.ENABLED_KEYS.contains("is_rounded")) {
                image.extras.put("is_rounded", Boolean.FALSE);
            }
        } catch (Throwable t) {
            ResourceRef.closeSafely(ref);
            throw t;
        }
        ref.close();
        return image;
    }
}
