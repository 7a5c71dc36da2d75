/*
 * Receives the outcome of a load: its data or the failure.
 */
package unnamed;

public abstract class LoaderCallback {
    public abstract void resumeWith(LoadedData result);

    public abstract void resumeWithException(Throwable throwable);
}
