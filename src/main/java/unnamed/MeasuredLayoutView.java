/*
 * View whose layout requests are answered by one posted re-measure and layout at its bounds (DeferredTask kind 3).
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class MeasuredLayoutView extends FrameLayout {
    public boolean layoutPending;

    public MeasuredLayoutView(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (!layoutPending) {
            layoutPending = true;
            post(new DeferredTask(3, this));
        }
    }
}
