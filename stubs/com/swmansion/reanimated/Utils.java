// Stand-in for Reanimated's Utils: a runs each runnable held in the array once and clears its slot.
package com.swmansion.reanimated;

public class Utils {
    public static void a(Runnable[] holder) {
        for (int i = 0; i < holder.length; i++) {
            Runnable runnable = holder[i];
            holder[i] = null;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
