/*
 * Maps a ThemeScheme to a palette or tone by kind: 0 and 6 are the palette and tone of
 * surface_dim, 16 and 17 those of surface_bright (neutral palette).
 */
package unnamed;

import java.util.function.Function;

public final class ColorRoleMapper implements Function {
    public final int kind;

    public ColorRoleMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object schemeArg) {
        ThemeScheme scheme = (ThemeScheme) schemeArg;
        switch (kind) {
            case 0:
            case 16:
                return scheme.neutralPalette;
            case 6:
                return scheme.isDark ? 6.0 : 87.0;
            case 17:
                return scheme.isDark ? 24.0 : 98.0;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
