/*
 * Drives the card, segmented row and wrapper renderers through ComposerImpl and inspects the
 * emitted nodes' kind, attrs and modifier. The shared scope has one content lambda that records
 * the scope it receives into seen. The size of seen counts content runs, and its entries show
 * which column or row scope the content got. Each test composes, changes props or invalidates a
 * restart scope, then recomposes. It checks that nodes are reused and that content reruns only
 * when the inputs or an invalidation call for it.
 */
package unnamed

import android.graphics.Color
import expo.modules.ui.CardProps
import expo.modules.ui.ElevatedCardProps
import expo.modules.ui.MultiChoiceSegmentedButtonRowProps
import expo.modules.ui.OutlinedCardProps
import expo.modules.ui.SingleChoiceSegmentedButtonRowProps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric for android.graphics.Color in the props.
@RunWith(RobolectricTestRunner::class)
class ComposeCardsTest {
    private val seen = ArrayList<Scope>()
    /**
     * Each content run appends its scope to seen. The second lambda argument is ignored.
     */
    private val scope = Scope(children = listOf({ s, _ -> seen.add(s) }))
    private val scheme = ColorScheme()

    /**
     * single() throws unless the root has exactly one child, so it also checks that nothing extra
     * was emitted.
     */
    private fun only(c: ComposerImpl) = c.rootNode.children.single()

    /**
     * A null border, or one that is not a BorderStroke with a SolidBrush, fails at a cast rather
     * than at an assertion.
     */
    private fun assertBorder(width: Float, color: Long, border: Any?) {
        assertEquals(width, (border as BorderStroke).width, 0f)
        assertEquals(color, (border.brush as SolidBrush).color)
    }

    @Test
    fun cardEmitsColoursElevationBorderAndSkipsUnchangedPass() {
        val c = ComposerImpl()
        var props = CardProps().apply {
            colors.containerColor = Color.valueOf(0xff112233.toInt())
            border = CardProps.Border(Color.valueOf(0xff445566.toInt()), 2f)
        }
        c.compose { ReactUiHelpers.renderCard(scope, props, it, 0) }
        val card = only(c)
        val colors = card.attrs["colors"] as CardColors
        assertEquals("Card", card.kind)
        assertEquals(ColorValue.fromArgb(0xff112233.toInt()), colors.containerColor)
        // No content colour in the props: the theme's colour for the default container.
        assertEquals(scheme.onSurface, colors.contentColor)
        assertEquals(ColorValue.withAlpha(scheme.onSurface, 0.38f), colors.disabledContentColor)
        // No elevation in the props gives an elevation of 0.
        assertEquals(CardElevation(0f), card.attrs["elevation"])
        assertBorder(2f, ColorValue.fromArgb(0xff445566.toInt()), card.attrs["border"])
        // The card node itself is the column scope handed to the content, and the content has run
        // once so far.
        assertSame(card, seen.single().columnScope)

        // Passing the same props instance again skips the card body, so seen stays at one entry.
        c.compose { ReactUiHelpers.renderCard(scope, props, it, 0) }
        assertEquals(1, seen.size)
        // A new props object counts as a change. The content reruns for a second entry, the node
        // is reused, elevation becomes 4, and the border attr is cleared because these props have
        // none.
        props = CardProps().apply { elevation = 4f }
        c.compose { ReactUiHelpers.renderCard(scope, props, it, 0) }
        assertEquals(2, seen.size)
        assertSame(card, only(c))
        assertEquals(CardElevation(4f), card.attrs["elevation"])
        assertNull(card.attrs["border"])

        // The restart scope re-runs the call with its own arguments.
        val restart = c.root.children.single().scope!!
        assertTrue(restart.updateScope is CardRestart)
        restart.invalidate()
        c.recompose()
        assertEquals(3, seen.size)
    }

    @Test
    fun outlinedAndElevatedCardsFallBackToTheTheme() {
        val c = ComposerImpl()
        val outlined = OutlinedCardProps()
        val elevated = ElevatedCardProps().apply { elevation = 3f }
        c.compose {
            ReactUiHelpers.renderOutlinedCard(scope, outlined, it, 0)
            ReactUiHelpers.renderElevatedCard(scope, elevated, it, 0)
        }
        // Children come in emission order: the outlined card first, then the elevated card.
        val (o, e) = c.rootNode.children
        // With no border or colours in its props, the outlined card falls back to an
        // outlineVariant border of width 1 and a surface container. The elevated card falls back
        // to surfaceContainerLow.
        assertBorder(1f, scheme.outlineVariant, o.attrs["border"])
        assertEquals(scheme.surface, (o.attrs["colors"] as CardColors).containerColor)
        assertEquals(CardElevation(3f), e.attrs["elevation"])
        assertEquals(scheme.surfaceContainerLow, (e.attrs["colors"] as CardColors).containerColor)
        // A border without colour takes the outlined default brush at the given width.
        outlined.border = CardProps.Border(null, 5f)
        // Only the outlined card's group is invalidated. Its node is updated in place, so the old
        // reference o shows the new border.
        c.root.children[0].scope!!.invalidate()
        c.recompose()
        assertBorder(5f, scheme.outlineVariant, o.attrs["border"])
    }

