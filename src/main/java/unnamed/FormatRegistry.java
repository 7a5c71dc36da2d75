/*
 * The formats that detection checks, listed once on first use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FormatRegistry {
    public static final Lazy checkers = LazyKt.lazy(() -> {
        List<DetectedFormat> list = new ArrayList<>();
        for (DetectedFormat format : DetectedFormat.values()) {
            if (format != DetectedFormat.UNKNOWN) {
                list.add(format);
            }
        }
        return list;
    });
}
