/*
 * A decoded image with its extras (named facts about the decode).
 */
package unnamed;

import java.util.HashMap;

public abstract class DecodedImage {
    public final HashMap extras = new HashMap();
}
