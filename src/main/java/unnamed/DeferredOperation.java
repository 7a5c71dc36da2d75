/*
 * An operation performed later by DeferredTask kind 2.
 */
package unnamed;

public interface DeferredOperation {
    void perform();
}
