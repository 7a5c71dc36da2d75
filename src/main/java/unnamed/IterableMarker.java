/*
 * Marks a read-only Iterable adapter.
 */
package unnamed;

public interface IterableMarker {}
