// Stand-in for React Native's ViewTransitionSnapshotManager: b releases the snapshots kept for
// finished view transitions.
package com.facebook.react.fabric;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class ViewTransitionSnapshotManager {
    public final Map<Integer, Bitmap> snapshots = new HashMap<>();

    public static void b(ViewTransitionSnapshotManager manager) {
        for (Bitmap snapshot : manager.snapshots.values()) {
            snapshot.recycle();
        }
        manager.snapshots.clear();
    }
}
