// The text field on a real composer, its input session, handles, toolbar and attached node.
package unnamed

import android.graphics.RectF
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each test drives the composer by hand: compose installs content, recompose re-runs invalidated
 * scopes, and layOut stands in for the host's measuring and placing.
 */
@RunWith(RobolectricTestRunner::class)
class TextFieldTest {
    /**
     * The toolbar and keyboard controller are supplied as composition locals so the field's
     * effects on them can be observed.
     */
    private val toolbar = TextToolbar()
    private val keyboard = KeyboardController()
    private val composer =
        ComposerImpl(mapOf(CompositionLocals.textToolbar to toolbar, CompositionLocals.keyboardController to keyboard))
    /**
     * Every value passed to onChange, in order.
     */
    private val changes = ArrayList<EditorValue>()
    /**
     * The decoration calls the inner field with the composer and 0 and adds nothing around it.
     */
    private val decoration = HashSpec(7, true, { inner: Any?, c: Any?, _: Any? ->
        @Suppress("UNCHECKED_CAST")
        (inner as Function2<Any?, Any?, Any?>)(c, 0)
    })
    private val onChange = { v: Any? -> changes.add(v as EditorValue) }
    private val layoutCallback = { _: Any? -> }
    private val interactions = InteractionEvents()

    /**
     * The end defaults to the start, giving a collapsed cursor.
     */
    private fun value(text: String, start: Int, end: Int = start) =
        EditorValue(AnnotatedText(text), TextRangeValue.pack(start, end))

    /**
     * All other field arguments stay fixed; only the value, the change callback and the composer
     * vary between tests.
     */
    private fun render(v: EditorValue, onValueChange: Function1<*, *>, c: Any?) = ReactUiHelpers.renderTextField(
        v, onValueChange, EmptyModifier.instance, TextStyleSpec(), VisualTransform.None, layoutCallback, interactions,
        SolidBrush(0L), true, Int.MAX_VALUE, 1, ImeOptions(), KeyboardActionsSpec(), true, false, decoration,
        c as Composer, 0, 0
    )

    private fun compose(v: EditorValue) = composer.compose { render(v, onChange, it) }

    /**
     * The field emits one root node; its children are the CoreText node and any handles.
     */
    private fun box() = composer.rootNode.children.single()

    private fun node(kind: String) = box().children.single { it.kind == kind }

    /**
     * Returns the arguments of the first kept modifier element with the given kind.
     */
    private fun kept(n: LayoutNode, kind: String) =
        n.modifier.elements().filterIsInstance<KeptElement>().first { it.kind == kind }.args

    /**
     * The first argument of the focusChanged element is the handler a focus change would call.
     */
    private fun focusHandler() = kept(box(), "focusChanged")[0] as FocusChangeHandler

    /** Measures and places the inner text at (10, 20) as the host would. */
    private fun layOut() {
        val text = node("CoreText")
        (text.measurePolicy as MeasurePolicy).measure(1000, 1000)
        @Suppress("UNCHECKED_CAST")
        (kept(text, "onPlaced")[0] as (Any?) -> Any?)(RectF(10f, 20f, 400f, 36f))
    }

    @Test
    fun focusStartsInputEditsReachCallbackAndBlurStopsIt() {
        compose(value("hello", 5))
        val focus = focusHandler()
        val bridge = focus.owner.platformInput
        // Gaining focus starts an input session and publishes it as the owner's current session.
        focus(true)
        assertTrue(bridge.active)
        assertEquals("hello", bridge.value!!.text.text)
        assertSame(focus.state.inputSession, focus.owner.currentSession.get())

        // A commit from the platform editor reaches onChange with the text appended and the cursor
        // moved from 5 to 6.
        bridge.sendEdits({ it.commitText("!") })
        assertEquals(value("hello!", 6), changes.last())

        // applyModifierState: cursor at 5 (8 px a character) placed at (10, 20).
        layOut()
        // 10 + 5 × 8 gives left 50 and one character more gives right 58; top and bottom are the
        // placed rectangle's 20 and 36.
        assertEquals(RectF(50f, 20f, 58f, 36f), bridge.focusedRect)

        // Losing focus ends the session, clears it from both the owner and the state, and reports
        // a value without composition.
        focus(false)
        assertFalse(bridge.active)
        assertNull(focus.owner.currentSession.get())
        assertNull(focus.state.inputSession)
        assertNull(changes.last().composition)
    }

    @Test
    fun changedTextReplacesBufferChangedSelectionMovesIt() {
        compose(value("hello", 5))
        val processor = focusHandler().state.processor
        val buffer = processor.buffer
        // Same text with a new selection keeps the buffer and only moves its selection to 1..3.
        compose(value("hello", 1, 3))
        assertSame(buffer, processor.buffer)
        assertEquals(1, buffer.selectionStart)
        assertEquals(3, buffer.selectionEnd)
        // Different text replaces the buffer object.
        compose(value("help", 4))
        assertNotSame(buffer, processor.buffer)
        assertEquals("help", processor.buffer.toString())
    }

