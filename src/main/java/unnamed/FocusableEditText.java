/*
 * Text field that takes focus and runs its click handling when clicked through accessibility.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

public class FocusableEditText extends EditText {
    public FocusableEditText(Context context) {
        super(context);
    }

    public boolean handleAccessibilityClick() {
        requestFocus();
        return performClick();
    }
}
