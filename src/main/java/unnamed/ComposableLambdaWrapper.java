/*
 * Captures every argument of one ComponentRenderer.render call so the call can be replayed later
 * as a two-argument function of a composer and an int. Each invoke casts the first argument to
 * Composer and ignores the passed int. It then forwards the captured values with that composer
 * and a recomputed flag word, and it always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {

    public final Modifier modifier;

    public final boolean enabled;

    public final Function0 content;

    public final ComponentColors colors;

    public final ComponentShape shape;

    public final boolean checked;

    public final Function2 onChange;

    public final boolean interactive;

    public final ComponentStyle style;

    public final int changed;

    public ComposableLambdaWrapper(Modifier modifier, boolean enabled, Function0 content, ComponentColors colors, ComponentShape shape, boolean checked, Function2 onChange, boolean interactive, ComponentStyle style, int changed) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.colors = colors;
        this.shape = shape;
        this.checked = checked;
        this.onChange = onChange;
        this.interactive = interactive;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Sets the lowest bit of the captured changed word before ChangedFlags.update derives the
        // flags passed to render; for example, changed 6 becomes 7.
        ComponentRenderer.render(this.modifier, this.enabled, this.content, this.colors, this.shape, this.checked, this.onChange, this.interactive, this.style, composer, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
