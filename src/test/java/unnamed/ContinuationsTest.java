// Continuation frames resume their owners' suspend functions; the closing callback shuts its pool.
package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.*;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;

/**
 * Checks that suspend frames built by hand report COROUTINE_SUSPENDED, record what their owner
 * asked for, and later pass the resumed value up to a completion. It also checks that a closing
 * callback forwards to its delegate and then shuts down its executor, even when the delegate
 * throws. completion() builds a two-level chain: a ContinuationBase whose invokeSuspend returns
 * its input unchanged, over a top continuation that appends each result to got. Every chain shares
 * got, so the order of its entries is the order in which frames finished.
 */
public class ContinuationsTest {
    final List<Object> got = new ArrayList<>();

    ContinuationBase completion() {
        Continuation<Object> top = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { got.add(result); }
        };
        // Because invokeSuspend returns its argument, a plain value and a Result.Failure both
        // reach got unchanged.
        return new ContinuationBase(top) {
            protected Object invokeSuspend(Object result) { return result; }
        };
    }

    @Test
    public void framesResumeTheirSuspendFunctions() {
        TaskScope scope = new TaskScope();
        // Instead of a value, run returns the suspended marker, and the scope keeps both the
        // request and the frame to resume.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), SuspendRunner.run(scope, "ask", completion()));
        assertEquals("ask", scope.request);
        scope.waiting.resumeWith("answer");
        // Resuming clears waiting, so the scope no longer holds the finished frame.
        assertNull(scope.waiting);

        AsyncWorker worker = new AsyncWorker();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), worker.execute(7L, completion()));
        worker.waiting.resumeWith(70);
        // position still holds the 7 passed to execute after the frame is resumed with 70.
        assertEquals(7L, worker.position);

        PendingOperation op = new PendingOperation();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), op.proceed(completion()));
        op.waiting.resumeWith("done");
        // The three results appear in the order the frames were resumed.
        assertEquals(Arrays.asList("answer", 70, "done"), got);
    }

    @Test
    public void failureResumedIntoFrameReachesCompletion() {
        PendingOperation op = new PendingOperation();
        op.proceed(completion());
        IllegalStateException boom = new IllegalStateException("boom");
        // createFailure wraps boom as a Result.Failure. The frame hands that wrapper on to the
        // completion instead of throwing it.
        op.waiting.resumeWith(ResultKt.createFailure(boom));
        assertSame(boom, ((Result.Failure) got.get(0)).exception);
    }

    static class Recorder extends LoaderCallback {
        final List<Object> seen = new ArrayList<>();
        public void resumeWith(LoadedData result) { seen.add(result); }
        public void resumeWithException(Throwable t) {
            seen.add(t);
            // Throwing after recording lets the second half of the test check that the pool is
            // shut down even when the delegate fails.
            throw new IllegalStateException("delegate failed");
        }
    }

    @Test
    public void closingContinuationForwardsThenShutsDown() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        Recorder delegate = new Recorder();
        LoadedData data = new LoadedData();
        new ExecutorClosingContinuation(delegate, pool).resumeWith(data);
        assertEquals(Arrays.asList(data), delegate.seen);
        assertTrue(pool.isShutdown());

        ThreadPoolExecutor pool2 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        RuntimeException cause = new RuntimeException();
        try {
            new ExecutorClosingContinuation(delegate, pool2).resumeWithException(cause);
            fail();
        } catch (IllegalStateException expected) {
        }
        // The same Recorder is reused, so index 0 holds data from the first half and index 1 holds
        // cause.
        assertSame(cause, delegate.seen.get(1));
        assertTrue(pool2.isShutdown());
    }
}
