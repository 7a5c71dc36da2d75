/*
 * Something DeferredTask kind 6 updates.
 */
package unnamed;

public interface UpdateTarget {
    void update();
}
