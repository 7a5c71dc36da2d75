/*
 * Rethrows any throwable unchanged, checked ones included.
 */
package unnamed;

public final class ErrorPropagation {
    public static void rethrow(Throwable t) {
        ErrorPropagation.<RuntimeException>sneaky(t);
    }

    static <T extends Throwable> void sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
