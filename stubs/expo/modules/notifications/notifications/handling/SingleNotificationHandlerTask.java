// Stand-in for expo-notifications' SingleNotificationHandlerTask: a finishes the task on time-out
// (once) and runs its time-out callback.
package expo.modules.notifications.notifications.handling;

public class SingleNotificationHandlerTask {
    public final Runnable onTimeout;
    public boolean finished;

    public SingleNotificationHandlerTask(Runnable onTimeout) {
        this.onTimeout = onTimeout;
    }

    public static void a(SingleNotificationHandlerTask task) {
        if (task.finished) {
            return;
        }
        task.finished = true;
        task.onTimeout.run();
    }
}
