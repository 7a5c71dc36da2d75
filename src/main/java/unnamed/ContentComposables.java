/*
 * Content with state, change callback, options, style, padding and two composable slots, emitted
 * as one node; its restart scope replays the call through RecompositionUpdate.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentComposables {

    public static void render(ContentState state, Function1 onChange, Modifier modifier, boolean primaryFlag, ContentOptions options, boolean secondaryFlag, ContentStyle style, ContentPadding padding, ContentSlot firstSlot, ContentSlot secondSlot, Composer parent, int changed, int defaults) {
        ComposerImpl composer = (ComposerImpl) parent;
        composer.startRestartGroup(-572840226);
        // Bit 2 of defaults: the modifier was left out.
        Modifier used = (defaults & 4) != 0 ? EmptyModifier.instance : modifier;
        // The defaulted modifier is compared rather than the raw argument, so a left-out modifier
        // compares as EmptyModifier on every pass.
        boolean argsChanged = composer.changedAll(state, onChange, used, primaryFlag, options, secondaryFlag, style, padding, firstSlot, secondSlot);
        // shouldExecute weighs the lowest bit of changed with argsChanged; when it declines,
        // skipToGroupEnd keeps this group's earlier output.
        if (composer.shouldExecute(changed & 1, argsChanged)) {
            NodeHelpers.INSTANCE.emit(composer, "Content", used, node -> {
                // Slots run in order, first then second, and a null slot or a slot with null
                // content is passed over.
                for (ContentSlot slot : new ContentSlot[] {firstSlot, secondSlot}) {
                    if (slot != null && slot.content != null) {
                        slot.content.invoke(composer, 0);
                    }
                }
                return Unit.INSTANCE;
            }, "state", state, "onChange", onChange, "primaryFlag", primaryFlag, "options", options, "secondaryFlag", secondaryFlag, "style", style, "padding", padding);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The replay keeps the raw modifier and defaults rather than the resolved modifier, so
            // each replay re-applies bit 2 and picks EmptyModifier again.
            scope.updateScope = new RecompositionUpdate(state, onChange, modifier, primaryFlag, options, secondaryFlag, style, padding, firstSlot, secondSlot, changed, defaults);
        }
    }
}
