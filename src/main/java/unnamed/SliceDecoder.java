/*
 * A decoder made by a SliceEncoder for a key.
 */
package unnamed;

public interface SliceDecoder {
}
