// Effects and state of the composition: launched and disposable effects, the coroutine scope they
// run in, mutable state holders, and the interaction events a collector follows.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.startCoroutine

/** A scope bound to the composition: its coroutines stop when it leaves (cancel runs the handlers). */
open class CompositionScope : RememberObserver {
    var active = true
        private set
    val cancelHandlers = ArrayList<() -> Unit>()
    var failure: Throwable? = null

    /** Starts a suspend block (receiver = this scope) as a coroutine. */
    @Suppress("UNCHECKED_CAST")
    fun launch(block: Function2<*, *, *>) {
        (block as suspend Any?.() -> Any?).startCoroutine(this, Continuation(EmptyCoroutineContext) { result ->
            result.exceptionOrNull()?.let { failure = it }
        })
    }

    fun cancel() {
        active = false
        cancelHandlers.forEach { it() }
        cancelHandlers.clear()
    }

    override fun onRemembered() {}

    override fun onForgotten() = cancel()
}

/** Runs its block once remembered; forgetting it (leaving, or a new key) cancels the run. */
class LaunchedEffect(private val block: Function2<*, *, *>) : CompositionScope() {
    override fun onRemembered() = launch(block)
}

/** Runs its effect once remembered; the effect returns what undoes it (a Function0 or AutoCloseable). */
class DisposableEffect(private val effect: Function1<*, *>) : RememberObserver {
    private var undo: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun onRemembered() {
        undo = (effect as Function1<Any?, Any?>).invoke(this)
    }

    override fun onForgotten() {
        when (val u = undo) {
            is Function0<*> -> u()
            is AutoCloseable -> u.close()
        }
    }
}

object EffectHelpers {
    fun launchedEffect(composer: Composer, key: Any?, block: Function2<*, *, *>) =
        remember(composer, key) { LaunchedEffect(block) }

    fun disposableEffect(key: Any?, effect: Function1<*, *>, composer: Composer) =
        remember(composer, key) { DisposableEffect(effect) }

    fun createCompositionScope(composer: Composer): CompositionScope = CompositionScope()

    private fun remember(composer: Composer, key: Any?, factory: () -> Any) {
        val c = composer as ComposerImpl
        val keyChanged = c.changed(key)
        if (c.rememberedValue() === ComposerConstants.empty || keyChanged) c.updateRememberedValue(factory())
    }
}

/** A mutable state value: an observed read registers its reader, and a different value tells the readers. */
class MutableFlag(value: Any?) {
    private val readers = LinkedHashSet<() -> Unit>()

    @Volatile
    var value: Any? = value
        @Suppress("UNCHECKED_CAST")
        get() {
            (Snapshots.currentSnapshot()?.readObserver() as ((MutableFlag) -> Unit)?)?.invoke(this)
            return field
        }
        set(value) {
            val changed = field != value
            field = value
            if (changed) {
                val told = synchronized(readers) { ArrayList(readers).also { readers.clear() } }
                told.forEach { it() }
            }
        }

    fun addReader(reader: () -> Unit) {
        synchronized(readers) { readers.add(reader) }
    }
}

object StateFactories {
    fun mutableStateOf(value: Any?) = MutableFlag(value)

    /** A remembered state that takes the given value on every pass. */
    fun rememberUpdatedState(value: Any?, composer: Composer): MutableFlag {
        val c = composer as ComposerImpl
        var slot = c.rememberedValue()
        if (slot === ComposerConstants.empty) {
            slot = MutableFlag(value)
            c.updateRememberedValue(slot)
        }
        return (slot as MutableFlag).also { it.value = value }
    }
}

/** Interactions (press, focus, hover...) as events: a start event, and later an event that ends it. */
class InteractionEvents {
    class Event(val ends: Event? = null)

    private val collectors = java.util.concurrent.CopyOnWriteArrayList<(Event) -> Unit>()

    fun emit(event: Event) = collectors.forEach { it(event) }

    /** Follows the events until the returned function is called. */
    fun collect(collector: (Event) -> Unit): () -> Unit {
        collectors.add(collector)
        return { collectors.remove(collector) }
    }
}

/** The effect that keeps a flag true while any collected interaction is started and not yet ended. */
class InteractionCollector(
    val interactions: InteractionEvents,
    val flag: MutableFlag,
    val continuation: Any?,
    val arity: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val started = HashSet<InteractionEvents.Event>()
        val stop = interactions.collect { e ->
            if (e.ends == null) started.add(e) else started.remove(e.ends)
            flag.value = started.isNotEmpty()
        }
        (scope as? CompositionScope)?.cancelHandlers?.add(stop)
        // Collects until the scope is cancelled.
        return COROUTINE_SUSPENDED
    }
}
