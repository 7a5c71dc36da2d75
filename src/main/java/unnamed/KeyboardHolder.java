/*
 * Holds the soft keyboard an input controller shows and hides.
 */
package unnamed;

public final class KeyboardHolder {
    public final Object keyboard;

    public KeyboardHolder(SoftwareKeyboard keyboard) {
        this.keyboard = keyboard;
    }
}
