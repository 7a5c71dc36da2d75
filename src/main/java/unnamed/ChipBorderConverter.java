/*
 * The converter named on InputChipProps' border type.
 */
package unnamed;

public final class ChipBorderConverter {
    public static final ChipBorderConverter INSTANCE = new ChipBorderConverter();
}
