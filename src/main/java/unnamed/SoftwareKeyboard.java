/*
 * Shows and hides the soft keyboard for a view through the input method manager.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import kotlin.Lazy;

public final class SoftwareKeyboard {
    public final View view;
    public final Lazy inputMethodManager;

    public SoftwareKeyboard(View view, Lazy inputMethodManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
    }

    public void show() {
        ((InputMethodManager) inputMethodManager.getValue()).showSoftInput(view, 0);
    }

    public void hide() {
        ((InputMethodManager) inputMethodManager.getValue()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
