// Platform text input for a field: the owner with its input bridge and current session, the state a
// field keeps between passes, the callbacks that start and stop input, and modifier nodes.
package unnamed

import android.graphics.RectF
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** The platform's input method side: what a started input holds, and the edits it sends back. */
class InputMethodBridge {
    var value: EditorValue? = null
    var options: ImeOptions? = null
    var onEdit: Function1<*, *>? = null
    var onImeAction: Function1<*, *>? = null
    var focusedRect: RectF? = null

    val active get() = onEdit != null

    fun startInput(value: EditorValue, options: ImeOptions, onEdit: Function1<*, *>, onImeAction: Function1<*, *>) {
        this.value = value
        this.options = options
        this.onEdit = onEdit
        this.onImeAction = onImeAction
    }

    fun stopInput() {
        onEdit = null
        onImeAction = null
        focusedRect = null
    }

    fun updateState(old: EditorValue?, new: EditorValue) {
        value = new
    }

    fun notifyFocusedRect(rect: RectF) {
        focusedRect = rect
    }

    /** What the input connection does with typed text: edit commands on the field's buffer. */
    @Suppress("UNCHECKED_CAST")
    fun sendEdits(vararg edits: (EditBuffer) -> Unit) {
        (onEdit as Function1<Any?, Any?>?)?.invoke(edits.toList())
    }
}

/** The UI host: its platform input, the current input session and its view. */
class Owner(val platformInput: InputMethodBridge) {
    val currentSession = AtomicReference<Session?>()
    var view: View? = null
}

class Session(val owner: Owner, val platformInput: InputMethodBridge) {
    val isOpen get() = owner.currentSession.get() === this

    fun updateState(old: EditorValue?, new: EditorValue) {
        if (isOpen) platformInput.updateState(old, new)
    }

    fun notifyFocusedRect(rect: RectF) {
        if (isOpen) platformInput.notifyFocusedRect(rect)
    }
}

class SessionHolder(val kind: Int) {
    var session: Session? = null
}

/** Input options of a field; imeAction is one of KeyboardActionsSpec's actions. */
data class ImeOptions(
    val singleLine: Boolean = false,
    val keyboardType: Int = 1,
    val imeAction: Int = KeyboardActionsSpec.DEFAULT
)

/** Handlers for input method actions; an action without one does its default. */
class KeyboardActionsSpec(val actions: Map<Int, () -> Unit> = emptyMap()) {
    companion object {
        const val DEFAULT = 1
        const val NEXT = 6
        const val PREVIOUS = 5
        const val DONE = 7
    }
}

class KeyboardActionRunner(private val keyboardController: KeyboardController) {
    var keyboardActions: KeyboardActionsSpec? = null
    var focusManager: FocusController? = null

    fun run(action: Int) {
        keyboardActions?.actions?.get(action)?.let { return it() }
        when (action) {
            KeyboardActionsSpec.NEXT -> focusManager?.moveFocus(FocusController.NEXT)
            KeyboardActionsSpec.PREVIOUS -> focusManager?.moveFocus(FocusController.PREVIOUS)
            KeyboardActionsSpec.DONE -> keyboardController.hide()
        }
    }
}

class KeyboardController {
    var visible = false

    fun show() {
        visible = true
    }

    fun hide() {
        visible = false
    }
}

/** The host's focus moves that fields ask for (no focus tree here: the requests are kept). */
class FocusController {
    val moves = ArrayList<Int>()

    fun moveFocus(direction: Int): Boolean = moves.add(direction)

    companion object {
        const val NEXT = 1
        const val PREVIOUS = 2
    }
}

