// Stand-in for Expo UI's SingleChoiceSegmentedButtonRow props record: the modifier list.
package expo.modules.ui;

import java.util.List;

public class SingleChoiceSegmentedButtonRowProps {
    public List<?> modifiers;
}
