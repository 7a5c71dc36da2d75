/*
 * Holds a value, its children and an optional label. For a labelled node the constructor also
 * builds copy, an unlabelled node made from duplicates of the value and each child. Because that
 * copy has no label, its own copy is null, so the copying goes only one level deep.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeepCopyNode {
    public final ArrayList children;
    public final DeepCopyNode copy;
    public final String label;
    public final NodeValue source;

    public DeepCopyNode(NodeValue source, ArrayList children, String label) {
        this.source = source;
        this.children = children;
        this.label = label;
        DeepCopyNode copy = null;
        // a labelled node keeps an unlabelled copy of its value and children
        if (label != null) {
            NodeValue sourceCopy = source != null ? source.duplicate() : null;
            ArrayList copiedChildren = new ArrayList(CollectionHelpers.sizeOrDefault(children, 10));
            // children must be non-null whenever label is non-null, because it is iterated here.
            // Null entries stay null in the copy.
            Iterator it = children.iterator();
            while (it.hasNext()) {
                NodeValue child = (NodeValue) it.next();
                copiedChildren.add(child != null ? child.duplicate() : null);
            }
            copy = new DeepCopyNode(sourceCopy, copiedChildren, null);
        }
        this.copy = copy;
    }
}
