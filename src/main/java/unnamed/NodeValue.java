/*
 * Value held by a DeepCopyNode; duplicate() makes an independent copy of it.
 */
package unnamed;

public interface NodeValue {
    NodeValue duplicate();
}
