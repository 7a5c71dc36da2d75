// The text field's composition parts: locals, the selection manager (TextFieldState), the modifier
// elements and lambdas renderTextField builds, its decoration content and its restarts.
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.input.pointer.PointerInputEventHandler

private fun <T> local(default: T) = CompositionLocal { default }

internal fun packOffset(x: Float, y: Float) =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

internal fun offsetX(packed: Long) = Float.fromBits((packed shr 32).toInt())
internal fun offsetY(packed: Long) = Float.fromBits(packed.toInt())

data class DensityValue(val density: Float) {
    fun toPx(dp: Float) = dp * density
}

class FontResolver {
    fun resolve(family: Any?): Any = family ?: "sans-serif"
}

data class SelectionColors(val handleColor: Long, val backgroundColor: Long)

interface WindowState {
    fun isWindowFocused(): Boolean
}

class WindowStateImpl(var focused: Boolean = true) : WindowState {
    override fun isWindowFocused() = focused
}

class Clipboard {
    var text: AnnotatedText? = null
}

/** The floating toolbar: shown near a rect with the actions by label. */
class TextToolbar {
    var shown = false
    var rect: RectF? = null
    var actions: Map<String, () -> Unit> = emptyMap()

    fun show(rect: RectF, actions: Map<String, () -> Unit>) {
        shown = true
        this.rect = rect
        this.actions = actions
    }

    fun hide() {
        shown = false
    }
}

class Haptics

open class BrushValue

data class SolidBrush(val color: Long) : BrushValue()

object CompositionLocals {
    val density = local(DensityValue(1f))
    val fontResolver = local(FontResolver())
    val focusManager = local(FocusController())
    val windowInfo = local(WindowStateImpl())
    val keyboardController = local(KeyboardController())
    val clipboard = local(Clipboard())
    val textToolbar = local(TextToolbar())
    val haptics = local(Haptics())
}

object SelectionColorLocals {
    val local = local(SelectionColors(ColorValue.fromArgb(0xff2196f3.toInt()), ColorValue.fromArgb(0x662196f3)))
}

object CursorLocals {
    val brush = local(SolidBrush(ColorValue.fromArgb(Color.BLACK)))

    /** This colour means "none given": the brush is then kept. */
    val color = local(ColorValue(ColorValue.fromArgb(1308617531)))
}

object FeatureFlags {
    /** The magnifier on the cursor. */
    var magnifier = false

    fun isEnabled() = magnifier
}

/** Asks the host to focus the field it is attached to (kept: no focus tree). */
class FocusHandle {
    var requests = 0

    fun requestFocus() {
        requests++
    }
}

/** Asks the host to scroll a rectangle into view. */
class ViewRequester {
    var requested: RectF? = null

    fun bringIntoView(rect: RectF) {
        requested = rect
    }
}

enum class ScrollOrientation { Vertical, Horizontal }

class ScrollerPosition(orientation: ScrollOrientation) {
    val orientationState = MutableFlag(orientation)
    val offset = MutableFlag(0f)

    companion object {
        /** What is saved of a position: orientation and offset. */
        val saver: (ScrollerPosition) -> List<Any?> = { listOf(it.orientationState.value, it.offset.value) }
    }
}

/** Merged factories: 22 makes a scroller position of the orientation. */
class IndexedFactory(val kind: Int, val arg: Any?) : Function0<Any?> {
    override fun invoke(): Any? = if (kind == 22) ScrollerPosition(arg as ScrollOrientation) else Unit
}

object Alignments {
    /** Horizontal and vertical bias, -1 being start and top. */
    val topStart = Pair(-1f, -1f)
}

/** How the host measures a node: the size it takes in the given maximum, packed width and height. */
fun interface MeasurePolicy {
    fun measure(maxWidth: Int, maxHeight: Int): Long
}

data class BoxMeasurePolicy(val alignment: Pair<Float, Float>, val propagateMinConstraints: Boolean)

object BoxHelpers {
    fun measurePolicy(alignment: Pair<Float, Float>, propagateMinConstraints: Boolean) =
        BoxMeasurePolicy(alignment, propagateMinConstraints)
}

/** A modifier element that keeps what a helper was given, named by kind. */
class KeptElement(val kind: String, vararg val args: Any?) : Modifier

/** An element made when the chain is materialized in a composition, by factory(modifier, composer, flags). */
class ComposedElement(val factory: Function3<*, *, *, *>) : Modifier

