/*
 * Decoder that an owner makes for a key, with the variant the key selects (0 for "d1", 1 for "d2").
 */
package unnamed;

public final class KeyedDecoder implements SliceDecoder {
    public final SliceEncoder owner;
    public final int variant;

    public KeyedDecoder(SliceEncoder owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }
}
