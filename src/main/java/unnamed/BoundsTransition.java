/*
 * Animates changes of views' layout bounds.
 */
package unnamed;

import android.transition.ChangeBounds;

public final class BoundsTransition extends ChangeBounds {
}
