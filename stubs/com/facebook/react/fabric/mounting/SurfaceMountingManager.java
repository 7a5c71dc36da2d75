// Stand-in for React Native's SurfaceMountingManager: b runs the mount items queued while the
// surface was starting, unless the surface has stopped.
package com.facebook.react.fabric.mounting;

import java.util.ArrayDeque;

public class SurfaceMountingManager {
    public final ArrayDeque<Runnable> pendingItems = new ArrayDeque<>();
    public boolean stopped;

    public static void b(SurfaceMountingManager manager) {
        Runnable item;
        while (!manager.stopped && (item = manager.pendingItems.poll()) != null) {
            item.run();
        }
    }
}
