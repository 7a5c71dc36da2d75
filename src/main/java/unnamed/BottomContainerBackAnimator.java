/*
 * Runs a predictive-back shrink of a bottom container. updateProgress maps gesture progress to a
 * scale that takes up to two fixed resource distances off the view's width and height, anchored at
 * its bottom edge. It also stretches each child vertically so the child keeps its proportions.
 * createRestoreAnimator animates the view and every child back to scale 1.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import app.tailtogether.R;

public final class BottomContainerBackAnimator extends BackAnimatorBase {
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BottomContainerBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        // The distances are absolute pixel values read once, so the same gesture shrinks a small
        // view by a larger fraction than a large one.
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createRestoreAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The children are reset only on SCALE_Y, because updateProgress changes only their
        // vertical scale.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.view, (Property<View, Float>) View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(this.view, (Property<View, Float>) View.SCALE_Y, 1.0f));
        View view = this.view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            while (i < viewGroup.getChildCount()) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), (Property<View, Float>) View.SCALE_Y, 1.0f));
                i++;
            }
        }
        animatorSet.setInterpolator(new PresetInterpolator(1));
        return animatorSet;
    }

    public final void updateProgress(float f) {
        float interpolation = this.interpolator.getInterpolation(f);
        float width = this.view.getWidth();
        float height = this.view.getHeight();
        // A view that has no size yet would divide by zero below, so the update is skipped.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // For example, width 400 px, a maximum distance of 40 px and interpolated progress 0.5
        // give shrinkX = lerp(0, 0.1, 0.5) = 0.05, so scaleX is 0.95.
        float shrinkX = AnimationMath.lerp(0.0f, this.maxScaleXDistance / width, interpolation);
        float shrinkY = AnimationMath.lerp(0.0f, this.maxScaleYDistance / height, interpolation);
        float scaleX = 1.0f - shrinkX;
        float scaleY = 1.0f - shrinkY;
        if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
            return;
        }
        this.view.setScaleX(scaleX);
        // Pivoting at the bottom edge makes the container shrink toward the bottom of the screen.
        this.view.setPivotY(height);
        this.view.setScaleY(scaleY);
        View view = this.view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            while (i < viewGroup.getChildCount()) {
                // For example, scaleX 0.95 and scaleY 0.9 give the child a scaleY of about 1.056,
                // so after the parent's 0.9 its net vertical scale is 0.95.
                View childAt = viewGroup.getChildAt(i);
                // A pivot of minus the child's top sits on the parent's top edge, so every child
                // scales about the same line.
                childAt.setPivotY(-childAt.getTop());
                // children are stretched back so they keep their horizontal/vertical ratio
                childAt.setScaleY(scaleY != 0.0f ? scaleX / scaleY : 1.0f);
                i++;
            }
        }
    }
}
