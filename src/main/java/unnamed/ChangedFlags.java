/*
 * Flag words of a replayed call. Every parameter the caller had marked changed is made uncertain,
 * so the re-run compares it with its slot again; the force bit and the other bits are kept.
 */
package unnamed;

public final class ChangedFlags {

    public static int update(int flags) {
        int result = flags;
        // Each parameter has three bits from bit 1 on: 1 unchanged, 2 changed, 4 static.
        for (int shift = 1; shift < 31; shift += 3) {
            if (((flags >> shift) & 2) != 0) {
                result &= ~(3 << shift);
            }
        }
        return result;
    }
}
