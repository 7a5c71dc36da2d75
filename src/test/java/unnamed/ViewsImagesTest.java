/*
 * Checks view and image parts on Robolectric: a back-gesture animator that scales a container and
 * counter-scales its child, a transition set run in sequence, an accessibility delegate for an
 * edit text, a decoder that detects the encoded format before choosing a decoder, and a request
 * listener that forwards load results to a weakly held wrapper. The tests share only the
 * application context; each builds its own views and inputs. The decode test adds a key to the
 * static ExtrasConfig.ENABLED_KEYS set and clears the set straight after.
 */
package unnamed;

import static org.junit.Assert.*;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import expo.modules.image.ExpoImageViewWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsImagesTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backProgressShrinksContainerAndRestores() {
        FrameLayout parent = new FrameLayout(context);
        View child = new View(context);
        parent.addView(child);
        BottomContainerBackAnimator animator = new BottomContainerBackAnimator(parent);
        animator.updateProgress(0.5f); // not laid out yet: nothing changes
        // 0 tolerance: the scale must be exactly 1.
        assertEquals(1f, parent.getScaleX(), 0);
        // Parent 400 by 200; the child spans y 50 to 150 inside it.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 200);
        child.layout(0, 50, 400, 150);
        // Progress goes through the animator's interpolator before it scales anything.
        float p = animator.interpolator.getInterpolation(0.5f);
        animator.updateProgress(0.5f);
        // Each axis shrinks by up to 40 px times the interpolated progress: 40/400 for width and
        // 40/200 for height, so at p = 1 the scales would be 0.9 and 0.8.
        float scaleX = 1 - 40f / 400 * p, scaleY = 1 - 40f / 200 * p;
        assertEquals(scaleX, parent.getScaleX(), 1e-5);
        assertEquals(scaleY, parent.getScaleY(), 1e-5);
        // The parent pivots on its bottom edge, y 200.
        assertEquals(200f, parent.getPivotY(), 0);
        // -50 in the child's coordinates is the parent's top edge, since the child starts at y 50.
        assertEquals(-50f, child.getPivotY(), 0);
        // The child's vertical scale is scaleX / scaleY, so together with the parent's scaleY its
        // contents scale by scaleX on both axes.
        assertEquals(scaleX / scaleY, child.getScaleY(), 1e-5);
        AnimatorSet restore = animator.createRestoreAnimator();
        restore.start();
        // Ending the restore animator applies its end values, all scales back at 1.
        restore.end();
        assertEquals(1f, parent.getScaleX(), 0);
        assertEquals(1f, parent.getScaleY(), 0);
        assertEquals(1f, child.getScaleY(), 0);
    }

    @Test
    public void pipelineFadesOutMovesThenFadesIn() {
        DefaultPipeline pipeline = new DefaultPipeline();
        // Ordering 1 is TransitionSet.ORDERING_SEQUENTIAL, so the three transitions run one after
        // another.
        assertEquals(1, pipeline.getOrdering());
        assertEquals(3, pipeline.getTransitionCount());
        // Fade mode 2 is Fade.OUT and mode 1 is Fade.IN, with ChangeBounds between them.
        assertEquals(2, ((android.transition.Fade) pipeline.getTransitionAt(0)).getMode());
        assertTrue(pipeline.getTransitionAt(1) instanceof android.transition.ChangeBounds);
        assertEquals(1, ((android.transition.Fade) pipeline.getTransitionAt(2)).getMode());
    }

    @Test
    public void accessibilityClickMovesCursorToEndAndClicks() {
        FocusableEditText field = new FocusableEditText(context);
        field.setText("hello");
        boolean[] clicked = {false};
        field.setOnClickListener(v -> clicked[0] = true);
        field.setAccessibilityDelegate(new EditTextAccessibilityDelegate(field, false, 0));
        // A click action moves the cursor to the end of "hello", offset 5, and also runs the click
        // listener.
        assertTrue(field.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null));
        assertTrue(clicked[0]);
        assertEquals(5, field.getSelectionStart());
        Bundle args = new Bundle(); // other actions reach the platform
        args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, 1);
        args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, 3);
        // The set-selection arguments 1 and 3 reach the field unchanged.
        assertTrue(field.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, args));
        assertEquals(1, field.getSelectionStart());
        assertEquals(3, field.getSelectionEnd());
    }

    /**
     * Encodes a blank 3 by 2 bitmap at quality 90, so the decoded size can be checked against 3
     * and 2.
     */
    static byte[] encode(Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        return out.toByteArray();
    }

    @Test
    public void decodeRoutesByDetectedFormat() {
        StaticBitmapImage jpegResult = new StaticBitmapImage(new ResourceRef(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), QualityLevel.FULL, 1, 1);
        HashMap decoders = new HashMap();
        // Only JPEG has its own decoder here; the PNG below goes to the bitmap backend.
        decoders.put(DetectedFormat.JPEG, (PipelineDecoder) (input, length, quality, settings) -> jpegResult);
        FormatRoutingDecoder router = new FormatRoutingDecoder(null, new BitmapDecoderBackend(), decoders);
        EncodedInput jpeg = new EncodedInput(encode(Bitmap.CompressFormat.JPEG));
        // Decoding also records the detected format on the input.
        assertSame(jpegResult, router.decode(jpeg, 0, QualityLevel.FULL, new DecodeSettings()));
        assertEquals(DetectedFormat.JPEG, jpeg.format);
        // Enables the is_rounded extra for the PNG decode only.
        ExtrasConfig.ENABLED_KEYS.add("is_rounded");
        EncodedInput png = new EncodedInput(encode(Bitmap.CompressFormat.PNG));
        StaticBitmapImage image = (StaticBitmapImage) router.decode(png, 0, QualityLevel.FULL, new DecodeSettings());
        ExtrasConfig.ENABLED_KEYS.clear();
        assertEquals(DetectedFormat.PNG, png.format);
        assertEquals(3, image.width);
        assertEquals(2, image.height);
        // The bitmap backend reports is_rounded as false.
        assertEquals(Boolean.FALSE, image.extras.get("is_rounded"));
        assertFalse(image.ref.bitmap.isRecycled());
        image.ref.close(); // the router closed its own share, so this was the last
        assertTrue(image.ref.bitmap.isRecycled());
    }

    @Test
    public void failedFormatListingRethrows() {
        IOException failure = new IOException("unreadable");
        // An input whose stream throws on its first read, so format detection fails.
        EncodedInput input = new EncodedInput(new byte[0]) {
            @Override
            public InputStream getInputStream() {
                return new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw failure;
                    }
                };
            }
        };
        try {
            new FormatRoutingDecoder(null, new BitmapDecoderBackend(), new HashMap()).decode(input, 0, QualityLevel.FULL, new DecodeSettings());
            fail();
        } catch (Exception e) {
            // The same IOException comes out, not wrapped.
            assertSame(failure, e);
        }
        // No format is recorded when detection fails.
        assertNull(input.format);
    }

    @Test
    public void listenerDispatchesFailuresAndLoadedImages() {
        ExpoImageViewWrapper wrapper = new ExpoImageViewWrapper(new ModuleContext(EmptyCoroutineContext.INSTANCE));
        ExpoImageRequestListener listener = new ExpoImageRequestListener(new WeakReference(wrapper));
        SourceAwareTarget target = new SourceAwareTarget();
        // onLoadFailed returns false here and the wrapper gets the message.
        assertFalse(listener.onLoadFailed(new LoadException("boom", new IOException("disk")), "model", target));
        // The wrapper's error is the exception's message followed by a line pointing to more
        // detail.
        assertEquals("boom\n call GlideException#logRootCauses(String) for more detail", wrapper.error);
        listener.onLoadFailed(null, "model", target);
        // A null exception gives the fallback text "Unknown error".
        assertEquals("Unknown error", wrapper.error);
        listener.onLoadFailed(new LoadException("dropped"), null, target); // no model: dropped
        assertEquals("Unknown error", wrapper.error);
        Uri uri = Uri.parse("https://example.com/a.png");
        SizedDrawable drawable = new SizedDrawable(new ColorDrawable(), 30, 40);
        // A data disk cache fetch is recorded on the target as DISK; the drawable, its 30 by 40
        // size and the model reach the wrapper.
        assertFalse(listener.onResourceReady(drawable, uri, target, FetchSource.DATA_DISK_CACHE));
        assertEquals(LoadSource.DISK, target.source);
        assertSame(drawable, wrapper.drawable);
        assertEquals(30, wrapper.width);
        assertEquals(40, wrapper.height);
        assertSame(uri, wrapper.model);
        // For this resource URI fetched as REMOTE, the target records MEMORY.
        listener.onResourceReady(new ColorDrawable(), Uri.parse("android.resource://app/1"), target, FetchSource.REMOTE);
        assertEquals(LoadSource.MEMORY, target.source);
        // A plain ColorDrawable without a given size leaves the wrapper's width at -1.
        assertEquals(-1, wrapper.width);
        // a collected wrapper: the source is still recorded, nothing is dispatched
        ExpoImageRequestListener orphan = new ExpoImageRequestListener(new WeakReference(null));
        assertFalse(orphan.onResourceReady(drawable, uri, target, FetchSource.MEMORY_CACHE));
        assertEquals(LoadSource.MEMORY, target.source);
        // onLoadFailed also returns false when the wrapper is gone.
        assertFalse(orphan.onLoadFailed(null, "model", target));
    }
}
