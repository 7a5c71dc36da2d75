/*
 * Tells an image's format from the leading bytes of its stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FormatDetector {
    public static DetectedFormat detect(InputStream stream) throws IOException {
        List<DetectedFormat> formats = (List<DetectedFormat>) FormatRegistry.checkers.getValue();
        int size = 0;
        for (DetectedFormat format : formats) {
            // The buffer fits the longest header, which is 12 bytes for WEBP.
            size = Math.max(size, format.header.length);
        }
        byte[] leading = new byte[size];
        int length = 0;
        // A read may return fewer bytes than asked, so the loop stops only when the buffer is full
        // or a read gives 0 or -1.
        for (int n; length < size && (n = stream.read(leading, length, size - length)) > 0; ) {
            length += n;
        }
        for (DetectedFormat format : formats) {
            // The first format in enum order that matches wins.
            if (format.matches(leading, length)) {
                return format;
            }
        }
        return DetectedFormat.UNKNOWN;
    }
}
