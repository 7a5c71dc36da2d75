/*
 * The shared entry table of a three-property record: one entry a property plus four, as the other
 * descriptors build theirs.
 */
package unnamed;

public final class DescriptorEntries {
    public static final DescriptorEntry[] DEFAULT_ENTRIES = new DescriptorEntry[7];

    static {
        for (int i = 0; i < DEFAULT_ENTRIES.length; i++) {
            DEFAULT_ENTRIES[i] = new DescriptorEntry(10);
        }
    }
}
