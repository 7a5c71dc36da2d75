/*
 * A group of transitions run together or in sequence (the platform's TransitionSet).
 */
package unnamed;

import android.transition.TransitionSet;

public class TransitionGroup extends TransitionSet {
}
