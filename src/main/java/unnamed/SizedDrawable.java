/*
 * A drawable that draws another at a size of its own.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Wraps another drawable and forwards drawing, alpha, colour filter and opacity to it. Its width
 * and height are fixed when it is constructed.
 */
public class SizedDrawable extends Drawable {
    public final Drawable inner;
    public final int width;
    public final int height;

    public SizedDrawable(Drawable inner, int width, int height) {
        this.inner = inner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds are copied on every draw, so the inner drawable always fills the area this
        // one was given.
        inner.setBounds(getBounds());
        inner.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        inner.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        inner.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return inner.getOpacity();
    }
}
