// Every DeferredTask kind does its step on its target, kind 8 folds the keyboard command queue.
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import com.facebook.react.fabric.ViewTransitionSnapshotManager;
import com.facebook.react.fabric.mounting.SurfaceMountingManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import expo.modules.notifications.notifications.handling.SingleNotificationHandlerTask;

import java.util.*;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a DeferredTask, built from an integer kind and a target, once for each kind, and checks the
 * effect that step has on a target prepared for it. run() builds and runs a task at once, so every
 * assertion follows a synchronous step. Kind 0 drives a settling tracker: while the sheet's drag
 * helper is settling it stays posted, and otherwise it applies the target state and clears its
 * posted flag. Kind 8 drains the keyboard commands queued on an input session and applies them as
 * one combined action.
 */
@RunWith(RobolectricTestRunner.class)
public class DeferredTaskTest {
    static void run(int kind, Object target) { new DeferredTask(kind, target).run(); }

    @Test
    public void everyKindDoesItsStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ran collects a marker from each callback, so the final list shows that each kind invoked
        // its callback once and in call order.
        List<Object> ran = new ArrayList<>();

        SideSheetBehavior sheet = new SideSheetBehavior();
        sheet.i = new DragHelper();
        // The helper starts out settling, so the first run takes the re-post path and leaves the
        // state alone.
        sheet.i.state = DragHelper.STATE_SETTLING;
        SettlingTracker tracker = new SettlingTracker(sheet, new View(activity));
        tracker.targetState = 3;
        tracker.settlingPosted = true;
        run(0, tracker);
        assertTrue(tracker.settlingPosted);  // re-posted toward state 3
        sheet.i.state = 0;  // not settling
        // The sheet starts at state 2, so reading 3 afterwards shows the tracker's target state
        // was applied.
        sheet.h = 2;
        run(0, tracker);
        assertEquals(3, sheet.h);
        assertFalse(tracker.settlingPosted);

        run(1, new SingleNotificationHandlerTask(() -> ran.add(1)));
        run(2, (DeferredOperation) () -> ran.add(2));
        SurfaceMountingManager mounting = new SurfaceMountingManager();
        // Kind 4 runs the items queued on the mounting manager.
        mounting.pendingItems.add(() -> ran.add(4));
        run(4, mounting);
        ScheduledInvocation invocation = new ScheduledInvocation(() -> ran.add(5));
        // Kind 5 both clears pending and invokes the wrapped callback.
        invocation.pending = true;
        run(5, invocation);
        assertFalse(invocation.pending);
        run(6, (UpdateTarget) () -> ran.add(6));
        run(9, new Runnable[]{() -> ran.add(9)});
        run(10, (Function0) () -> ran.add(10));
        run(11, (Function0) () -> ran.add(11));
        run(12, (Function0) () -> ran.add(12));
        // The queue's executor records "queued" before it runs the work. "queued" therefore comes
        // before 25 in ran, which shows that kind 15 goes through the queue instead of calling the
        // work directly.
        WorkQueue queue = new WorkQueue(work -> {
            ran.add("queued");
            work.run();
        });
        run(15, new PendingWork(queue, () -> ran.add(25)));
        assertEquals(Arrays.asList(1, 2, 4, 5, 6, 9, 10, 11, 12, "queued", 25), ran);

        MeasuredLayoutView measured = new MeasuredLayoutView(activity);
        // Laid out at 120 wide, the view reports a measured width of 120 once kind 3 has cleared
        // layoutPending.
        measured.layout(0, 0, 120, 40);
        measured.layoutPending = true;
        run(3, measured);
        assertFalse(measured.layoutPending);
        assertEquals(120, measured.getMeasuredWidth());

        TextInputLayout field = new TextInputLayout(activity);
        field.layout(0, 0, 10, 10);
        // Kind 7 is observed through a pending layout request on the field's inner view q.
        run(7, field);
        assertTrue(field.q.isLayoutRequested());

        ViewTransitionSnapshotManager snapshots = new ViewTransitionSnapshotManager();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        snapshots.snapshots.put(1, bitmap);
        // Kind 13 recycles the stored bitmap and removes it from the map.
        run(13, snapshots);
        assertTrue(bitmap.isRecycled() && snapshots.snapshots.isEmpty());

        IntentDispatch dispatch = new IntentDispatch(new Intent("com.example.MSG"));
        // Kind 14 marks its completion as done and logs a message that contains the intent's
        // action.
        run(14, dispatch);
        assertTrue(dispatch.completion.completed);
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.contains("com.example.MSG"));
    }

    @Test
    public void keyboardCommandsFoldIntoOneStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText host = new EditText(activity), other = new EditText(activity);
        root.addView(host);
        root.addView(other);
        activity.setContentView(root);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        InputSessionHost session = new InputSessionHost(host);
        host.requestFocus();

        // StartInput followed by ShowKeyboard is applied in one run: the keyboard ends up visible
        // and the queue is empty.
        session.sendCommand(InputCommand.StartInput);
        session.sendCommand(InputCommand.ShowKeyboard);
        run(8, session);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertEquals(0, session.commands.size);

        // StopInput followed by ShowKeyboard folds to hidden. The later show does not undo the
        // stop queued before it.
        session.sendCommand(InputCommand.StopInput);
        session.sendCommand(InputCommand.ShowKeyboard);
        run(8, session);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        other.requestFocus();  // focus in another editor drops the queue
        session.sendCommand(InputCommand.ShowKeyboard);
        run(8, session);
        // The queue is emptied without showing the keyboard, because the focused editor is no
        // longer the session's host.
        assertEquals(0, session.commands.size);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
