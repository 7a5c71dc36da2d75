/*
 * Forwards a load result or a failure to a delegate callback, then shuts down the given executor
 * so the pool is released once the callback has run.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorClosingContinuation extends LoaderCallback {

  public final LoaderCallback delegate;

  public final ThreadPoolExecutor executor;

  public ExecutorClosingContinuation(LoaderCallback delegate, ThreadPoolExecutor executor) {
    this.delegate = delegate;
    this.executor = executor;
  }

  @Override
  public final void resumeWithException(Throwable throwable) {
    // The finally block shuts the pool down even if the delegate throws. shutdown lets already
    // queued tasks finish but accepts no new ones.
    try {
      delegate.resumeWithException(throwable);
    } finally {
      executor.shutdown();
    }
  }

  @Override
  public final void resumeWith(LoadedData result) {
    try {
      delegate.resumeWith(result);
    } finally {
      executor.shutdown();
    }
  }
}
