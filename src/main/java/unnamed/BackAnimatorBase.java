/*
 * Base of the predictive-back animators: keeps the animated view and the interpolator that maps
 * gesture progress.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;

public class BackAnimatorBase {
    public final View view;
    public final TimeInterpolator interpolator;

    public BackAnimatorBase(View view) {
        this.view = view;
        this.interpolator = new PresetInterpolator(1);
    }
}
