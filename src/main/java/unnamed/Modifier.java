/*
 * A modifier chain element; then joins two chains, and elements lists a chain outermost first.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public interface Modifier {
    default List<Modifier> elements() {
        return Collections.singletonList(this);
    }

    default Modifier then(Modifier other) {
        return other == EmptyModifier.instance ? this : new ChainedModifier(this, other);
    }
}
