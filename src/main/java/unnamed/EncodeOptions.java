/*
 * Options handed to a FileEncoder.
 */
package unnamed;

public final class EncodeOptions {
}
