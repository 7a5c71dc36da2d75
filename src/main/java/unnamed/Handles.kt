// Text field handles: the selection handles and the cursor handle as nodes, their positions, drag
// gestures and semantics, and the restarts of their render calls.
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.input.pointer.PointerInputEventHandler

interface OffsetProvider {
    /** The packed position (x, y floats). */
    fun provide(): Long
}

class FixedOffsetProvider(val position: Long) : OffsetProvider {
    override fun provide() = position
}

/** Gets a handle drag: start position, then moves (packed deltas), then the end. */
interface HandleDragObserver {
    fun onStart(position: Long)
    fun onDrag(delta: Long)
    fun onStop()
}

/** Drags the cursor (handle 0), the selection start (1) or end (2) to the text offset under the pointer. */
class CursorHandleState(val manager: TextFieldState, val handle: Int = 0) : HandleDragObserver {
    private var x = 0f
    private var y = 0f

    override fun onStart(position: Long) {
        x = offsetX(position)
        y = offsetY(position)
    }

    override fun onDrag(delta: Long) {
        x += offsetX(delta)
        y += offsetY(delta)
        val state = manager.sessionState ?: return
        val layout = state.layoutResult()?.layout ?: return
        val origin = state.layoutCoordinates()
        // The handle hangs below the line: aim half a line up.
        val offset = manager.offsetMapping.transformedToOriginal(
            layout.offsetAt(x - (origin?.left ?: 0f), y - (origin?.top ?: 0f) - layout.lineHeight / 2)
        )
        val v = manager.currentValue()
        val start = if (handle == 2) TextRangeValue.startOf(v.selection) else offset
        val end = if (handle == 1) TextRangeValue.endOf(v.selection) else offset
        manager.onValueChange(EditorValue(v.text, TextRangeValue.pack(start, end)))
    }

    override fun onStop() {
        manager.sessionState?.invalidate()
    }
}

/** Kind 0: turns the host's MotionEvents on a handle into drag calls of the observer. */
class HandleDragHandler(
    val observer: HandleDragObserver,
    val kind: Int,
    val manager: TextFieldState
) : PointerInputEventHandler {
    private var last = 0L

    override suspend fun invoke(scope: Any?) {
        val e = scope as MotionEvent
        val at = packOffset(e.x, e.y)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> observer.onStart(at)
            MotionEvent.ACTION_MOVE -> observer.onDrag(packOffset(e.x - offsetX(last), e.y - offsetY(last)))
            else -> observer.onStop()
        }
        last = at
    }
}

/** Kind 2: the cursor handle's semantics at a packed position. */
class HandleSemanticsLambda(val position: Long, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(receiver: Any?): Any? {
        val specified = (position and 0x7fffffff7fffffffL) != TextFieldState.UNSPECIFIED
        (receiver as SemanticsReceiver).set(
            HandleSemanticsKeys.INFO,
            HandleSemanticsInfo(HandleKind.Cursor, position, HandleAnchor.Middle, specified)
        )
        return Unit
    }
}

object SelectionHandles {
    /** Emits the start or end handle, dragged through the manager, its semantics telling which side it hangs on. */
    fun draw(isStart: Boolean, rtl: Boolean, manager: TextFieldState, composer: Composer, changed: Int) {
        val observer = CursorHandleState(manager, if (isStart) 1 else 2)
        val pointer =
            PointerInputHelpers.pointerInput(EmptyModifier.instance, observer, HandleDragHandler(observer, 0, manager))
        val callback = SelectionHandleCallback({ manager.handlePosition(isStart) }, isStart, isStart != rtl)
        NodeHelpers.emit(
            composer,
            if (isStart) "SelectionStartHandle" else "SelectionEndHandle",
            SemanticsHelpers.semantics(pointer, false, callback),
            null
        )
    }
}

object CursorHandles {
    fun draw(
        offsetProvider: OffsetProvider,
        modifier: Modifier,
        minTouchSize: Long,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        NodeHelpers.emit(composer, "CursorHandle", modifier, null, "offset", offsetProvider.provide())
    }
}

class HandlesRestart(val state: TextFieldState, val visible: Boolean, val changed: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ReactUiHelpers.renderSelectionHandles(state, visible, composer as Composer, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class CursorHandleRestart(val state: TextFieldState, val changed: Int, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ReactUiHelpers.renderCursorHandle(state, composer as Composer, ChangedFlags.update(changed or 1))
        return Unit
    }
}
