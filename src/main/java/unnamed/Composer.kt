// A small composer: a tree of groups keeping their compared and remembered values in call order,
// restart scopes that re-run a call, composition locals, and the layout nodes that groups emit.
package unnamed

/** A remembered value told when it enters the composition and when it leaves it. */
interface RememberObserver {
    fun onRemembered()
    fun onForgotten()
}

/** A value looked up by the composer; the default is made when nothing provides one. */
class CompositionLocal(private val defaultFactory: () -> Any?) {
    val defaultValue: Any? get() = defaultFactory()
}

object ComposerConstants {
    /** What rememberedValue gives for a slot that holds nothing yet. */
    @JvmField
    val empty: Any = object : Any() {
        override fun toString() = "Empty"
    }
}

/** One group of the slot table: its key, its values in call order, its child groups and node. */
class Group(val key: Int, val parent: Group?) {
    val slots = ArrayList<Any?>()
    val children = ArrayList<Group>()
    var node: LayoutNode? = null
    var scope: RestartScope? = null
    internal var fresh = true
    internal var slot = 0
    internal var child = 0
}

/** The scope of a restart group: updateScope re-runs the call when the scope is invalidated. */
class RestartScope(private val composer: ComposerImpl, val group: Group, val locals: Map<CompositionLocal, Any?>) {
    @JvmField
    var updateScope: Function2<*, *, *>? = null
    var active = true

    /** Whether the scope was waiting for a re-run when its group started: its body then runs. */
    internal var invalidated = false

    /** What a state value that the scope read calls when it changes. */
    val onChange: () -> Unit = { invalidate() }

    fun invalidate() {
        if (active) composer.invalid.add(this)
    }
}

class ComposerImpl(private var locals: Map<CompositionLocal, Any?> = emptyMap()) : Composer {
    val rootNode = LayoutNode("Root")
    val root = Group(0, null).also { it.node = rootNode }
    internal val invalid = LinkedHashSet<RestartScope>()
    private val stack = ArrayList<Group>()
    private val remembered = ArrayList<RememberObserver>()
    private val forgotten = ArrayList<RememberObserver>()

    /** While composing, a state read registers the innermost restart scope as its reader. */
    private val readObserver: (MutableFlag) -> Unit = { flag ->
        currentRecomposeScope?.let { flag.addReader(it.onChange) }
    }

    private val current: Group get() = stack[stack.size - 1]
    val inserting: Boolean get() = current.fresh
    val currentNode: LayoutNode? get() = stack.lastOrNull { it.node != null }?.node
    val currentRecomposeScope: RestartScope? get() = stack.lastOrNull { it.scope != null }?.scope
    val compositeKeyHash: Long get() = stack.fold(0L) { hash, g -> hash.rotateLeft(3) xor g.key.toLong() }

    /** Composes content from the root; groups it no longer reaches are dropped. */
    fun compose(content: (Composer) -> Unit) {
        root.slot = 0
        root.child = 0
        stack.add(root)
        Snapshots.observeReads(readObserver) { content(this) }
        end(true)
        recompose()
    }

