/*
 * Immutable set of four float insets (top, right, bottom, left) with value-based equality, hashing
 * and a readable string form. The static copy method builds a new instance in which selected
 * fields come from an existing one.
 */
package unnamed;

public final class EdgeInsets {

  public final float top;

  public final float right;

  public final float bottom;

  public final float left;

  public EdgeInsets(float top, float right, float bottom, float left) {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  /**
   * Each set bit in mask keeps that field from insets and ignores the passed value: bit 1 is top,
   * 2 right, 4 bottom, 8 left. For example, mask 5 keeps top and bottom and takes right and left
   * from the arguments.
   */
  public static EdgeInsets copy(EdgeInsets insets, float top, float right, float bottom, float left, int mask) {
    if((mask & 1) != 0) {
      top = insets.top;
    }
    if((mask & 2) != 0) {
      right = insets.right;
    }
    if((mask & 4) != 0) {
      bottom = insets.bottom;
    }
    if((mask & 8) != 0) {
      left = insets.left;
    }
    return new EdgeInsets(top, right, bottom, left);
  }

  public final boolean equals(Object other) {
    if(this == other) {
      return true;
    }
    if(!(other instanceof EdgeInsets)) {
      return false;
    }
    EdgeInsets that = (EdgeInsets)other;
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
    if(Float.compare(top, that.top) != 0) {
      return false;
    }
    if(Float.compare(right, that.right) != 0) {
      return false;
    }
    if(Float.compare(bottom, that.bottom) != 0) {
      return false;
    }
    return Float.compare(left, that.left) == 0;
  }

  public final int hashCode() {
    return Float.hashCode(left) + DataClassHelpers.hashFloat(bottom, DataClassHelpers.hashFloat(right, Float.hashCode(top) * 31, 31), 31);
  }

  public final String toString() {
    StringBuilder builder = DataClassHelpers.beginToString("EdgeInsets(top=", top, ", right=", right, ", bottom=");
    builder.append(bottom);
    builder.append(", left=");
    builder.append(left);
    builder.append(")");
    return builder.toString();
  }
}
