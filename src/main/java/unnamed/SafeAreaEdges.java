package unnamed;

/**
 * Immutable value that records which of four edges are selected. Equality, hashing and the text
 * form all depend on the four flags.
 */
public final class SafeAreaEdges {
    public final boolean bottom;
    public final boolean left;
    public final boolean right;
    public final boolean top;

    public SafeAreaEdges(boolean left, boolean top, boolean right, boolean bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SafeAreaEdges)) {
            return false;
        }
        SafeAreaEdges that = (SafeAreaEdges) other;
        if (this.left != that.left || this.top != that.top || this.right != that.right || this.bottom != that.bottom) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The flags are folded in the order left, top, right and bottom with multiplier 31, so
        // objects that are equal hash equally.
        return Boolean.hashCode(this.bottom) + HashSupport.combine(HashSupport.combine(Boolean.hashCode(this.left) * 31, 31, this.top), 31, this.right);
    }

    @Override
    public final String toString() {
        // The printed name is SafeAreaViewEdges, not the class name.
        return "SafeAreaViewEdges(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ')';
    }
}
