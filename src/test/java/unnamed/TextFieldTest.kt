// Jobs 31-33: the text field on a real composer, its input session, handles, toolbar and attached node.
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

@RunWith(RobolectricTestRunner::class)
class TextFieldTest {
    private val toolbar = TextToolbar()
    private val composer = ComposerImpl(mapOf(CompositionLocals.textToolbar to toolbar))
    private val changes = ArrayList<EditorValue>()
    private val decoration = HashSpec(7, true, { inner: Any?, c: Any?, _: Any? ->
        @Suppress("UNCHECKED_CAST")
        (inner as Function2<Any?, Any?, Any?>)(c, 0)
    })
    private val onChange = { v: Any? -> changes.add(v as EditorValue) }
    private val layoutCallback = { _: Any? -> }
    private val interactions = InteractionEvents()

    private fun value(text: String, start: Int, end: Int = start) = EditorValue(AnnotatedText(text), TextRangeValue.pack(start, end))

    private fun compose(v: EditorValue) = composer.compose {
        ReactUiHelpers.renderTextField(
            v, onChange, EmptyModifier.instance, TextStyleSpec(), VisualTransform.None, layoutCallback, interactions,
            SolidBrush(0L), true, Int.MAX_VALUE, 1, Handler(), KeyboardActionsSpec(), true, false, decoration, it, 0, 0
        )
    }

    private fun box() = composer.rootNode.children.single()

    private fun node(kind: String) = box().children.single { it.kind == kind }

    private fun kept(n: LayoutNode, kind: String) = n.modifier.elements().filterIsInstance<KeptElement>().first { it.kind == kind }.args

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
        focus(true)
        assertTrue(bridge.active)
        assertEquals("hello", bridge.value!!.text.text)
        assertSame(focus.state.inputSession, focus.owner.currentSession.get())

        bridge.sendEdits({ it.commitText("!") })
        assertEquals(value("hello!", 6), changes.last())

        // applyModifierState: cursor at 5 (8 px a character) placed at (10, 20).
        layOut()
        assertEquals(RectF(50f, 20f, 58f, 36f), bridge.focusedRect)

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
        compose(value("hello", 1, 3))
        assertSame(buffer, processor.buffer)
        assertEquals(1, buffer.selectionStart)
        assertEquals(3, buffer.selectionEnd)
        compose(value("help", 4))
        assertNotSame(buffer, processor.buffer)
        assertEquals("help", processor.buffer.toString())
    }

    @Test
    fun selectionHandlesAndToolbarAppearForLaidOutFocusedField() {
        compose(value("hello", 1, 3))
        focusHandler()(true)
        layOut()
        composer.recompose()
        val info = (node("SelectionStartHandle").modifier.elements().filterIsInstance<SemanticsElement>().single()
            .collect().get(HandleSemanticsKeys.INFO)) as HandleSemanticsInfo
        assertEquals(HandleKind.SelectionStart, info.kind)
        assertEquals(HandleAnchor.Left, info.anchor)
        assertEquals(packOffset(18f, 36f), info.position)
        assertTrue(info.visible)
        node("SelectionEndHandle")
        assertTrue(toolbar.shown)
        assertTrue("Copy" in toolbar.actions)

        // Losing focus deselects and hides the toolbar.
        focusHandler()(false)
        assertFalse(toolbar.shown)
    }

    @Test
    fun cursorHandleFollowsCursorOfLaidOutText() {
        val state = SessionState(
            TextLayoutDelegate(AnnotatedText("hello"), TextStyleSpec(), true, DensityValue(2f), FontResolver(), 0), null, KeyboardController()
        )
        state.measure(1000f)
        state.showCursorHandle.value = true
        val manager = TextFieldState(UndoHistory())
        manager.sessionState = state
        manager.valueState.value = value("hello", 3)
        composer.compose { ReactUiHelpers.renderCursorHandle(manager, it, 0) }
        val handle = composer.rootNode.children.single()
        // 3 characters of 16 px, plus half the 2 dp cursor at the composition's density 1; bottom of the 32 px line.
        assertEquals(packOffset(49f, 32f), handle.attrs["offset"])
        val info = handle.modifier.elements().filterIsInstance<SemanticsElement>().single().collect().get(HandleSemanticsKeys.INFO)
        assertEquals(HandleKind.Cursor, (info as HandleSemanticsInfo).kind)

        // Unchanged inputs skip; a forced pass (as the restart scope runs it) removes the handle.
        state.showCursorHandle.value = false
        composer.compose { ReactUiHelpers.renderCursorHandle(manager, it, 0) }
        assertEquals(1, composer.rootNode.children.size)
        composer.compose { ReactUiHelpers.renderCursorHandle(manager, it, 1) }
        assertTrue(composer.rootNode.children.isEmpty())
    }

    @Test
    fun nodeReachesLayoutNodeAndOwnerViewDetachedRefuses() {
        val owner = Owner(InputMethodBridge())
        owner.view = View(RuntimeEnvironment.getApplication())
        val layoutNode = LayoutNode()
        layoutNode.owner = owner
        val node = ModifierNodeImpl()
        node.attach(layoutNode)
        ReactUiHelpers.invalidateNode(node)
        assertEquals(1, layoutNode.invalidations)
        assertSame(owner.view, ReactUiHelpers.getAttachedView(node))
        node.detach()
        assertThrows(IllegalStateException::class.java) { ReactUiHelpers.getAttachedView(node) }
    }
}
