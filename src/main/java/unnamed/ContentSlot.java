/*
 * A composable slot of ContentComposables: its content runs with the composer, or nothing when null.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContentSlot {

    public final Function2 content;

    public ContentSlot(Function2 content) {
        this.content = content;
    }
}