    @Test
    fun rowsCarryModifiersAndRunContentInTheirRow() {
        val c = ComposerImpl()
        // Each modifier is a map tagged by its type key. The escaped dollar keeps Kotlin from
        // reading $type as a string template.
        val multi = MultiChoiceSegmentedButtonRowProps().apply { modifiers = listOf(mapOf("\$type" to "width", "width" to 10)) }
        val single = SingleChoiceSegmentedButtonRowProps().apply { modifiers = listOf(mapOf("\$type" to "weight", "weight" to 1)) }
        c.compose {
            ReactUiHelpers.renderMultiChoiceRow(scope, multi, it, 0)
            ReactUiHelpers.renderSingleChoiceRow(scope, single, it, 0)
        }
        val (m, s) = c.rootNode.children
        assertEquals("MultiChoiceSegmentedButtonRow", m.kind)
        // A width-only size leaves the height as NaN.
        assertEquals(FixedSize(SizeSpec.Width, 10f, Float.NaN), m.modifier)
        // A weight needs a row or column scope, which this scope lacks.
        assertSame(EmptyModifier.instance, s.modifier)
        // Each row node is handed to its content as the row scope, in emission order.
        assertEquals(listOf<Any?>(m, s), seen.map { it.rowScope })
    }

    @Test
    fun mutableStateFollowsInteractionsUntilItsKeyChanges() {
        val c = ComposerImpl()
        var source = InteractionEvents()
        var flag: MutableFlag? = null
        c.compose { flag = ReactUiHelpers.rememberMutableState(source, it, 0) }
        val first = flag!!
        val press = InteractionEvents.Event()
        // An Event with no argument sets the flag, and an Event wrapping that press clears it.
        source.emit(press)
        assertEquals(true, first.value)
        source.emit(InteractionEvents.Event(press))
        assertEquals(false, first.value)

        val old = source
        source = InteractionEvents()
        c.compose { flag = ReactUiHelpers.rememberMutableState(source, it, 0) }
        // With a new source, the same flag object is kept, but it now follows only the new source.
        // An event from the old source leaves it false, while one from the new source sets it
        // true.
        assertSame(first, flag)
        old.emit(InteractionEvents.Event())
        assertEquals(false, first.value)
        source.emit(InteractionEvents.Event())
        assertEquals(true, first.value)
    }

    @Test
    fun wrappersReplayTheirRenderCalls() {
        val c = ComposerImpl()
        var runs = 0
        // The content counts its own runs. Only the stateful and content renderers get it, so each
        // pass adds two runs.
        val content = { _: Any?, _: Any? -> runs++ }
        c.compose {
            ComponentRenderer.render(EmptyModifier.instance, true, { }, null, null, true, null, false, null, it, 0)
            StatefulComponentRenderer.render(null, null, null, null, true, false, false, content, it, 0, 0)
            ContentComposables.render(null, null, null, false, null, true, null, null, ContentSlot(content), null, it, 0, 4)
        }
        assertEquals(listOf("Component", "StatefulComponent", "Content"), c.rootNode.children.map { it.kind })
        assertEquals(2, runs)
        val scopes = c.root.children.map { it.scope!! }
        assertTrue(scopes[0].updateScope is ComposableLambdaWrapper)
        assertTrue(scopes[1].updateScope is StatefulComposableWrapper)
        assertTrue(scopes[2].updateScope is RecompositionUpdate)
        val nodes = ArrayList(c.rootNode.children)
        // Invalidating all three scopes reruns both content lambdas, for a total of 4 runs. The
        // node list still equals the copy taken before, so the nodes are reused.
        scopes.forEach { it.invalidate() }
        c.recompose()
        assertEquals(4, runs)
        assertEquals(nodes, c.rootNode.children)
    }

    @Test
    fun modifiersKeepWhatTheyAreGiven() {
        // NaN in both sizes gives the shared empty modifier itself, NaN in one gives a single
        // FixedSize for the other, and two numbers give a chain of two elements.
        assertSame(EmptyModifier.instance, ReactUiHelpers.createFixedSize(Float.NaN, Float.NaN))
        assertEquals(FixedSize(SizeSpec.Height, Float.NaN, 5f), ReactUiHelpers.createFixedSize(Float.NaN, 5f))
        assertEquals(2, ReactUiHelpers.createFixedSize(1f, 2f).elements().size)
        val f = { _: Any? -> Unit }
        // Each with* call appends its element, so elements() lists callback, pointer and layout in
        // the order the calls wrap.
        val chain = ReactUiHelpers.withLayoutCallback(
            ReactUiHelpers.withPointerCallback(ReactUiHelpers.withCallback(EmptyModifier.instance, f), f), f
        )
        assertEquals(listOf(CallbackElement(f), PointerCallbackElement(f), LayoutCallbackElement(f)), chain.elements())
    }
}
