/*
 * Image formats told by their leading bytes (a null in a header matches any byte).
 */
package unnamed;

public enum DetectedFormat {
    JPEG(0xFF, 0xD8, 0xFF),
    PNG(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A),
    GIF('G', 'I', 'F', '8'),
    BMP('B', 'M'),
    WEBP('R', 'I', 'F', 'F', null, null, null, null, 'W', 'E', 'B', 'P'),
    UNKNOWN;

    public final Integer[] header;

    DetectedFormat(Object... header) {
        this.header = new Integer[header.length];
        for (int i = 0; i < header.length; i++) {
            Object b = header[i];
            // Character entries become their character codes, while null entries stay null and act
            // as wildcards.
            this.header[i] = b instanceof Character ? Integer.valueOf((Character) b) : (Integer) b;
        }
    }

    public boolean matches(byte[] leading, int length) {
        // UNKNOWN has an empty header, so it never matches; a short read also fails, such as 4
        // bytes against WEBP's 12.
        if (header.length == 0 || length < header.length) {
            return false;
        }
        for (int i = 0; i < header.length; i++) {
            // Masking makes the signed byte 0 to 255, so (byte) 0xFF, which is -1, compares as
            // 255.
            if (header[i] != null && (leading[i] & 0xFF) != header[i]) {
                return false;
            }
        }
        return true;
    }
}
