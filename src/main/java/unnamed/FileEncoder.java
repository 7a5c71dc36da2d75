/*
 * Writes raw data into a file; false when writing fails.
 */
package unnamed;

import java.io.File;

public interface FileEncoder {
    boolean writeStream(Object rawData, File targetPath, EncodeOptions options);
}
