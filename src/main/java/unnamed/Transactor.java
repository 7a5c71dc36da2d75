/*
 * Runs a suspend block inside a transaction on its scheduler.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface Transactor {
    Object runInTransaction(Function2 block, CallContext context);

    TaskScheduler getScheduler();
}
