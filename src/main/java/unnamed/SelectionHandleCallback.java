package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills semantics data for a text selection handle. When invoked with a receiver, it reads the
 * handle's current packed position and stores under HandleSemanticsKeys.INFO which handle it is,
 * where it is, and which side it is anchored to. It returns Unit.
 */
public final class SelectionHandleCallback implements Function1 {
    public final boolean isLeftSide;
    public final boolean isStartHandle;
    public final PositionSource positionProvider;

    public SelectionHandleCallback(PositionSource positionProvider, boolean isStartHandle, boolean isLeftSide) {
        this.positionProvider = positionProvider;
        this.isStartHandle = isStartHandle;
        this.isLeftSide = isLeftSide;
    }

    @Override
    public final Object invoke(Object receiverArg) {
        SemanticsReceiver receiver = (SemanticsReceiver) receiverArg;
        // The position is read on each invocation, not at construction, so the stored info
        // reflects the handle's position at that moment.
        long position = this.positionProvider.currentPosition();
        // the last argument is false when both packed coordinates hold the NaN marker of an unspecified position
        receiver.set(HandleSemanticsKeys.INFO, new HandleSemanticsInfo(this.isStartHandle ? HandleKind.SelectionStart : HandleKind.SelectionEnd, position, this.isLeftSide ? HandleAnchor.Left : HandleAnchor.Right, (0x7fffffff7fffffffL & position) != TextFieldState.UNSPECIFIED));
        return Unit.INSTANCE;
    }
}