    @Test
    fun stateChangesReRunHandlesToolbarAndCursorHandleOnRecompose() {
        // The caller keeps the value in a state that the field's changes write.
        val text = MutableFlag(value("hello", 5))
        // The caller reads the state each time it runs, so writes from the field re-run it on
        // recompose.
        val caller = HashSpec(1, true, { c: Any?, _: Any? ->
            render(text.value as EditorValue, { v: Any? -> text.value = v }, c)
        })
        composer.compose { caller(it, 0) }
        val focus = focusHandler()
        focus(true)
        // Focus also shows the keyboard through the supplied controller.
        assertTrue(keyboard.visible)
        layOut()
        composer.recompose()

        // Select all (Ctrl+A), then the host places the text again: the handles and the toolbar appear.
        focus.manager.selectAll()
        composer.recompose()
        layOut()
        composer.recompose()
        val info = (node("SelectionStartHandle").modifier.elements().filterIsInstance<SemanticsElement>().single()
            .collect().get(HandleSemanticsKeys.INFO)) as HandleSemanticsInfo
        assertEquals(HandleKind.SelectionStart, info.kind)
        assertEquals(HandleAnchor.Left, info.anchor)
        // The start handle sits at the placed text's left edge, x 10, and its bottom, y 36.
        assertEquals(packOffset(10f, 36f), info.position)
        assertTrue(info.visible)
        node("SelectionEndHandle")
        assertTrue(toolbar.shown)
        // The toolbar offers Copy for the selected text.
        assertTrue("Copy" in toolbar.actions)

        // Typing over the selection collapses it: the handles go, and once laid out the text change hides the toolbar.
        focus.owner.platformInput.sendEdits({ it.commitText("Xy") })
        composer.recompose()
        // After the edit, CoreText is the box's only child.
        assertEquals(listOf("CoreText"), box().children.map { it.kind })
        layOut()
        composer.recompose()
        assertFalse(toolbar.shown)

        // A tap 3 px right of the placed text's origin lands before the first character; the cursor handle shows.
        val taps = box().modifier.elements().filterIsInstance<KeptElement>().map { it.args.getOrNull(1) }
        (taps.filterIsInstance<IndexedHandler>().single { it.kind == 10 }.target as TapHandler)(packOffset(13f, 25f))
        // Recompose so the tap's new cursor reaches the caller's state.
        composer.recompose()
        // The tap put the cursor at offset 0 of the new text "Xy".
        assertEquals(value("Xy", 0), text.value)
        node("CursorHandle")
    }

    @Test
    fun cursorHandleFollowsCursorOfLaidOutText() {
        // A layout state built directly, without the field, at density 2.
        val state = SessionState(
            TextLayoutDelegate(AnnotatedText("hello"), TextStyleSpec(), true, DensityValue(2f), FontResolver(), 0),
            null,
            KeyboardController()
        )
        // Measures "hello" within a 1000 px width; the handle's offset comes from this layout.
        state.measure(1000f)
        state.showCursorHandle.value = true
        val manager = TextFieldState(UndoHistory())
        manager.sessionState = state
        manager.valueState.value = value("hello", 3)
        composer.compose { ReactUiHelpers.renderCursorHandle(manager, it, 0) }
        val handle = composer.rootNode.children.single()
        // 3 characters of 16 px, plus half the 2 dp cursor at the composition's density 1; bottom of the 32 px line.
        assertEquals(packOffset(49f, 32f), handle.attrs["offset"])
        val info = handle.modifier.elements().filterIsInstance<SemanticsElement>().single().collect()
            .get(HandleSemanticsKeys.INFO)
        assertEquals(HandleKind.Cursor, (info as HandleSemanticsInfo).kind)

        // The flag read while composing re-runs the handle's scope when it changes.
        state.showCursorHandle.value = false
        composer.recompose()
        // With the flag false the handle emits no node.
        assertTrue(composer.rootNode.children.isEmpty())
    }

    @Test
    fun nodeReachesLayoutNodeAndOwnerViewDetachedRefuses() {
        // The view hangs off the owner, which the layout node reaches below.
        val owner = Owner(InputMethodBridge())
        owner.view = View(RuntimeEnvironment.getApplication())
        val layoutNode = LayoutNode()
        layoutNode.owner = owner
        val node = ModifierNodeImpl()
        // Attaching links the node to the layout node that invalidateNode and getAttachedView go
        // through.
        node.attach(layoutNode)
        ReactUiHelpers.invalidateNode(node)
        // One invalidation reaches the layout node and the owner's view.
        assertEquals(1, layoutNode.invalidations)
        assertTrue(shadowOf(owner.view).wasInvalidated())
        assertSame(owner.view, ReactUiHelpers.getAttachedView(node))
        node.detach()
        // After detach, getAttachedView throws IllegalStateException instead of returning null.
        assertThrows(IllegalStateException::class.java) { ReactUiHelpers.getAttachedView(node) }
    }
}