/** What a text field keeps between passes: layout, coordinates, input session, focus and handle flags. */
class SessionState(
    var delegate: TextLayoutDelegate,
    val recomposeScope: Any?,
    val keyboardController: KeyboardController
) {
    val processor = EditProcessor()
    var inputSession: Session? = null
    val focusState = MutableFlag(false)
    var focused: Boolean
        get() = focusState.value as Boolean
        set(value) {
            focusState.value = value
        }
    var layoutStale = true
    var inTouchMode = false
    var layoutResultValue: LayoutResult? = null
    var coordinates: RectF? = null
    var decorationCoordinates: RectF? = null
    var untransformedText: AnnotatedText? = null
    var selectionBackgroundColor = ColorValue.unspecified
    var userOnValueChange: Function1<*, *> = {}
    val keyboardActionRunner = KeyboardActionRunner(keyboardController)
    val selectionPreview = MutableFlag(TextRangeValue(0L))
    val deletionPreview = MutableFlag(TextRangeValue(0L))
    val cursorVisible = MutableFlag(true)
    val showHandleStart = MutableFlag(false)
    val showHandleEnd = MutableFlag(false)
    val showCursorHandle = MutableFlag(false)
    val toolbarVisible = MutableFlag(false)

    /** Hides the cursor handle when the text changes, then tells the caller and re-runs the field. */
    @Suppress("UNCHECKED_CAST")
    val onValueChange: (EditorValue) -> Unit = { value ->
        if (value.text.text != untransformedText?.text) showCursorHandle.value = false
        (userOnValueChange as (Any?) -> Any?)(value)
        (recomposeScope as? RestartScope)?.invalidate()
    }
    val onImeAction: (Any?) -> Unit = { keyboardActionRunner.run(it as Int) }

    fun hasFocus() = focused

    fun layoutResult() = layoutResultValue

    fun layoutCoordinates() = coordinates

    /** Lays the text out in maxWidth (as the host's measure pass does). */
    fun measure(maxWidth: Float): LayoutResult {
        val result = LayoutResult(delegate.layout(maxWidth))
        layoutResultValue = result
        layoutStale = false
        return result
    }

    fun invalidate() {
        (recomposeScope as? RestartScope)?.invalidate()
    }
}

/** Merged callbacks: 28 applies an input session's edits and reports the value, 5 draws the text. */
class IndexedCallback(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            28 -> {
                val processor = first as EditProcessor
                val old = processor.value
                val value = processor.apply(arg as List<*>)
                (third as SessionHolder).session?.updateState(old, value)
                (second as (EditorValue) -> Any?)(value)
            }
            5 -> {
                val state = first as SessionState
                val mapping = third as OffsetMapping
                val selection = (second as EditorValue).selection
                state.layoutResult()?.layout?.draw(
                    arg as android.graphics.Canvas, mapping.originalToTransformed(TextRangeValue.startOf(selection)),
                    mapping.originalToTransformed(TextRangeValue.endOf(selection)), state.selectionBackgroundColor
                )
            }
        }
        return Unit
    }
}

/** The field's focus callback: gaining focus starts input (enabled, not read-only), losing it ends input. */
class FocusChangeHandler(
    val state: SessionState, val enabled: Boolean, val readOnly: Boolean, val owner: Owner, val value: EditorValue,
    val imeOptions: ImeOptions, val offsetMapping: OffsetMapping, val manager: TextFieldState, val scope: CompositionScope,
    val requester: ViewRequester
) : Function1<Any?, Any?> {
    /** The host passes whether the field is now focused. */
    override fun invoke(focused: Any?): Any? {
        if (state.hasFocus() == focused) return Unit
        // The input session effect sees the focus and starts input (enabled, not read-only).
        state.focused = focused as Boolean
        if (focused) {
            state.layoutResult()?.let {
                requester.bringIntoView(
                    it.layout.cursorRect(offsetMapping.originalToTransformed(TextRangeValue.endOf(value.selection)))
                )
            }
        } else {
            ReactUiHelpers.disposeSession(state)
            manager.deselect()
        }
        state.invalidate()
        return Unit
    }
}

/**
 * A launched effect that follows the field's focus and showKeyboard while its scope is active: each time
 * both hold, it starts input if no session is open and shows the keyboard.
 */
