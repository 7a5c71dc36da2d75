// Stand-in for Material's SideSheetBehavior: its drag helper (i), its state (h, 2 = settling)
// and x, which applies a state.
package com.google.android.material.sidesheet;

import unnamed.DragHelper;

public class SideSheetBehavior {
    public DragHelper i;
    public int h;

    public void x(int state) {
        h = state;
    }
}
