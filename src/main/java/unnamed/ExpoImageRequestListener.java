/*
 * Receives image load outcomes and forwards them to a view wrapper that is held only through a
 * weak reference, so the listener does not keep a discarded view reachable. A failure builds a
 * message, logs it with its root causes and launches a coroutine with it on the app context scope.
 * A success works out the image size, records where the data came from on the target, and launches
 * a coroutine carrying all of it. Both callbacks return false on every path.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import expo.modules.image.ExpoImageViewWrapper;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ExpoImageRequestListener implements ImageLoadListener {

  public final WeakReference wrapperRef;

  public ExpoImageRequestListener(WeakReference wrapperRef) {
    this.wrapperRef = wrapperRef;
  }

  /**
   * A null target throws NullPointerException. A failure with a null model is dropped without
   * logging or dispatch.
   */
  @Override
  public final boolean onLoadFailed(LoadException exception, Object model, LoadTarget target) {
    Objects.requireNonNull(target);
    if(model != null) {
      String message = exception == null ? "Unknown error" : ValueHelpers.concat(exception.getMessage(), "\n call GlideException#logRootCauses(String) for more detail");
      // If the wrapper has already been collected, the failure is still logged but nothing is
      // dispatched.
      AppContextProvider provider = (ExpoImageViewWrapper)this.wrapperRef.get();
      if(provider != null) {
        Coroutines.launch(provider.getAppContext().scope, null, null, new AsyncBlock(provider, message, null, 14), 3);
      }
      Log.e("ExpoImage", message);
      if(exception != null) {
        exception.logRootCauses("ExpoImage");
      }
    }
    return false;
  }

  /**
   * A null model, target or data source is rejected with NullPointerException before any work is
   * done.
   */
  @Override
  public final boolean onResourceReady(Object resource, Object model, LoadTarget target, FetchSource dataSource) {
    Drawable drawable = (Drawable)resource;
    Objects.requireNonNull(model);
    Objects.requireNonNull(target);
    Objects.requireNonNull(dataSource);
    // A SizedDrawable supplies its own width and height, which take precedence. Any other drawable
    // falls back to its intrinsic size, which Android reports as -1 when there is none.
    SizedDrawable sized = drawable instanceof SizedDrawable ? ((SizedDrawable)drawable) : null;
    int width = sized == null ? drawable.getIntrinsicWidth() : sized.width;
    int height = sized == null ? drawable.getIntrinsicHeight() : sized.height;
    boolean isResource = model instanceof Uri && Equality.areEqual(((Uri)model).getScheme(), "android.resource");
    // The source is written before the wrapper check, so it is recorded even when the view is
    // gone.
    SourceAwareTarget sourceTarget = target instanceof SourceAwareTarget ? ((SourceAwareTarget)target) : null;
    if(sourceTarget != null) {
      // android.resource URIs are reported as memory loads
      sourceTarget.source = isResource ? LoadSource.MEMORY : LoadSources.fromDataSource(dataSource);
    }
    ExpoImageViewWrapper wrapper = (ExpoImageViewWrapper)this.wrapperRef.get();
    if(wrapper == null) {
      return false;
    }
    ModuleContext appContext = wrapper.getAppContext();
    // All data the view needs is captured in the block so that it can run later on the app's
    // coroutine scope.
    Coroutines.launch(appContext.scope, null, null, new ResourceReadyBlock(wrapper, dataSource, model, width, height, drawable, appContext, null), 3);
    return false;
  }
}