/** Semantics that fill collects into a configuration. */
class SemanticsElement(val mergeDescendants: Boolean, val fill: Function1<*, *>) : Modifier {
    @Suppress("UNCHECKED_CAST")
    fun collect() = SemanticsReceiver().also { (fill as (Any?) -> Any?)(it) }
}

class ContextMenuElement(
    val state: MutableFlag,
    val requester: ViewRequester,
    val onDismiss: Any?,
    val builder: IndexedHandler,
    val mask: Int
) : Modifier

class CoreTextModifier(
    val transformed: TransformedValue,
    val value: EditorValue,
    val state: SessionState,
    val readOnly: Boolean,
    val enabled: Boolean,
    val isPassword: Boolean,
    val offsetMapping: OffsetMapping,
    val manager: TextFieldState,
    val imeOptions: ImeOptions,
    val focusHandle: FocusHandle
) : Modifier

data class TextScrollConfig(
    val position: ScrollerPosition,
    val enabled: Boolean,
    val interactionSource: InteractionEvents
)

class TextScrollElement(val config: TextScrollConfig) : Modifier

object StateHelpers {
    /** A value remembered until a key changes (no saved-state registry: the saver is not used). */
    fun rememberSaveable(keys: Array<Any?>, saver: Any?, init: Function0<*>, composer: Composer, changed: Int): Any? {
        val c = composer as ComposerImpl
        val keysChanged = c.changedAll(*keys)
        var value = c.rememberedValue()
        if (keysChanged || value === ComposerConstants.empty) {
            value = init()
            c.updateRememberedValue(value)
        }
        return value
    }

    fun focusable(modifier: Modifier, enabled: Boolean, interactionSource: InteractionEvents) =
        modifier.then(KeptElement("focusable", enabled, interactionSource))
}

object ScopeHelpers {
    fun currentRecomposeScope(composer: Composer) = (composer as ComposerImpl).currentRecomposeScope

    /** The host calls callback with whether the node is focused. */
    fun onFocusChanged(modifier: Modifier, callback: Function1<*, *>) =
        modifier.then(KeptElement("focusChanged", callback))
}

object ModifierHelpers {
    fun chain(modifier: Modifier, factory: Function3<*, *, *, *>) = modifier.then(ComposedElement(factory))

    /** The chain with every composed element replaced by what its factory makes in this composition. */
    @Suppress("UNCHECKED_CAST")
    fun materialize(composer: Composer, modifier: Modifier): Modifier {
        val c = composer as ComposerImpl
        return modifier.elements().fold(EmptyModifier.instance as Modifier) { chain, e ->
            if (e !is ComposedElement) return@fold chain.then(e)
            c.startReplaceGroup(e.factory.javaClass.name.hashCode())
            val made = (e.factory as Function3<Any?, Any?, Any?, Any?>)(EmptyModifier.instance, c, 0) as Modifier
            c.end(false)
            chain.then(materialize(c, made))
        }
    }
}

object PointerInputHelpers {
    fun pointerInput(modifier: Modifier, key: Any?, handler: PointerInputEventHandler) =
        modifier.then(KeptElement("pointerInput", key, handler))
}

object HoverHelpers {
    fun withHoverIcon(modifier: Modifier, icon: Int) = modifier.then(KeptElement("hoverIcon", icon))
}

object MiscHelpers {
    /** The host calls callback with the node's bounds when it is placed. */
    fun observeLayout(modifier: Modifier, callback: Function1<*, *>) = modifier.then(KeptElement("onPlaced", callback))

    fun coerceIn(value: Int, min: Int, max: Int) = value.coerceIn(min, max)
}

object InputHelpers {
    fun interceptInput(modifier: Modifier, keyboardShown: Boolean, allowsInput: Boolean, input: Function0<*>) =
        modifier.then(KeptElement("interceptInput", keyboardShown, allowsInput, input))
}

object InputModifiers {
    fun attach(modifier: Modifier, bridge: InputMethodBridge, state: SessionState, manager: TextFieldState) =
        modifier.then(KeptElement("textInput", bridge, state, manager))
}

object KeyModifiers {
    fun withKeyInterceptor(modifier: Modifier, handler: Function1<*, *>) =
        modifier.then(KeptElement("keyInterceptor", handler))
}

