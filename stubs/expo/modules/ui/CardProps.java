// Stand-in for Expo UI's Card props record: the modifier list, colours, elevation and border sent
// from JS. Colors and Border are shared by the other card props.
package expo.modules.ui;

import android.graphics.Color;
import java.util.List;

public class CardProps {
    public List<?> modifiers;
    public Colors colors = new Colors();
    public Float elevation;
    public Border border;

    public static class Colors {
        public Color containerColor;
        public Color contentColor;
    }

    public static class Border {
        public Color color;
        public float width;

        public Border(Color color, float width) {
            this.color = color;
            this.width = width;
        }
    }
}
