/*
 * A curve over value vectors: value and velocity at a time, end velocity, duration, and whether it never ends.
 */
package unnamed;

public interface ValueCurve {
    ValueVector advance(long time, ValueVector start, ValueVector end, ValueVector velocity);

    ValueVector rollForward(long time, ValueVector start, ValueVector end, ValueVector velocity);

    ValueVector rollBack(ValueVector start, ValueVector end, ValueVector velocity);

    long compareTo(ValueVector start, ValueVector end, ValueVector velocity);

    boolean isDone();
}