object SemanticsHelpers {
    fun semantics(modifier: Modifier, mergeDescendants: Boolean, fill: Function1<*, *>) =
        modifier.then(SemanticsElement(mergeDescendants, fill))
}

object TextStyleHelpers {
    fun resolve(fontFamily: Any?, composer: Composer) =
        ((composer as ComposerImpl).consume(CompositionLocals.fontResolver) as FontResolver).resolve(fontFamily)
}

object TextFieldLayoutHelpers {
    /** Runs the field's content (its context menu area adds no node). */
    fun content(manager: TextFieldState, content: HashSpec, composer: Composer, flags: Int) {
        content(composer, (flags shr 3) and 0xe)
    }
}

/**
 * Pointer blocks the host runs with each MotionEvent: 4 marks touch input, 10 reports taps. Kind 8, which the caller
 * makes for the context menu element, has no pointer block.
 */
class IndexedHandler(val kind: Int, val target: Any?) : PointerInputEventHandler {
    override suspend fun invoke(scope: Any?) {
        val event = scope as MotionEvent
        when (kind) {
            4 -> (target as StateCallback)(event)
            10 -> if (event.actionMasked == MotionEvent.ACTION_UP) (target as TapHandler)(packOffset(event.x, event.y))
        }
    }
}

/** State callbacks: 0 keeps the decoration box bounds, 4 marks touch input. */
class StateCallback(val state: SessionState, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        if (kind == 0) state.decorationCoordinates = arg as RectF else state.inTouchMode = true
        return Unit
    }
}

/** A tap at a packed position: focuses the field, or shows the keyboard; then moves the cursor there. */
class TapHandler(
    val state: SessionState,
    val focusHandle: FocusHandle,
    val readOnly: Boolean,
    val enabled: Boolean,
    val manager: TextFieldState,
    val offsetMapping: OffsetMapping
) : Function1<Any?, Any?> {
    override fun invoke(position: Any?): Any? {
        state.inTouchMode = true
        if (!state.hasFocus()) focusHandle.requestFocus() else if (!readOnly) state.keyboardController.show()
        val layout = state.layoutResult()?.layout
        if (state.hasFocus() && layout != null) {
            // The tap is turned into the inner text's coordinates, as handlePosition does the other way.
            val origin = state.layoutCoordinates()
            val x = offsetX(position as Long) - (origin?.left ?: 0f)
            val y = offsetY(position) - (origin?.top ?: 0f)
            val offset = offsetMapping.transformedToOriginal(layout.offsetAt(x, y))
            val value = manager.currentValue()
            manager.onValueChange(EditorValue(value.text, TextRangeValue.pack(offset, offset)))
            state.showCursorHandle.value = value.text.text.isNotEmpty()
        }
        return Unit
    }
}

/** Composed tap gesture (kind 10): reports taps to the tap handler. */
class ClickGestureLambda(val onTap: TapHandler, val kind: Int, val interactionSource: InteractionEvents) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(modifier: Any?, composer: Any?, flags: Any?): Any? =
        PointerInputHelpers.pointerInput(modifier as Modifier, interactionSource, IndexedHandler(10, onTap))
}

/** Placement of the inner text: keeps its bounds, updates the handle flags and reports the focused rect. */
class LayoutObserver(
    val state: SessionState,
    val enabled: Boolean,
    val windowState: WindowState,
    val manager: TextFieldState,
    val value: EditorValue,
    val offsetMapping: OffsetMapping
) : Function1<Any?, Any?> {
    override fun invoke(bounds: Any?): Any? {
        state.coordinates = bounds as RectF
        if (enabled) {
            val range = !TextRangeValue.isCollapsed(value.selection) && state.hasFocus()
            state.showHandleStart.value = range
            state.showHandleEnd.value = range
            state.toolbarVisible.value = range && windowState.isWindowFocused()
            state.showCursorHandle.value =
                !range && state.hasFocus() && state.inTouchMode && value.text.text.isNotEmpty()
            ReactUiHelpers.applyModifierState(state, value, offsetMapping)
        }
        state.invalidate()
        return Unit
    }
}

/** Composed cursor (kind 4): a draw callback painting the cursor. */
class CursorModifier(
    val brush: BrushValue,
    val state: SessionState,
    val value: EditorValue,
    val offsetMapping: OffsetMapping,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(modifier: Any?, composer: Any?, flags: Any?): Any? =
        ReactUiHelpers.withCallback(modifier as Modifier, DrawCursorLambda(state, 13, brush))
}

