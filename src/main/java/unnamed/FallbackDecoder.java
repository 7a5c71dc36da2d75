/*
 * Decoder for formats the router has none registered for: decodes a static bitmap through it.
 */
package unnamed;

public final class FallbackDecoder implements PipelineDecoder {
    public final FormatRoutingDecoder router;

    public FallbackDecoder(FormatRoutingDecoder router) {
        this.router = router;
    }

    @Override
    public DecodedImage decode(EncodedInput input, int length, QualityLevel quality, DecodeSettings settings) {
        return router.decodeStaticBitmap(input, settings);
    }
}
