// Stand-in for Compose's PointerInputEventHandler: the pointer input block a pointerInput modifier
// runs; the host calls it with its pointer scope (here, each event) and a continuation.
package androidx.compose.ui.input.pointer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PointerInputEventHandler {
    Object invoke(Object scope, Continuation<? super Unit> continuation);
}