/** Draws (on a Canvas) the cursor at the value's selection end while focused and blinking-visible. */
class DrawCursorLambda(val state: SessionState, val kind: Int, val brush: BrushValue) : Function1<Any?, Any?> {
    override fun invoke(canvas: Any?): Any? {
        val layout = state.layoutResult()?.layout
        if (canvas is Canvas && layout != null && state.hasFocus() && state.cursorVisible.value == true) {
            val r = layout.cursorRect(TextRangeValue.endOf(state.processor.value.selection))
            val paint = Paint()
            paint.color = ColorValue.toArgb((brush as? SolidBrush)?.color ?: ColorValue.fromArgb(Color.BLACK))
            canvas.drawRect(r.left, r.top, r.left + state.delegate.density.toPx(2f), r.bottom, paint)
        }
        return Unit
    }
}

/** Composed semantics of the field, and what they fill its configuration with. */
class TextSemantics(
    val state: SessionState,
    val manager: TextFieldState,
    val value: EditorValue,
    val editable: Boolean,
    val singleLine: Boolean,
    val offsetMapping: OffsetMapping,
    val history: UndoHistory,
    val onValueChange: (EditorValue) -> Unit,
    val imeAction: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(modifier: Any?, composer: Any?, flags: Any?): Any? =
        SemanticsHelpers.semantics(modifier as Modifier, true) { r: Any? -> fill(r) }

    fun fill(receiver: Any?) {
        val r = receiver as SemanticsReceiver
        r.set("EditableText", value.text.text)
        r.set("TextSelectionRange", value.selection)
        r.set("Editable", editable)
        r.set("SingleLine", singleLine)
        r.set("ImeAction", imeAction)
        r.set("Focused", state.hasFocus())
        r.set("SetText", { text: String ->
            onValueChange(EditorValue(AnnotatedText(text), TextRangeValue.pack(text.length, text.length)))
        })
    }
}

/** Kind 2: the platform input to use, none when the keyboard type takes no input. */
class PlatformInputLambda(val allowsInput: Boolean, val bridge: InputMethodBridge, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = if (allowsInput) bridge else null
}

/** Key handlers: 20 moves focus on Tab, 7 runs Ctrl+A/C/V/X on the selection; true when handled. */
class KeyHandlerLambda(val first: Any?, val kind: Int, val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(key: Any?): Any? {
        val event = key as KeyEvent
        if (event.action != KeyEvent.ACTION_DOWN) return false
        if (kind == 20) {
            if (event.keyCode != KeyEvent.KEYCODE_TAB || !(second as SessionState).hasFocus()) return false
            return (first as FocusController).moveFocus(
                if (event.isShiftPressed) FocusController.PREVIOUS else FocusController.NEXT
            )
        }
        val manager = second as TextFieldState
        if (!event.isCtrlPressed || !(first as SessionState).hasFocus()) return false
        when (event.keyCode) {
            KeyEvent.KEYCODE_A -> manager.selectAll()
            KeyEvent.KEYCODE_C -> manager.copy(false)
            KeyEvent.KEYCODE_V -> manager.paste()
            KeyEvent.KEYCODE_X -> manager.copy(true)
            else -> return false
        }
        return true
    }
}

/** Kind 4: Escape or Back with a selection deselects it. */
class SelectionKeyLambda(
    val manager: TextFieldState,
    val kind: Int,
    val scope: CompositionScope
) : Function1<Any?, Any?> {
    override fun invoke(key: Any?): Any? {
        val event = key as KeyEvent
        val code = event.keyCode
        if (event.action != KeyEvent.ACTION_UP || (code != KeyEvent.KEYCODE_ESCAPE && code != KeyEvent.KEYCODE_BACK)) {
            return false
        }
        if (TextRangeValue.isCollapsed(manager.currentValue().selection)) return false
        manager.deselect()
        return true
    }
}

/** Composed magnifier (kind 11) over the manager's cursor. */
class MagnifierLambda(val kind: Int, val manager: TextFieldState) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(modifier: Any?, composer: Any?, flags: Any?): Any? =
        (modifier as Modifier).then(KeptElement("magnifier", manager))
}

/** The field's selection manager: the value, clipboard and toolbar actions, and handle positions. */
class TextFieldState(val history: UndoHistory) {
    var offsetMapping: OffsetMapping = OffsetMapping.Identity
    var visualTransformation: VisualTransform = VisualTransform.None
    var onValueChange: (EditorValue) -> Unit = {}
    var sessionState: SessionState? = null
    val valueState = MutableFlag(EditorValue(AnnotatedText("")))
    private var previous: EditorValue? = null

