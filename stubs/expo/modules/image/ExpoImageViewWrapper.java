// Stand-in for expo-image's view wrapper: keeps its app context and the last error or loaded image it is given.
package expo.modules.image;

import android.graphics.drawable.Drawable;

import unnamed.AppContextProvider;
import unnamed.LoadSource;
import unnamed.ModuleContext;

/**
 * This is a plain object here, not a view as in expo-image, and load results are only stored.
 */
public class ExpoImageViewWrapper implements AppContextProvider {
    public final ModuleContext appContext;
    public String error;
    public Drawable drawable;
    public int width;
    public int height;
    public Object model;
    public LoadSource source;

    public ExpoImageViewWrapper(ModuleContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public ModuleContext getAppContext() {
        return appContext;
    }

    public void onLoadError(String message) {
        error = message;
    }

    public void onImageLoaded(Drawable drawable, int width, int height, Object model, LoadSource source) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
        this.model = model;
        this.source = source;
    }
}
