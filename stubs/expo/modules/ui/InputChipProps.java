// Stand-in for Expo UI's InputChipProps record.
package expo.modules.ui;

import java.util.ArrayList;
import java.util.List;

public class InputChipProps {
    public boolean enabled;
    public boolean selected;
    public InputChipColors colors = new InputChipColors();
    public Float elevation;
    public ChipBorder border;
    public List modifiers = new ArrayList();

    public boolean getEnabled() { return enabled; }
    public boolean getSelected() { return selected; }
    public InputChipColors getColors() { return colors; }
    public Float getElevation() { return elevation; }
    public ChipBorder getBorder() { return border; }
    public List getModifiers() { return modifiers; }
}
