package unnamed;

/**
 * Three mutable boolean flags with no behaviour of their own.
 */
public final class BooleanFlags {
    public boolean first;
    public boolean second;
    public boolean third;
}
