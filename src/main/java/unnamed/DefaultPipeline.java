/*
 * Builds a transition group that plays in sequence a fade out, a bounds change and a fade in.
 */
package unnamed;

import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionSet;

public final class DefaultPipeline extends TransitionSet {
  public DefaultPipeline() {
    setOrdering(ORDERING_SEQUENTIAL);
    addTransition(new Fade(Fade.OUT));
    addTransition(new ChangeBounds());
    addTransition(new Fade(Fade.IN));
  }
}
