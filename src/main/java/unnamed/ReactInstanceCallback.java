/*
 * Runs an InstanceTask on a ReactInstance once one is delivered, acting as a one-argument
 * function. Before running the task, it logs the tag with "Execute" through the host's n field.
 * Index 0 hands the task to the instance's h method; any other index hands it to g. The function
 * always returns Unit.
 */
package unnamed;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReactInstanceCallback implements Function1 {

    public final String tag;
    public final ReactHostImpl host;
    public final InstanceTask callback;

    public final int index;

    public ReactInstanceCallback(ReactHostImpl host, String tag, InstanceTask callback, int index) {
        this.index = index;
        this.host = host;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object instance) {
        ReactInstance reactInstance = (ReactInstance) instance;
        switch (this.index) {
            case 0:
                // A null instance throws NullPointerException here, before anything is logged.
                Objects.requireNonNull(reactInstance);
                this.host.n.j(this.tag, "Execute");
                reactInstance.h(this.callback);
                break;
            default:
                Objects.requireNonNull(reactInstance);
                this.host.n.j(this.tag, "Execute");
                reactInstance.g(this.callback);
                break;
        }
        return Unit.INSTANCE;
    }
}
