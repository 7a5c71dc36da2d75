/*
 * Fades views in (mode 1) or out (mode 2).
 */
package unnamed;

import android.transition.Fade;

public final class FadeTransition extends Fade {
    public FadeTransition(int mode) {
        super(mode);
    }
}
