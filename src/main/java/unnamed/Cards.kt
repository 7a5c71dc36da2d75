// Cards and segmented button rows: layout scopes, colours, theme, elevation and borders, and the
// nodes they emit with their content.
package unnamed

import expo.modules.ui.CardProps
import expo.modules.ui.ElevatedCardProps
import expo.modules.ui.MultiChoiceSegmentedButtonRowProps
import expo.modules.ui.OutlinedCardProps
import expo.modules.ui.SingleChoiceSegmentedButtonRowProps

/** The row, column and box scopes a view renders in, and the children it hosts. */
class Scope(
    val rowScope: Any? = null,
    val columnScope: Any? = null,
    val boxScope: Any? = null,
    val children: List<(Scope, Composer) -> Unit> = emptyList()
)

/** Content of a card (kinds 8-10: children in the card's column) or a row (21, 22: in its row). */
data class ScopeContent(val scope: Scope, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Kinds 21 and above wrap the layout scope as a row scope, and smaller kinds wrap it as a
     * column scope. For example, kind 8 puts the card's column into columnScope. Each child then
     * renders in order with that scope and the same composer, and the flags argument is ignored.
     */
    override fun invoke(layoutScope: Any?, composer: Any?, flags: Any?): Any? {
        val inner = if (kind >= 21) Scope(rowScope = layoutScope) else Scope(columnScope = layoutScope)
        scope.children.forEach { it(inner, composer as Composer) }
        return Unit
    }
}

/** Re-runs a card render: kind 4 plain, 5 outlined, 6 elevated. */
class CardRestart(val changed: Int, val kind: Int, val scope: Scope, val props: Any) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // Setting bit 0 forces the replayed render to execute, and ChangedFlags makes every
        // parameter marked changed compare with its slot again.
        val flags = ChangedFlags.update(changed or 1)
        // Any kind other than 4 or 5 renders as an elevated card, so props of the wrong class fail
        // with ClassCastException.
        when (kind) {
            4 -> ReactUiHelpers.renderCard(scope, props as CardProps, composer as Composer, flags)
            5 -> ReactUiHelpers.renderOutlinedCard(scope, props as OutlinedCardProps, composer as Composer, flags)
            else -> ReactUiHelpers.renderElevatedCard(scope, props as ElevatedCardProps, composer as Composer, flags)
        }
        return Unit
    }
}

/** Re-runs a segmented row render: kind 21 single choice, 22 multi choice. */
class RowRestart(val changed: Int, val kind: Int, val scope: Scope, val props: Any) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val flags = ChangedFlags.update(changed or 1)
        // Any kind other than 21 takes the multi-choice branch.
        if (kind == 21) {
            ReactUiHelpers.renderSingleChoiceRow(
                scope,
                props as SingleChoiceSegmentedButtonRowProps,
                composer as Composer,
                flags
            )
        } else {
            ReactUiHelpers.renderMultiChoiceRow(
                scope,
                props as MultiChoiceSegmentedButtonRowProps,
                composer as Composer,
                flags
            )
        }
        return Unit
    }
}

/** A colour packed in a Long: ARGB in the high 32 bits, the low bits zero; unspecified is none. */
data class ColorValue(val value: Long) {
    companion object {
        /**
         * A packed colour always has its low 32 bits zero, so this value has bit 4 set and can
         * never equal a real colour.
         */
        const val unspecified = 0x10L

        /**
         * The mask stops sign extension. For example, the opaque black 0xff000000 is a negative
         * Int and would widen to 0xffffffffff000000; masked and shifted, it becomes
         * 0xff00000000000000.
         */
        fun fromArgb(argb: Int): Long = (argb.toLong() and 0xffffffffL) shl 32

        /**
         * The unsigned shift brings the high 32 bits back down unchanged, so toArgb(fromArgb(x))
         * returns x.
         */
        fun toArgb(color: Long): Int = (color ushr 32).toInt()

        /**
         * This keeps the RGB bits and replaces the alpha with the rounded alpha * 255. For
         * example, 0.38f gives 0.38 * 255 + 0.5 = 97.4, so the alpha becomes 97. An unspecified
         * colour is returned as it is.
         */
        fun withAlpha(color: Long, alpha: Float): Long =
            if (color == unspecified) color else fromArgb(
                (toArgb(color) and 0xffffff) or ((alpha * 255 + 0.5f).toInt() shl 24)
            )

        fun same(a: Long, b: Long) = a == b
    }
}

object ColorHelpers {
    /**
     * A null colour gives null and never a ColorValue.
     */
    fun colorOf(color: android.graphics.Color?): ColorValue? =
        color?.let { ColorValue(ColorValue.fromArgb(it.toArgb())) }
}

