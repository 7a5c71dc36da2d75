/*
 * Float interpolation used by the back-gesture animators.
 */
package unnamed;

public final class AnimationMath {
    public static float lerp(float start, float stop, float fraction) {
        return (1.0f - fraction) * start + fraction * stop;
    }
}
