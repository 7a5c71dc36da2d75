/*
 * Keeps a sheet settling toward its target state: posts DeferredTask kind 0 on the view's next animation frame.
 */
package unnamed;

import android.view.View;

public final class SettlingTracker {
    public final Object behavior;
    public final View view;
    public int targetState;
    public boolean settlingPosted;

    public SettlingTracker(Object behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    public void continueSettling(int state) {
        targetState = state;
        if (!settlingPosted) {
            settlingPosted = true;
            view.postOnAnimation(new DeferredTask(0, this));
        }
    }
}