/** The theme's colour roles, packed as ColorValue does. */
data class ColorScheme(
    val primary: Long = ColorValue.fromArgb(0xff3050a0.toInt()),
    val onPrimary: Long = ColorValue.fromArgb(android.graphics.Color.WHITE),
    val surface: Long = ColorValue.fromArgb(android.graphics.Color.WHITE),
    val onSurface: Long = ColorValue.fromArgb(0xff202020.toInt()),
    val surfaceContainerLow: Long = ColorValue.fromArgb(0xfff5f5f5.toInt()),
    val surfaceContainerHighest: Long = ColorValue.fromArgb(0xffe0e0e0.toInt()),
    val outlineVariant: Long = ColorValue.fromArgb(0xffc0c0c0.toInt())
) {
    /** The colour for content on a container of this scheme, or unspecified. */
    fun contentFor(container: Long): Long = when (container) {
        // The branches compare by value in order, so a container that equals both primary and a
        // surface role gets onPrimary. Any colour that matches none of the roles gives
        // unspecified.
        primary -> onPrimary
        surface, surfaceContainerLow, surfaceContainerHighest -> onSurface
        else -> ColorValue.unspecified
    }
}

class ThemeValues(val colorScheme: ColorScheme = ColorScheme())

/**
 * When no value is provided, each lookup builds a new ThemeValues with the default scheme.
 */
object ThemeLocals {
    @JvmField
    val colorScheme = CompositionLocal { ThemeValues() }
}

object ContentColors {
    @JvmField
    val local = CompositionLocal { ColorValue(ColorValue.fromArgb(android.graphics.Color.BLACK)) }

    /** The scheme's content colour for the container, else the provided content colour. */
    fun contentColorFor(container: Long, composer: Composer): Long {
        // The scheme comes from the composer's provided locals, or from the theme default when
        // none is provided.
        val c = composer as ComposerImpl
        val color = (c.consume(ThemeLocals.colorScheme) as ThemeValues).colorScheme.contentFor(container)
        // A container that matches no role falls back to the provided content colour, which is
        // opaque black by default.
        return if (color != ColorValue.unspecified) color else (c.consume(local) as ColorValue).value
    }
}

class CardColors(
    val containerColor: Long,
    val contentColor: Long,
    val disabledContainerColor: Long,
    val disabledContentColor: Long
) {
    /**
     * Equality and hashing compare these four packed values, so two instances with the same
     * colours are equal.
     */
    private fun all() = listOf(containerColor, contentColor, disabledContainerColor, disabledContentColor)

    override fun equals(other: Any?) = other is CardColors && other.all() == all()

    override fun hashCode() = all().hashCode()

    /** An unspecified colour keeps this one's. */
    fun copy(container: Long, content: Long, disabledContainer: Long, disabledContent: Long) = CardColors(
        pick(container, containerColor), pick(content, contentColor),
        pick(disabledContainer, disabledContainerColor), pick(disabledContent, disabledContentColor)
    )

    /**
     * Only the exact unspecified value keeps the existing colour; every other value replaces it.
     */
    private fun pick(color: Long, own: Long) = if (color == ColorValue.unspecified) own else color
}

data class CardElevation(val defaultElevation: Float)

data class BorderStroke(val width: Float, val brush: BrushValue)

object ResolutionHelpers {
    /**
     * The border's brush is a single solid colour.
     */
    fun border(color: Long, width: Float) = BorderStroke(width, SolidBrush(color))

    fun findProperty(resolver: Resolver, classId: QualifiedName, metadataVersion: MetadataVersion): Property? =
        resolver.findProperty(classId, metadataVersion)
}

object MaterialHelpers {
    fun defaultCardColors(scheme: ColorScheme) = colors(scheme, scheme.surfaceContainerHighest)

    fun defaultElevatedCardColors(scheme: ColorScheme) = colors(scheme, scheme.surfaceContainerLow)

    fun defaultOutlinedCardColors(scheme: ColorScheme) = colors(scheme, scheme.surface)

    /**
     * The disabled container repeats the enabled one, and the disabled content is the content at
     * alpha 97 (0.38 rounded). When the container matches no scheme role, both content colours
     * stay unspecified.
     */
    private fun colors(scheme: ColorScheme, container: Long): CardColors {
        val content = scheme.contentFor(container)
        return CardColors(container, content, container, ColorValue.withAlpha(content, 0.38f))
    }

