/*
 * Builds a transition group of a fade, a bounds change and a second fade, with ordering 1.
 */
package unnamed;

public final class DefaultPipeline extends TransitionGroup {
  public DefaultPipeline() {
    setOrdering(1);
    addTransition(new FadeTransition(2));
    addTransition(new BoundsTransition());
    addTransition(new FadeTransition(1));
  }
}
