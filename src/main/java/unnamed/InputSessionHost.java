/*
 * Queues keyboard commands for a view and posts one DeferredTask kind 8 that applies them together.
 */
package unnamed;

import android.view.View;

public final class InputSessionHost {
    public final View view;
    public final InputMethodController inputController;
    public final ObjectVector commands = new ObjectVector();
    public Runnable pendingRunnable;

    public InputSessionHost(View view) {
        this.view = view;
        this.inputController = new InputMethodController(view);
    }

    public void sendCommand(InputCommand command) {
        commands.add(command);
        if (pendingRunnable == null) {
            pendingRunnable = new DeferredTask(8, this);
            view.post(pendingRunnable);
        }
    }
}