    // defaults marks the state elevations (pressed, focused...) left at their defaults, which
    // equal the resting elevation here.
    fun cardElevation(elevation: Float, defaults: Int) = CardElevation(elevation)

    fun elevatedCardElevation(elevation: Float, defaults: Int) = CardElevation(elevation)

    fun outlinedCardElevation(elevation: Float, defaults: Int) = CardElevation(elevation)

    /**
     * The stroke is always 1.0 wide and uses the current scheme's outlineVariant.
     */
    fun outlinedBorder(composer: Composer): BorderStroke {
        val scheme = ((composer as ComposerImpl).consume(ThemeLocals.colorScheme) as ThemeValues).colorScheme
        return BorderStroke(1.0f, SolidBrush(scheme.outlineVariant))
    }

    /**
     * The row node's content receives the node as its layout scope. The space attribute is stored
     * only when it differs from the last pass.
     */
    fun multiChoiceRow(modifier: Modifier, space: Float, content: HashSpec, composer: Composer, changed: Int) =
        NodeHelpers.emit(composer, "MultiChoiceSegmentedButtonRow", modifier, { content(it, composer, 6) },
            "space", space)

    fun singleChoiceRow(modifier: Modifier, space: Float, content: HashSpec, composer: Composer, changed: Int) =
        NodeHelpers.emit(composer, "SingleChoiceSegmentedButtonRow", modifier, { content(it, composer, 6) },
            "space", space)

    /**
     * The key handler is appended after the existing modifier elements.
     */
    fun withKeyHandler(modifier: Modifier, handler: Function1<*, *>) = modifier.then(KeyHandlerElement(handler))
}

object NodeHelpers {
    /** The I-beam pointer icon over text. */
    const val textCursorIcon = android.view.PointerIcon.TYPE_TEXT

    /**
     * A modifier node with no layout node throws instead of returning null.
     */
    fun requireLayoutNode(node: Any): LayoutNode =
        (node as ModifierNodeImpl).node.layoutNode
            ?: throw IllegalStateException("Modifier node is not attached to a layout node")

    /**
     * Emits a node of this kind at the current place (reused on later passes), sets its modifier
     * and attributes (name, value pairs) where they changed, and runs its content with the node
     * as the content's layout scope.
     */
    fun emit(
        composer: Composer,
        kind: String,
        modifier: Modifier,
        content: ((LayoutNode) -> Unit)?,
        vararg attrs: Any?
    ): LayoutNode {
        val c = composer as ComposerImpl
        // The group key comes from the kind's hash, so a different kind at the same place starts a
        // different group and does not reuse the old node.
        c.startReplaceGroup(kind.hashCode())
        c.startReusableNode()
        // A node is created only when the group is new; on later passes the existing node must
        // already be there.
        if (c.inserting) c.createNode { LayoutNode(kind) } else c.useNode()
        Updaters.set(c, modifier, NodeSetters.modifier)
        // The attrs come in name/value pairs and each pair takes one slot in order. The same names
        // must therefore come in the same order on every pass, and an odd count fails at the last
        // name.
        for (i in attrs.indices step 2) Updaters.set(c, attrs[i + 1], NodeSetters.attr(attrs[i] as String))
        val node = c.currentNode!!
        // Content runs inside the node group, so the nodes it emits become this node's children.
        content?.invoke(node)
        // end(true) closes the node group and rebuilds the node's child list; end(false) then
        // closes the kind's replace group.
        c.end(true)
        c.end(false)
        return node
    }

    /**
     * The border attribute is set even when it is null. The elevated card variant below has no
     * border attribute at all.
     */
    fun card(
        modifier: Modifier, shape: Any?, colors: CardColors, elevation: CardElevation, border: BorderStroke?,
        content: HashSpec, composer: Composer, changed: Int, defaults: Int
    ) = emit(composer, "Card", modifier, { content(it, composer, 6) },
        "shape", shape, "colors", colors, "elevation", elevation, "border", border)

    fun elevatedCard(
        modifier: Modifier, shape: Any?, colors: CardColors, elevation: CardElevation, content: HashSpec,
        composer: Composer, changed: Int
    ) = emit(composer, "ElevatedCard", modifier, { content(it, composer, 6) },
        "shape", shape, "colors", colors, "elevation", elevation)

    fun outlinedCard(
        modifier: Modifier, shape: Any?, colors: CardColors, elevation: CardElevation, border: BorderStroke,
        content: HashSpec, composer: Composer, changed: Int
    ) = emit(composer, "OutlinedCard", modifier, { content(it, composer, 6) },
        "shape", shape, "colors", colors, "elevation", elevation, "border", border)
}
