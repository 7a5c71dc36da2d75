/*
 * Drag state of a sheet: idle, dragging or settling.
 */
package unnamed;

public final class DragHelper {
    public static final int STATE_SETTLING = 2;
    public int state;

    public boolean isSettling() {
        return state == STATE_SETTLING;
    }
}
