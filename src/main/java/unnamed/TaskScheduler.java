/*
 * Scheduler on which a Transactor runs its transactions.
 */
package unnamed;

public interface TaskScheduler {
}
