/*
 * Accessibility delegate for a FocusableEditText that handles the click action itself: it moves
 * the cursor to the end of the text and then lets the field handle the click, passing every other
 * action to the base delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class EditTextAccessibilityDelegate extends AccessibilityDelegateBase {
    public final FocusableEditText editText;

    public EditTextAccessibilityDelegate(FocusableEditText editText, boolean reverse, int i) {
        super(editText, i, reverse);
        this.editText = editText;
    }

    @Override
    public final boolean performAction(View host, int action, Bundle args) {
        // A null host throws NullPointerException before any action is handled.
        host.getClass();
        // 16 is AccessibilityNodeInfo.ACTION_CLICK
        if (action == 16) {
            FocusableEditText target = this.editText;
            CharSequence text = target.getText();
            if (text == null) {
                Failures.illegalState("Required value was null.");
                return false;
            }
            int length = text.length();
            // Empty text skips setSelection; with five characters the cursor goes to index 5,
            // after the last character.
            if (length > 0) {
                target.setSelection(length);
            }
            return target.handleAccessibilityClick();
        }
        return super.performAction(host, action, args);
    }
}
