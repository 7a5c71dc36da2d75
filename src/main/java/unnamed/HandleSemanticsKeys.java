/*
 * Semantics keys of text handles.
 */
package unnamed;

public final class HandleSemanticsKeys {
    /** A HandleSemanticsInfo: which handle, where, and its anchor. */
    public static final String INFO = "SelectionHandleInfo";
}