    /** The value when the toolbar was last shown or hidden; the current one before that. */
    var previousValue: EditorValue
        get() = previous ?: currentValue()
        set(value) {
            previous = value
        }
    var previousSelection: TextRangeValue? = null
    var clipboard: Clipboard? = null
    var coroutineScope: CompositionScope? = null
    var haptics: Haptics? = null
    var focusRequester: FocusHandle? = null
    var textToolbar: TextToolbar? = null
    val editableState = MutableFlag(true)
    val enabledState = MutableFlag(true)
    var resolvedStyle: Any? = null
    val contextMenuState = MutableFlag(false)
    val toolbarRequester = ViewRequester()

    fun currentValue() = valueState.value as EditorValue

    fun transformedText(): AnnotatedText? = sessionState?.layoutResult()?.layout?.input?.text

    private fun select(start: Int, end: Int, text: String = currentValue().text.text) =
        onValueChange(EditorValue(AnnotatedText(text), TextRangeValue.pack(start, end)))

    fun selectAll() = select(0, currentValue().text.text.length)

    /** Copies the selected text; cut also removes it. */
    fun copy(cut: Boolean) {
        val v = currentValue()
        val s = TextRangeValue.startOf(v.selection)
        val e = TextRangeValue.endOf(v.selection)
        if (s == e) return
        clipboard?.text = AnnotatedText(v.text.text.substring(minOf(s, e), maxOf(s, e)))
        if (cut) select(minOf(s, e), minOf(s, e), v.text.text.removeRange(minOf(s, e), maxOf(s, e)))
    }

    fun paste() {
        val clip = clipboard?.text?.text ?: return
        val v = currentValue()
        val s = minOf(TextRangeValue.startOf(v.selection), TextRangeValue.endOf(v.selection))
        val e = maxOf(TextRangeValue.startOf(v.selection), TextRangeValue.endOf(v.selection))
        select(s + clip.length, s + clip.length, v.text.text.replaceRange(s, e, clip))
    }

    /** Collapses the selection to its end and hides the handles and toolbar. */
    fun deselect() {
        val v = currentValue()
        if (!TextRangeValue.isCollapsed(v.selection)) {
            select(TextRangeValue.endOf(v.selection), TextRangeValue.endOf(v.selection))
        }
        sessionState?.let {
            it.showHandleStart.value = false
            it.showHandleEnd.value = false
        }
        hideToolbar()
    }

    /**
     * The toolbar actions the value allows: copy and cut need a selection, paste a clip, select all unselected text.
     */
    fun menuActions(): Map<String, () -> Unit> {
        val v = currentValue()
        val editable = editableState.value == true
        val actions = LinkedHashMap<String, () -> Unit>()
        if (!TextRangeValue.isCollapsed(v.selection)) {
            actions["Copy"] = { copy(false) }
            if (editable) actions["Cut"] = { copy(true) }
        }
        if (editable && clipboard?.text != null) actions["Paste"] = { paste() }
        if (v.text.text.length != Math.abs(TextRangeValue.endOf(v.selection) - TextRangeValue.startOf(v.selection))) {
            actions["Select all"] = { selectAll() }
        }
        return actions
    }

    /** Handle position (packed x, bottom) of the selection start or end, in the host's coordinates. */
    fun handlePosition(isStart: Boolean): Long {
        val state = sessionState ?: return UNSPECIFIED
        val layout = state.layoutResult()?.layout ?: return UNSPECIFIED
        val sel = currentValue().selection
        val r = layout.cursorRect(
            offsetMapping.originalToTransformed(if (isStart) TextRangeValue.startOf(sel) else TextRangeValue.endOf(sel))
        )
        val origin = state.layoutCoordinates()
        return packOffset(r.left + (origin?.left ?: 0f), r.bottom + (origin?.top ?: 0f))
    }

    fun showToolbar() {
        previousValue = currentValue()
        val state = sessionState ?: return
        val start = offsetY(handlePosition(true))
        textToolbar?.show(
            RectF(
                0f,
                start - (state.layoutResult()?.layout?.lineHeight ?: 0f),
                state.layoutCoordinates()?.right ?: 0f,
                start
            ),
            menuActions()
        )
    }

