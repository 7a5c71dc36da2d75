/*
 * A failed image load with the causes that led to it; logRootCauses logs the deepest cause of each.
 */
package unnamed;

import android.util.Log;

public class LoadException extends Exception {
    public final Throwable[] causes;

    public LoadException(String message, Throwable... causes) {
        super(message);
        this.causes = causes;
    }

    public void logRootCauses(String tag) {
        for (int i = 0; i < causes.length; i++) {
            Throwable root = causes[i];
            while (root.getCause() != null && root.getCause() != root) {
                root = root.getCause();
            }
            Log.i(tag, "Root cause (" + (i + 1) + " of " + causes.length + ")", root);
        }
    }
}