    /** Re-runs every invalidated scope still in the composition, then applies remember events. */
    fun recompose() {
        while (invalid.isNotEmpty()) {
            val scope = invalid.first()
            invalid.remove(scope)
            if (scope.active) rerun(scope)
        }
        forgotten.forEach { it.onForgotten() }
        forgotten.clear()
        val entered = ArrayList(remembered)
        remembered.clear()
        entered.forEach { it.onRemembered() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun rerun(scope: RestartScope) {
        val parent = scope.group.parent!!
        stack.addAll(generateSequence(parent) { it.parent }.toList().asReversed())
        parent.child = parent.children.indexOf(scope.group)
        val outer = locals
        locals = scope.locals
        Snapshots.observeReads(readObserver) { (scope.updateScope as Function2<Any?, Any?, Any?>?)?.invoke(this, 1) }
        locals = outer
        stack.clear()
        var owner = parent
        while (owner.node == null) owner = owner.parent!!
        refreshChildren(owner)
    }

    private fun start(key: Int): Group {
        val p = current
        var g = p.children.getOrNull(p.child)
        if (g == null || g.key != key) {
            // A group with this key further on has moved here; otherwise a new group is inserted.
            val at = (p.child until p.children.size).firstOrNull { p.children[it].key == key }
            g = if (at != null) p.children.removeAt(at) else Group(key, p)
            p.children.add(p.child, g)
        }
        p.child++
        g.slot = 0
        g.child = 0
        stack.add(g)
        return g
    }

    fun startRestartGroup(key: Int) {
        val g = start(key)
        val scope = g.scope ?: RestartScope(this, g, locals).also { g.scope = it }
        // A scope that runs now is no longer waiting for a re-run; if it was, its body runs.
        scope.invalidated = invalid.remove(scope)
    }

    fun endRestartGroup(): RestartScope? {
        val g = current
        end(false)
        return g.scope
    }

    fun startReplaceGroup(key: Int) {
        start(key)
    }

    fun startReusableNode() {
        start(125)
    }

    fun startDefaults() {
        start(-127)
    }

    fun endDefaults() = end(false)

    /** Defaults are computed again while the group is new. */
    fun defaultsInvalid(): Boolean = inserting

    fun createNode(factory: () -> Any?) {
        current.node = factory() as LayoutNode
    }

    fun useNode() {
        checkNotNull(current.node) { "No node to reuse" }
    }

    /** Ends the current group; values and groups past the cursor are forgotten. */
    fun end(isNode: Boolean) {
        val g = stack.removeAt(stack.size - 1)
        while (g.slots.size > g.slot) forget(g.slots.removeAt(g.slots.size - 1))
        while (g.children.size > g.child) forgetGroup(g.children.removeAt(g.children.size - 1))
        if (isNode) refreshChildren(g)
        g.fresh = false
    }

    fun skipToGroupEnd() {
        val g = current
        g.slot = g.slots.size
        g.child = g.children.size
    }

    fun shouldExecute(forced: Int, parametersChanged: Boolean): Boolean =
        forced != 0 || parametersChanged || inserting || current.scope?.invalidated == true

    fun changed(value: Any?): Boolean = compare(value) { old -> old == value }

    fun changedInstance(value: Any?): Boolean = compare(value) { old -> old === value }

    /** Compares every value (none is skipped) and tells whether any changed. */
    fun changedAll(vararg values: Any?): Boolean = values.fold(false) { any, v -> changed(v) or any }

    private inline fun compare(value: Any?, same: (Any?) -> Boolean): Boolean {
        val g = current
        if (g.slot < g.slots.size) {
            if (same(g.slots[g.slot++])) return false
            g.slots[g.slot - 1] = value
        } else {
            g.slots.add(value)
            g.slot++
        }
        return true
    }

    fun rememberedValue(): Any? {
        val g = current
        if (g.slot < g.slots.size) return g.slots[g.slot++]
        g.slots.add(ComposerConstants.empty)
        g.slot++
        return ComposerConstants.empty
    }

    fun updateRememberedValue(value: Any?) {
        val g = current
        val old = g.slots[g.slot - 1]
        g.slots[g.slot - 1] = value
        if (old !== value) {
            forget(old)
            if (value is RememberObserver) remembered.add(value)
        }
    }

    fun consume(local: CompositionLocal): Any? = if (locals.containsKey(local)) locals[local] else local.defaultValue

    fun currentCompositionLocalMap(): Map<CompositionLocal, Any?> = locals

    private fun forget(value: Any?) {
        if (value is RememberObserver && !remembered.remove(value)) forgotten.add(value)
    }

    private fun forgetGroup(g: Group) {
        g.scope?.active = false
        g.slots.forEach { forget(it) }
        g.children.forEach { forgetGroup(it) }
    }

    private fun refreshChildren(g: Group) {
        g.node!!.children.apply {
            clear()
            addAll(nodesIn(g))
        }
    }

    private fun nodesIn(g: Group): List<LayoutNode> =
        g.children.flatMap { c -> c.node?.let { listOf(it) } ?: nodesIn(c) }
}

/** A node of the emitted tree; Updaters set its fields through NodeSetters. */
class LayoutNode(val kind: String = "Layout") {
    var measurePolicy: Any? = null
    var localMap: Map<*, *>? = null
    var compositeKeyHash = 0
    var modifier: Modifier = EmptyModifier.instance
    val attrs = LinkedHashMap<String, Any?>()
    val children = ArrayList<LayoutNode>()
    var owner: Owner? = null
    var invalidations = 0

    /** Records that the node must be measured and drawn again, and asks its owner's view to redraw. */
    fun invalidate() {
        invalidations++
        owner?.view?.invalidate()
    }
}

object NodeFactories {
    @JvmField
    val layoutNode: () -> LayoutNode = { LayoutNode() }
}

object NodeSetters {
    @JvmField
    val measurePolicy: (LayoutNode, Any?) -> Unit = { n, v -> n.measurePolicy = v }

    @JvmField
    val localMap: (LayoutNode, Any?) -> Unit = { n, v -> n.localMap = v as Map<*, *>? }

    @JvmField
    val compositeKeyHash: (LayoutNode, Any?) -> Unit = { n, v -> n.compositeKeyHash = v as Int }

    @JvmField
    val modifier: (LayoutNode, Any?) -> Unit = { n, v -> n.modifier = v as Modifier }

    fun attr(name: String): (LayoutNode, Any?) -> Unit = { n, v -> n.attrs[name] = v }
}

object Updaters {
    /** Sets the current node's field when the node is new or the value differs from the last pass. */
    fun set(composer: Composer, value: Any?, setter: (LayoutNode, Any?) -> Unit) {
        val c = composer as ComposerImpl
        if (c.changed(value)) setter(c.currentNode!!, value)
    }

    /** A node reused at another position takes the composer's current key hash. */
    fun reconcile(composer: Composer) {
        val c = composer as ComposerImpl
        val node = c.currentNode!!
        val hash = c.compositeKeyHash.hashCode()
        if (node.compositeKeyHash != hash) node.compositeKeyHash = hash
    }
}

/**
 * A composable lambda: its block runs in a restart group of its key; a new block invalidates the scopes that ran it.
 */
class HashSpec(val key: Int, val tracked: Boolean, block: Any) :
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?> {
    var block: Any = block
        private set
    private val scopes = LinkedHashSet<RestartScope>()

    fun update(block: Any) {
        if (this.block != block) {
            this.block = block
            scopes.forEach { it.invalidate() }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, flags: Any?): Any? =
        run(composer, { c -> invoke(c, (flags as Int) or 1) }) {
            (block as Function2<Any?, Any?, Any?>)(composer, flags)
        }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?, composer: Any?, flags: Any?): Any? =
        run(composer, { c -> invoke(arg, c, (flags as Int) or 1) }) {
            (block as Function3<Any?, Any?, Any?, Any?>)(arg, composer, flags)
        }

    private fun run(composer: Any?, replay: (Any?) -> Any?, body: () -> Any?): Any? {
        val c = composer as ComposerImpl
        c.startRestartGroup(key)
        if (tracked) c.currentRecomposeScope?.let { scopes.add(it) }
        val result = body()
        c.endRestartGroup()?.updateScope = { next: Any?, _: Any? -> replay(next) }
        return result
    }
}

object ComposableLambdas {
    /** The lambda remembered at this place, its block updated to the given one. */
    fun remember(key: Int, block: Any, composer: Composer): HashSpec {
        val c = composer as ComposerImpl
        c.startReplaceGroup(key)
        var slot = c.rememberedValue()
        if (slot === ComposerConstants.empty) {
            slot = HashSpec(key, true, block)
            c.updateRememberedValue(slot)
        } else {
            (slot as HashSpec).update(block)
        }
        c.end(false)
        return slot as HashSpec
    }
}

/** Bodies of the object's composable singletons: they emit nothing, and skip when nothing forces them. */
class IndexedBlock(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        if (((flags as Int) and 3) == 2) (composer as ComposerImpl).skipToGroupEnd()
        return Unit
    }
}

class IndexedEntry(val kind: Int)
