/*
 * Runs an InstanceTask on a ReactInstance once one is delivered, acting as a one-argument
 * function. Before running the task, it logs the tag with "Execute" through the host's n field.
 * Index 0 hands the task to the instance's h method; any other index hands it to g. The function
 * always returns Unit.
 */
package unnamed;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReactInstanceCallback implements Function1 {

    public final String tag;
    public final ReactHostImpl host;
    public final InstanceTask callback;

    public final int index;

    public ReactInstanceCallback(ReactHostImpl reactHostImpl, String tag, InstanceTask callback, int index) {
        this.index = index;
        this.host = reactHostImpl;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object result) {
        int kind = this.index;
        ReactInstance reactInstance = (ReactInstance) result;
        ReactHostImpl reactHostImpl = this.host;
        String str = this.tag;
        InstanceTask callback = this.callback;
        switch (kind) {
            case 0: {
                AtomicInteger counter = ReactHostImpl.y;
                // A null instance throws NullPointerException here, before anything is logged.
                reactInstance.getClass();
                reactHostImpl.n.j(str, "Execute");
                reactInstance.h(callback);
                break;
            }
            default: {
                AtomicInteger counter = ReactHostImpl.y;
                reactInstance.getClass();
                reactHostImpl.n.j(str, "Execute");
                reactInstance.g(callback);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
