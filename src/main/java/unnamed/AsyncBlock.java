/*
 * Suspend block launched for an image view, by kind: 14 dispatches a load error message to the
 * view wrapper.
 */
package unnamed;

import expo.modules.image.ExpoImageViewWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AsyncBlock implements Function2 {
    public final Object target;
    public final Object value;
    public final Object completion;
    public final int kind;

    public AsyncBlock(Object target, Object value, Object completion, int kind) {
        this.target = target;
        this.value = value;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        switch (kind) {
            case 14:
                ((ExpoImageViewWrapper) target).onLoadError((String) value);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("unknown block kind " + kind);
        }
    }
}
