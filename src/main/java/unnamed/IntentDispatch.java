/*
 * A messaging intent handed to a service, with the task its processing completes.
 */
package unnamed;

import android.content.Intent;

public final class IntentDispatch {
    public final Intent intent;
    public final PendingTask completion = new PendingTask();

    public IntentDispatch(Intent intent) {
        this.intent = intent;
    }
}
