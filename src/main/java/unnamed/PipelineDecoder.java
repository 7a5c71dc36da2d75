/*
 * A decoder of the image pipeline: turns encoded input into a decoded image.
 */
package unnamed;

public interface PipelineDecoder {
    DecodedImage decode(EncodedInput input, int length, QualityLevel quality, DecodeSettings settings);
}