    fun hideToolbar() {
        previousValue = currentValue()
        textToolbar?.hide()
    }

    companion object {
        /** NaN in both packed floats. */
        const val UNSPECIFIED = 0x7fc000007fc00000L
    }
}

/** Measures the inner text: lays it out, keeps the layout, and tells onTextLayout. */
class TextMeasure(
    val state: SessionState,
    val minLines: Int,
    val maxLines: Int,
    val onTextLayout: Function1<*, *>
) : MeasurePolicy {
    @Suppress("UNCHECKED_CAST")
    override fun measure(maxWidth: Int, maxHeight: Int): Long {
        val layout = state.measure(maxWidth.toFloat()).layout
        (onTextLayout as (Any?) -> Any?)(layout)
        val lines = layout.lineCount.coerceIn(minLines, maxOf(minLines, maxLines))
        return TextRangeValue.pack(
            Math.ceil(layout.width.toDouble()).toInt(),
            Math.ceil((lines * layout.lineHeight).toDouble()).toInt()
        )
    }
}

/** The decoration box's content: the decoration with the inner text node, then handles and cursor handle. */
class DecorationContent(
    val decorationBox: HashSpec,
    val style: TextStyleSpec,
    val state: SessionState,
    val minLines: Int,
    val maxLines: Int,
    val softWrap: Boolean,
    val scrollerPosition: ScrollerPosition,
    val value: EditorValue,
    val transform: VisualTransform,
    val cursorModifier: Modifier,
    val drawModifier: Modifier,
    val layoutModifier: Modifier,
    val magnifierModifier: Modifier,
    val viewRequester: ViewRequester,
    val manager: TextFieldState,
    val showCursor: Boolean,
    val readOnly: Boolean,
    val windowState: WindowState,
    val scope: CompositionScope,
    val onTextLayout: Function1<*, *>,
    val offsetMapping: OffsetMapping,
    val density: DensityValue
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as ComposerImpl
        val inner = ComposableLambdas.remember(-374338080, InnerText(this), c)
        decorationBox(inner, c, 6)
        return Unit
    }

    class InnerText(val d: DecorationContent) : Function2<Any?, Any?, Any?> {
        override fun invoke(composer: Any?, flags: Any?): Any? {
            val c = composer as ComposerImpl
            val modifier = ModifierHelpers.materialize(
                c, d.cursorModifier.then(d.drawModifier).then(d.layoutModifier).then(d.magnifierModifier)
                    .then(KeptElement("bringIntoView", d.viewRequester))
            )
            NodeHelpers.emit(c, "CoreText", modifier, {
                Updaters.set(c, TextMeasure(d.state, d.minLines, d.maxLines, d.onTextLayout), NodeSetters.measurePolicy)
            })
            val state = d.state
            ReactUiHelpers.renderSelectionHandles(
                d.manager,
                state.hasFocus() && state.layoutCoordinates() != null && d.windowState.isWindowFocused(),
                c,
                0
            )
            if (!d.readOnly) ReactUiHelpers.renderCursorHandle(d.manager, c, 0)
            return Unit
        }
    }
}

class TextFieldRestart(
    val value: EditorValue,
    val onValueChange: Function1<*, *>,
    val modifier: Modifier,
    val style: TextStyleSpec,
    val transform: VisualTransform,
    val onTextLayout: Function1<*, *>,
    val interactionSource: InteractionEvents,
    val cursorBrush: BrushValue,
    val softWrap: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val imeOptions: ImeOptions,
    val keyboardActions: KeyboardActionsSpec,
    val enabled: Boolean,
    val readOnly: Boolean,
    val decorationBox: HashSpec,
    val changed: Int,
    val changed1: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ReactUiHelpers.renderTextField(
            value, onValueChange, modifier, style, transform, onTextLayout, interactionSource, cursorBrush, softWrap,
            maxLines, minLines, imeOptions, keyboardActions, enabled, readOnly, decorationBox, composer as Composer,
            ChangedFlags.update(changed or 1), ChangedFlags.update(changed1)
        )
        return Unit
    }
}

class ContentRestart(
    val modifier: Modifier,
    val state: TextFieldState,
    val content: HashSpec,
    val changed: Int,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ReactUiHelpers.renderTextFieldContent(
            modifier, state, content, composer as Composer, ChangedFlags.update(changed or 1)
        )
        return Unit
    }
}
