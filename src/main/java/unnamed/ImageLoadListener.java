/*
 * Hears the outcome of an image load; true from a callback means it was fully handled.
 */
package unnamed;

public interface ImageLoadListener {
    boolean onLoadFailed(LoadException exception, Object model, LoadTarget target);

    boolean onResourceReady(Object resource, Object model, LoadTarget target, FetchSource dataSource);
}
