/*
 * Something that can flush what it buffers.
 */
package unnamed;

public interface FlushTarget {
    void flush();
}
