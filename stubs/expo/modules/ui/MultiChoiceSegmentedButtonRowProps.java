// Stand-in for Expo UI's MultiChoiceSegmentedButtonRow props record: the modifier list.
package expo.modules.ui;

import java.util.List;

public class MultiChoiceSegmentedButtonRowProps {
    public List<?> modifiers;
}
