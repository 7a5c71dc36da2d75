/*
 * Holds every argument of a ContentComposables.render call so that the call can be replayed with a
 * fresh composer. invoke passes the stored state, callback, modifier, flags, options, style,
 * padding and slots back to render unchanged. The only value it alters on the way is the changed
 * mask.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecompositionUpdate implements Function2 {
    public final ContentState state;
    public final Function1 onChange;
    public final Modifier modifier;
    public final boolean primaryFlag;
    public final ContentOptions options;
    public final boolean secondaryFlag;
    public final ContentStyle style;
    public final ContentPadding padding;
    public final ContentSlot firstSlot;
    public final ContentSlot secondSlot;
    /**
     * changed and defaults are integer bit masks that reach render on every invoke. It is the
     * stored changed value that reaches render, not the integer passed to invoke.
     */
    public final int changed;
    public final int defaults;

    public RecompositionUpdate(ContentState state, Function1 onChange, Modifier modifier, boolean primaryFlag, ContentOptions options, boolean secondaryFlag, ContentStyle style, ContentPadding padding, ContentSlot firstSlot, ContentSlot secondSlot, int changed, int defaults) {
        this.state = state;
        this.onChange = onChange;
        this.modifier = modifier;
        this.primaryFlag = primaryFlag;
        this.options = options;
        this.secondaryFlag = secondaryFlag;
        this.style = style;
        this.padding = padding;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Integer)changedArg).intValue();
        // The lowest bit of changed is set before ChangedFlags.update runs, and
        // defaults is passed through as stored.
        ContentComposables.render(this.state, this.onChange, this.modifier, this.primaryFlag, this.options, this.secondaryFlag, this.style, this.padding, this.firstSlot, this.secondSlot, composer, ChangedFlags.update(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
