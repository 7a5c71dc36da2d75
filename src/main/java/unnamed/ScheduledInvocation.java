/*
 * An action scheduled once: pending until DeferredTask kind 5 invokes it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScheduledInvocation {
    public final Object action;
    public boolean pending;

    public ScheduledInvocation(Function0 action) {
        this.action = action;
    }
}
