/*
 * Where a loaded image goes.
 */
package unnamed;

public interface LoadTarget {
}
