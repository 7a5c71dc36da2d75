/*
 * A component (modifier, enabled, click callback, colours, shape, checked state, change callback,
 * style) emitted as one node; its restart scope replays the call through ComposableLambdaWrapper.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComponentRenderer {

    public static void render(Modifier modifier, boolean enabled, Function0 content, ComponentColors colors, ComponentShape shape, boolean checked, Function2 onChange, boolean interactive, ComponentStyle style, Composer parent, int changed) {
        ComposerImpl composer = (ComposerImpl) parent;
        // The key is fixed, so every pass finds the same restart group at this place.
        composer.startRestartGroup(-1413623905);
        // All nine arguments are compared, none skipped, so each one keeps its own slot in the
        // same order even after an earlier argument has changed.
        boolean argsChanged = composer.changedAll(modifier, enabled, content, colors, shape, checked, onChange, interactive, style);
        // Only bit 0 of changed is read as the force flag. The body runs when forced, when any
        // argument changed, when the group is new or when its scope was invalidated; otherwise the
        // previous node and slots are kept.
        if (composer.shouldExecute(changed & 1, argsChanged)) {
            NodeHelpers.INSTANCE.emit(composer, "Component", modifier, null, "enabled", enabled, "content", content, "colors", colors, "shape", shape, "checked", checked, "onChange", onChange, "interactive", interactive, "style", style);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        // The scope is null only when the group has none. Otherwise updateScope is built from this
        // call's arguments and flags, so an invalidation replays the same call.
        if (scope != null) {
            scope.updateScope = new ComposableLambdaWrapper(modifier, enabled, content, colors, shape, checked, onChange, interactive, style, changed);
        }
    }
}
