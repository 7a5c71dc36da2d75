/*
 * Takes options and events by key and makes the decoders and encoders that a key selects.
 */
package unnamed;

public interface SliceEncoder {
    void setOption(OptionKey key, Object value);

    void onEvent(OptionKey key, ChangeEvent value);

    SliceDecoder createDecoder(OptionKey key);

    void onTransition(OptionKey hints, SliceModel sliceModel, OptionKey changedSlices);

    SliceEncoder createEncoder(SliceModel model, OptionKey hints);
}
