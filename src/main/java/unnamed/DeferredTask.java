/*
 * Runnable that carries one target object and a kind, and on run performs the deferred step for
 * that kind. The steps include finishing a side-sheet settle, re-measuring a view, applying queued
 * keyboard commands and timing out a messaging intent. Other kinds forward to the target's own
 * method. Each case casts the target to the type it expects, so the kind and target given to the
 * constructor must agree or run throws ClassCastException.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.fabric.ViewTransitionSnapshotManager;
import com.facebook.react.fabric.mounting.SurfaceMountingManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.swmansion.reanimated.Utils;

import expo.modules.notifications.notifications.handling.SingleNotificationHandlerTask;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                SettlingTracker tracker = (SettlingTracker) obj;
                // The posted flag is cleared before anything else, so the tracker no longer counts
                // this step as posted even when it returns early.
                tracker.settlingPosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, continues toward the stored target
                // state. Otherwise, if the sheet's h field is 2, it applies the target state
                // directly through x.
                if (dragHelper != null && dragHelper.isSettling()) {
                    tracker.continueSettling(tracker.targetState);
                    return;
                }
                if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.x(tracker.targetState);
                }
                return;
            case 1:
                SingleNotificationHandlerTask.a((SingleNotificationHandlerTask) obj);
                return;
            case 2:
                ((DeferredOperation) obj).perform();
                return;
            case 3:
                MeasuredLayoutView layoutView = (MeasuredLayoutView) obj;
                layoutView.layoutPending = false;
                // After the pending flag is cleared, re-measures at the view's current width and
                // height with EXACTLY specs, then lays out at its current bounds.
                layoutView.measure(View.MeasureSpec.makeMeasureSpec(layoutView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layoutView.getHeight(), View.MeasureSpec.EXACTLY));
                layoutView.layout(layoutView.getLeft(), layoutView.getTop(), layoutView.getRight(), layoutView.getBottom());
                return;
            case 4:
                SurfaceMountingManager.b((SurfaceMountingManager) obj);
                return;
            case 5:
                ScheduledInvocation invocation = (ScheduledInvocation) obj;
                // The pending flag is cleared before the action is invoked.
                invocation.pending = false;
                ((Function0) invocation.action).invoke();
                return;
            case 6:
                ((UpdateTarget) obj).update();
                return;
            case 7:
                ((TextInputLayout) obj).q.requestLayout();
                return;
            case 8:
                InputSessionHost sessionHost = (InputSessionHost) obj;
                InputMethodController controller = sessionHost.inputController;
                sessionHost.pendingRunnable = null;
                ObjectVector commands = sessionHost.commands;
                View view = sessionHost.view;
                // If the host view is not focused and focus sits in another text editor, the
                // queued commands are dropped without touching the keyboard or restarting input.
                if (!view.isFocused()) {
                    View focused = view.getRootView().findFocus();
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        commands.clear();
                        return;
                    }
                }
                Object[] content = commands.content;
                int size = commands.size;
                Boolean restart = null;
                Boolean show = null;
                // Folds the queue into two results, restart and show. Ordinal 0 sets both to true,
                // and ordinal 1 sets both to false. Ordinals 2 and 3 set show to whether the
                // command is ShowKeyboard, unless restart is already false. For example, ordinal 0
                // then ShowKeyboard gives restart true and show true, while ordinal 1 then
                // ShowKeyboard leaves both false.
                for (int i = 0; i < size; i++) {
                    InputCommand command = (InputCommand) content[i];
                    int ordinal = command.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2 || ordinal == 3) {
                                if (!Equality.areEqual(restart, Boolean.FALSE)) {
                                    show = command == InputCommand.ShowKeyboard;
                                }
                            } else {
                                // Any other ordinal is treated as impossible through
                                // Failures.unreachable.
                                Failures.unreachable();
                                return;
                            }
                        } else {
                            restart = Boolean.FALSE;
                            show = restart;
                        }
                    } else {
                        restart = Boolean.TRUE;
                        show = restart;
                    }
                }
                // The queue is emptied before acting, so each command is applied once.
                commands.clear();
                // A true restart restarts input before the keyboard is shown or hidden, while a
                // false restart restarts it afterwards. When restart stays null, input is not
                // restarted, and when show stays null, the keyboard is left alone.
                if (Equality.areEqual(restart, Boolean.TRUE)) {
                    ((InputMethodManager) ((Lazy) controller.inputMethodManager).getValue()).restartInput((View) controller.hostView);
                }
                if (show != null) {
                    if (show) {
                        ((SoftwareKeyboard) ((KeyboardHolder) controller.keyboardHolder).keyboard).show();
                    } else {
                        ((SoftwareKeyboard) ((KeyboardHolder) controller.keyboardHolder).keyboard).hide();
                    }
                }
                if (Equality.areEqual(restart, Boolean.FALSE)) {
                    ((InputMethodManager) ((Lazy) controller.inputMethodManager).getValue()).restartInput((View) controller.hostView);
                }
                return;
            case 9:
                Utils.a((Runnable[]) obj);
                return;
            case 10:
                ((Function0) obj).invoke();
                return;
            case 11:
                ((Function0) obj).invoke();
                return;
            case 12:
                ((Function0) obj).invoke();
                return;
            case 13:
                ViewTransitionSnapshotManager.b((ViewTransitionSnapshotManager) obj);
                return;
            case 14:
                IntentDispatch dispatch = (IntentDispatch) obj;
                // Logs a warning under the FirebaseMessaging tag naming the intent's action, then
                // completes the dispatch's completion with null.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + dispatch.intent.getAction() + " finishing.");
                dispatch.completion.c(null);
                return;
            default:
                // Does not run the work here; instead it wraps the work in an IndexedRunnable of
                // kind 25 and enqueues it on the work's own queue.
                PendingWork work = (PendingWork) obj;
                WorkQueue queue = (WorkQueue) work.queue;
                queue.enqueue(new IndexedRunnable(25, work));
                return;
        }
    }
}
