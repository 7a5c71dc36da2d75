/*
 * One entry of a record descriptor's entry table, holding its flags.
 */
package unnamed;

public final class DescriptorEntry {
    public final int flags;

    public DescriptorEntry(int flags) {
        this.flags = flags;
    }
}
