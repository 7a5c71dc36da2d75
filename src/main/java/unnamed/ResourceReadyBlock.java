/*
 * Suspend block that hands a loaded image to its view wrapper: drawable, size, model and source.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import expo.modules.image.ExpoImageViewWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs when an image has finished loading and hands the view wrapper everything it needs to show
 * it. The constructor captures the drawable, its pixel size, the request model and where the data
 * came from. invoke forwards them in one call and finishes without suspending.
 */
public final class ResourceReadyBlock implements Function2 {
    public final ExpoImageViewWrapper wrapper;
    public final FetchSource dataSource;
    public final Object model;
    public final int width;
    public final int height;
    public final Drawable drawable;
    public final ModuleContext appContext;
    public final Object completion;

    public ResourceReadyBlock(ExpoImageViewWrapper wrapper, FetchSource dataSource, Object model, int width, int height,
            Drawable drawable, ModuleContext appContext, Object completion) {
        this.wrapper = wrapper;
        this.dataSource = dataSource;
        this.model = model;
        this.width = width;
        this.height = height;
        this.drawable = drawable;
        this.appContext = appContext;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The fetch source is converted through LoadSources before it reaches the wrapper. The
        // scope and continuation arguments are not read.
        wrapper.onImageLoaded(drawable, width, height, model, LoadSources.fromDataSource(dataSource));
        return Unit.INSTANCE;
    }
}
