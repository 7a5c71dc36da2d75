// Modifier chains (elements joined with then, the empty modifier), the size and callback elements,
// and the registry that turns the JS side's modifier list into a chain.
package unnamed

class EmptyModifier private constructor() : Modifier {
    override fun elements(): List<Modifier> = emptyList()

    override fun then(other: Modifier) = other

    companion object {
        @JvmField
        val instance = EmptyModifier()
    }
}

data class ChainedModifier(val outer: Modifier, val inner: Modifier) : Modifier {
    override fun elements() = outer.elements() + inner.elements()
}

enum class SizeSpec { Width, Height }

/** A fixed size on one axis; the other axis is NaN. */
data class FixedSize(val spec: SizeSpec, val width: Float, val height: Float) : Modifier

/** Keeps a draw callback. */
data class CallbackElement(val callback: Function1<*, *>) : Modifier

/** Keeps a pointer event callback. */
data class PointerCallbackElement(val callback: Function1<*, *>) : Modifier

/** Keeps a layout (placement) callback. */
data class LayoutCallbackElement(val callback: Function1<*, *>) : Modifier

/** Keeps a key event handler. */
data class KeyHandlerElement(val handler: Function1<*, *>) : Modifier

/** A share of the free space in a row or column. */
data class WeightElement(val weight: Float) : Modifier

object ModifierRegistry {
    private fun Map<*, *>.float(name: String) = (this[name] as Number?)?.toFloat() ?: Float.NaN

    /** The element of one entry ({"\$type": name, fields...}); null for a type it does not know. */
    private fun element(m: Map<*, *>, rowScope: Any?, columnScope: Any?): Modifier? = when (m["\$type"]) {
        "size", "width", "height" -> ReactUiHelpers.createFixedSize(m.float("width"), m.float("height"))
        // Only a child of a row or column can take a weight.
        "weight" -> if (rowScope != null || columnScope != null) WeightElement(m.float("weight")) else null
        else -> null
    }

    /** The chain for a list of entries, rebuilt only when the list or scopes change. */
    fun applyModifiers(
        modifiers: List<*>?,
        rowScope: Any?,
        columnScope: Any?,
        boxScope: Any?,
        composer: Composer,
        flags: Int
    ): Modifier {
        val c = composer as ComposerImpl
        val changed = c.changedAll(modifiers, rowScope, columnScope, boxScope)
        var slot = c.rememberedValue()
        if (changed || slot === ComposerConstants.empty) {
            slot = (modifiers ?: emptyList<Any>()).fold(EmptyModifier.instance as Modifier) { chain, entry ->
                element(entry as Map<*, *>, rowScope, columnScope)?.let { chain.then(it) } ?: chain
            }
            c.updateRememberedValue(slot)
        }
        return slot as Modifier
    }
}
