// Stand-in for androidx.recyclerview's RecyclerView: a view group that records the children
// detached from it (I) before they are removed.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public final List<View> detachedChildren = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    // Dispatches the child's detach to the RecyclerView that holds it.
    public static void I(View child) {
        if (child.getParent() instanceof RecyclerView) {
            ((RecyclerView) child.getParent()).detachedChildren.add(child);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
