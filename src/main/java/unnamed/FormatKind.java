/*
 * Kind of image format a decode is set to, looked up by its code; codes not in BY_CODE mean UNKNOWN.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum FormatKind {
    UNKNOWN(0), JPEG(1), PNG(2), GIF(3), WEBP(4);

    public static final Companion Companion = new Companion();
    public static final Map BY_CODE = new HashMap();
    public final int code;

    static {
        for (FormatKind kind : values()) {
            BY_CODE.put(kind.code, kind);
        }
    }

    FormatKind(int code) {
        this.code = code;
    }

    public static final class Companion {
    }
}
