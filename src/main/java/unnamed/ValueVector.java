/*
 * A vector of float values moved along a ValueCurve.
 */
package unnamed;

public final class ValueVector {
    public final float[] values;

    public ValueVector(float... values) {
        this.values = values;
    }
}
