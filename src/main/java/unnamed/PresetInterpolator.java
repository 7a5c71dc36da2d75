/*
 * Interpolator chosen by kind: 0 is linear, 1 the standard ease cubic Bezier (0.4, 0, 0.2, 1).
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class PresetInterpolator implements TimeInterpolator {
    public final int kind;

    public PresetInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float input) {
        if (kind != 1 || input <= 0.0f || input >= 1.0f) {
            return input;
        }
        // finds the curve parameter whose x is the input, then returns its y
        double lo = 0.0, hi = 1.0, s = input;
        for (int i = 0; i < 40; i++) {
            s = (lo + hi) / 2.0;
            if (bezier(s, 0.4, 0.2) < input) {
                lo = s;
            } else {
                hi = s;
            }
        }
        return (float) bezier(s, 0.0, 1.0);
    }

    static double bezier(double s, double p1, double p2) {
        double r = 1.0 - s;
        return 3.0 * r * r * s * p1 + 3.0 * r * s * s * p2 + s * s * s;
    }
}
