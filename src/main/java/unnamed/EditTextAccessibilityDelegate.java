/*
 * Accessibility delegate for a FocusableEditText that handles the click action itself: it moves
 * the cursor to the end of the text and then lets the field handle the click, passing every other
 * action to the base delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Objects;

public final class EditTextAccessibilityDelegate extends AccessibilityDelegateBase {
    public final FocusableEditText editText;

    public EditTextAccessibilityDelegate(FocusableEditText editText, boolean reverse, int kind) {
        super(editText, kind, reverse);
        this.editText = editText;
    }

    @Override
    public final boolean performAction(View host, int action, Bundle args) {
        // A null host throws NullPointerException before any action is handled.
        Objects.requireNonNull(host);
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            CharSequence text = this.editText.getText();
            if (text == null) {
                Failures.illegalState("Required value was null.");
                return false;
            }
            int length = text.length();
            // Empty text skips setSelection; with five characters the cursor goes to index 5,
            // after the last character.
            if (length > 0) {
                this.editText.setSelection(length);
            }
            return this.editText.handleAccessibilityClick();
        }
        return super.performAction(host, action, args);
    }
}
