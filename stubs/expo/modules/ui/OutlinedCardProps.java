// Stand-in for Expo UI's OutlinedCard props record: the modifier list, colours, elevation and border.
package expo.modules.ui;

import java.util.List;

public class OutlinedCardProps {
    public List<?> modifiers;
    public CardProps.Colors colors = new CardProps.Colors();
    public Float elevation;
    public CardProps.Border border;
}
