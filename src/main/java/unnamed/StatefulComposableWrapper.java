/*
 * Replays one StatefulComponentRenderer.render call with all its captured arguments when invoked
 * as a function of a composer and an int. The passed int is ignored. The lowest bit is forced on
 * in the captured flags, and the result of ChangedFlags.update becomes the first flag word. The
 * changed field is forwarded unchanged as the second flag word, and Unit is always returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatefulComposableWrapper implements Function2 {

    public final ContentPresenter presenter;

    public final ComponentColors colors;

    public final ComponentState state;

    public final ComponentShape shape;

    public final boolean enabled;

    public final boolean focused;

    public final boolean pressed;

    public final Function2 content;

    public final int flags;

    public final int changed;

    public StatefulComposableWrapper(ContentPresenter presenter, ComponentColors colors, ComponentState state, ComponentShape shape, boolean enabled, boolean focused, boolean pressed, Function2 content, int flags, int changed) {
        this.presenter = presenter;
        this.colors = colors;
        this.state = state;
        this.shape = shape;
        this.enabled = enabled;
        this.focused = focused;
        this.pressed = pressed;
        this.content = content;
        this.flags = flags;
        this.changed = changed;
    }


    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // For example, flags 4 becomes 5 before update, while changed is not touched.
        StatefulComponentRenderer.render(this.presenter, this.colors, this.state, this.shape, this.enabled, this.focused, this.pressed, this.content, composer, ChangedFlags.update(this.flags | 1), this.changed);
        return Unit.INSTANCE;
    }

}
