/*
 * The converter named on InputChipProps' colors type.
 */
package unnamed;

public final class InputChipColorsConverter {
    public static final InputChipColorsConverter INSTANCE = new InputChipColorsConverter();
}
