/*
 * Names of the image extras that decoders record.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ExtrasConfig {
    public static final Set<String> ENABLED_KEYS = new HashSet<>();
}