class InputSessionEffect(
    val state: SessionState,
    val showKeyboard: MutableFlag,
    val owner: Owner,
    val manager: TextFieldState,
    val imeOptions: ImeOptions,
    val continuation: Any?,
    val arity: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val follow = object : () -> Unit {
            override fun invoke() {
                if ((scope as? CompositionScope)?.active == false) {
                    return
                }
                // The reads register this check again, so the next change of either runs it.
                val start = Snapshots.observeReads({ it.addReader(this) }) {
                    showKeyboard.value == true && state.hasFocus()
                }
                if (start) {
                    if (state.inputSession == null) {
                        ReactUiHelpers.attachSession(
                            owner, state, manager.currentValue(), imeOptions, manager.offsetMapping
                        )
                    }
                    state.keyboardController.show()
                }
            }
        }
        follow()
        // Follows until the scope is cancelled.
        return COROUTINE_SUSPENDED
    }
}

/** New input options restart a running input session (a disposable effect; nothing to undo). */
class ImeOptionsDisposer(
    val state: SessionState,
    val owner: Owner,
    val value: EditorValue,
    val imeOptions: ImeOptions,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val session = state.inputSession
        if (state.hasFocus() && session != null && owner.currentSession.compareAndSet(session, null)) {
            owner.platformInput.stopInput()
            ReactUiHelpers.attachSession(owner, state, value, imeOptions, OffsetMapping.Identity)
        }
        return {}
    }
}

/** Hides the selection toolbar when the field leaves (a disposable effect). */
class SelectionDisposer(val manager: TextFieldState, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? = { manager.hideToolbar() }
}

/** Observation switches of the reads a callback makes (no snapshot system: a per-thread observer). */
object Snapshots {
    class Snapshot(var observer: Function1<*, *>?) {
        fun readObserver() = observer
    }

    private val current = ThreadLocal<Snapshot?>()

    fun currentSnapshot(): Snapshot? = current.get()

    /** Turns the snapshot's read observer off; gives the snapshot to restore. */
    fun makeCurrentNonObservable(snapshot: Snapshot?): Snapshot? {
        snapshot?.observer = null
        return snapshot
    }

    fun restoreNonObservable(snapshot: Snapshot?, previous: Snapshot?, observer: Function1<*, *>?) {
        previous?.observer = observer
        current.set(snapshot)
    }

    /** Runs block with its state reads told to observer, then restores the current snapshot. */
    fun <T> observeReads(observer: (MutableFlag) -> Unit, block: () -> T): T {
        val previous = current.get()
        current.set(Snapshot(observer))
        try {
            return block()
        } finally {
            current.set(previous)
        }
    }
}

object TextInputHelpers {
    /** Tells a focused field's input session where its cursor is, in the host's coordinates. */
    fun notifyFocusedRect(
        value: EditorValue, delegate: TextLayoutDelegate, layout: TextLayout, coordinates: RectF, session: Session,
        hasFocus: Boolean, mapping: OffsetMapping
    ) {
        if (!hasFocus) return
        val rect = layout.cursorRect(mapping.originalToTransformed(TextRangeValue.endOf(value.selection)))
        rect.right += layout.charWidth
        rect.offset(coordinates.left, coordinates.top)
        session.notifyFocusedRect(rect)
    }
}

interface DelegatingNode

interface LayoutAwareNode

/** A modifier node; the host attaches it to a layout node. */
open class ModifierNodeImpl : DelegatingNode, LayoutAwareNode {
    open val node: ModifierNodeImpl get() = this
    var isAttached = false
    var layoutNode: LayoutNode? = null

    fun attach(layoutNode: LayoutNode) {
        this.layoutNode = layoutNode
        isAttached = true
    }

    fun detach() {
        isAttached = false
        layoutNode = null
    }
}

object LayoutNodeViews {
    fun ownerView(layoutNode: LayoutNode): View? =
        (layoutNode.owner ?: throw IllegalStateException("LayoutNode has no owner")).view
}
