// Stand-in for Material's TextInputLayout: a vertical layout whose input frame (q) holds the field.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final FrameLayout q;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        q = new FrameLayout(context);
        addView(q);
    }
}
