/*
 * A named option key.
 */
package unnamed;

/**
 * Holds the name that SliceEncoder options, events, decoders and transitions are selected by.
 */
public final class OptionKey {
    public final String name;

    public OptionKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
