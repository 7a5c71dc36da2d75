/*
 * The caller's context (continuation) handed along with a transaction block.
 */
package unnamed;

public interface CallContext {
}
