/*
 * What a text handle's semantics tell: which handle, its packed position, the side it hangs on, and
 * whether the position is specified.
 */
package unnamed;

public final class HandleSemanticsInfo {
    public final HandleKind kind;
    public final long position;
    public final HandleAnchor anchor;
    public final boolean visible;

    public HandleSemanticsInfo(HandleKind kind, long position, HandleAnchor anchor, boolean visible) {
        this.kind = kind;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }
}
