// Stand-in for Expo UI's ElevatedCard props record: the modifier list, colours and elevation.
package expo.modules.ui;

import java.util.List;

public class ElevatedCardProps {
    public List<?> modifiers;
    public CardProps.Colors colors = new CardProps.Colors();
    public Float elevation;
}
