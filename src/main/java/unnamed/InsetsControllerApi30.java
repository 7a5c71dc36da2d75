/*
 * Window insets controller for a view on API 30 and later.
 */
package unnamed;

import android.view.View;

public final class InsetsControllerApi30 {
    public View view;

    public InsetsControllerApi30(View view) {
        this.view = view;
    }
}
