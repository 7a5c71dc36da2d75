/*
 * A component drawn by a presenter with colours, state and shape, whose composable content runs
 * inside its node; its restart scope replays the call through StatefulComposableWrapper.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Emits a StatefulComponent node whose properties are the presenter, colours, state, shape and the
 * three booleans. The node's content runs the given composable. When nothing has changed, the
 * group is skipped, and the restart scope gets a wrapper that repeats this call.
 */
public final class StatefulComponentRenderer {

    public static void render(ContentPresenter presenter, ComponentColors colors, ComponentState state, ComponentShape shape, boolean enabled, boolean focused, boolean pressed, Function2 content, Composer parent, int flags, int changed) {
        ComposerImpl composer = (ComposerImpl) parent;
        composer.startRestartGroup(1164583537);
        // All eight arguments are compared against their remembered values in a single call.
        boolean argsChanged = composer.changedAll(presenter, colors, state, shape, enabled, focused, pressed, content);
        // The flags bit and the argument comparison together decide whether to emit or skip.
        if (composer.shouldExecute(flags & 1, argsChanged)) {
            NodeHelpers.INSTANCE.emit(composer, "StatefulComponent", EmptyModifier.instance, node -> {
                // The outer composer is used here instead of the node argument, and the flag word
                // passed is always 0.
                content.invoke(composer, 0);
                return Unit.INSTANCE;
            }, "presenter", presenter, "colors", colors, "state", state, "shape", shape, "enabled", enabled, "focused", focused, "pressed", pressed);
        } else {
            composer.skipToGroupEnd();
        }
        // The scope is null when the group has nothing that can recompose it, and in that case no
        // replay is set.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new StatefulComposableWrapper(presenter, colors, state, shape, enabled, focused, pressed, content, flags, changed);
        }
    }
}
