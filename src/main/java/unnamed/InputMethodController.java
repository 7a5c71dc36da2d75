/*
 * Input method access of a host view: the lazily fetched InputMethodManager and the soft keyboard.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class InputMethodController {
    public final Object hostView;
    public final Object inputMethodManager;
    public final Object keyboardHolder;

    public InputMethodController(View view) {
        Lazy manager = LazyKt.lazy(() -> view.getContext().getSystemService(InputMethodManager.class));
        this.hostView = view;
        this.inputMethodManager = manager;
        this.keyboardHolder = new KeyboardHolder(new SoftwareKeyboard(view, manager));
    }
}
