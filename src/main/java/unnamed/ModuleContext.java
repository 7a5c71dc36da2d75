/*
 * A module's app context: the coroutine context its work is launched on.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class ModuleContext {
    public final CoroutineContext scope;

    public ModuleContext(CoroutineContext scope) {
        this.scope = scope;
    }
}
