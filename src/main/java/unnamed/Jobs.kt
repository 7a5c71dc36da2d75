// The project's own small jobs and the cancellable continuation that awaitAll suspends on, working
// with Kotlin's Continuation.
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted

interface Deferred {
    /** The value of a completed job; its failure is thrown. */
    fun getCompleted(): Any?
}

/** A job that completes once with a value or a failure, running its lazy block when started. */
open class JobImpl(private var block: (() -> Any?)? = null) : Deferred {
    private var done = false
    private var value: Any? = null
    private var failure: Throwable? = null
    private val handlers = ArrayList<(Throwable?) -> Unit>()

    fun start(): Boolean {
        val body = synchronized(this) { block.also { block = null } } ?: return false
        try {
            complete(body())
        } catch (t: Throwable) {
            completeExceptionally(t)
        }
        return true
    }

    fun complete(result: Any?): Boolean = finish(result, null)

    fun completeExceptionally(cause: Throwable): Boolean = finish(null, cause)

    private fun finish(result: Any?, cause: Throwable?): Boolean {
        val toRun = synchronized(this) {
            if (done) return false
            done = true
            value = result
            failure = cause
            ArrayList(handlers).also { handlers.clear() }
        }
        toRun.forEach { it(cause) }
        return true
    }

    override fun getCompleted(): Any? = synchronized(this) {
        check(done) { "This job has not completed yet" }
        failure?.let { throw it }
        value
    }

    /** Returns the handle that removes the handler; a done job calls it at once when asked to. */
    fun invokeOnCompletion(invokeImmediately: Boolean, handler: (Throwable?) -> Unit): () -> Unit {
        synchronized(this) {
            if (!done) {
                handlers.add(handler)
                return { synchronized(this) { handlers.remove(handler) } }
            }
        }
        if (invokeImmediately) handler(failure)
        return {}
    }
}

object JobHelpers {
    @JvmStatic
    fun invokeOnCompletion(job: Deferred, invokeImmediately: Boolean, handler: (Throwable?) -> Unit): () -> Unit =
        (job as JobImpl).invokeOnCompletion(invokeImmediately, handler)
}

object ContinuationHelpers {
    @JvmStatic
    fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> = continuation.intercepted()
}

/** The state of a continuation that has not resumed yet, with what to run when it does. */
class IncompleteState(@JvmField var onDone: AwaitDisposer? = null)

class CancellableContinuationImpl(@JvmField val resumeMode: Int, @JvmField val delegate: Continuation<Any?>) :
    Continuation<Any?> {
    private var pending: IncompleteState? = IncompleteState()
    private var outcome: Result<Any?>? = null
    private var suspended = false
    private var cancellable = false

    override val context get() = delegate.context

    fun initCancellability() {
        cancellable = true
    }

    @Synchronized
    fun state(): Any? = pending ?: outcome

    /** Disposes when the continuation finishes or is cancelled, or at once if it already has. */
    fun dispose(disposer: AwaitDisposer) {
        if (synchronized(this) { pending?.also { it.onDone = disposer } } == null) disposer.disposeAll()
    }

    fun cancel(cause: Throwable? = null): Boolean =
        cancellable && tryResume(Result.failure(cause ?: CancellationException("Continuation was cancelled")))

    override fun resumeWith(result: Result<Any?>) {
        tryResume(result)
    }

    fun tryResume(result: Result<Any?>): Boolean {
        val wasSuspended: Boolean
        val previous: IncompleteState
        synchronized(this) {
            previous = pending ?: return false
            pending = null
            outcome = result
            wasSuspended = suspended
        }
        previous.onDone?.disposeAll()
        if (wasSuspended) delegate.resumeWith(result)
        return true
    }

    /** COROUTINE_SUSPENDED until resumed; afterwards the value, or the failure thrown. */
    fun result(): Any? {
        val done = synchronized(this) {
            if (pending != null) suspended = true
            outcome
        } ?: return COROUTINE_SUSPENDED
        return done.getOrThrow()
    }
}

class AwaitAllState(@JvmField val items: Array<Deferred>) {
    @JvmField
    val remaining = AtomicInteger(items.size)
}

/** Completion handler of one awaited job: the first failure or the last success resumes. */
class AwaitNode(private val state: AwaitAllState, private val continuation: CancellableContinuationImpl) :
    (Throwable?) -> Unit {
    @JvmField
    var handle: (() -> Unit)? = null
    private var disposer: AwaitDisposer? = null

    fun setDisposer(disposer: AwaitDisposer) {
        this.disposer = disposer
    }

    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            if (continuation.tryResume(Result.failure(cause))) disposer?.disposeAll()
        } else if (state.remaining.decrementAndGet() == 0) {
            continuation.tryResume(Result.success(state.items.map { it.getCompleted() }))
        }
    }
}

class AwaitDisposer(private val nodes: Array<AwaitNode?>) {
    fun disposeAll() {
        for (node in nodes) {
            val handle = node?.handle ?: continue
            node.handle = null
            handle()
        }
    }
}
