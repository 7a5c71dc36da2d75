/*
 * Accessibility delegate base for a host view: the host's accessibility actions come to
 * performAction, which by default lets the platform handle them.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public class AccessibilityDelegateBase extends View.AccessibilityDelegate {
    public final View host;
    public final int kind;
    public final boolean reverse;

    public AccessibilityDelegateBase(View host, int kind, boolean reverse) {
        this.host = host;
        this.kind = kind;
        this.reverse = reverse;
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        return performAction(host, action, args);
    }

    public boolean performAction(View host, int action, Bundle args) {
        return super.performAccessibilityAction(host, action, args);
    }
}
