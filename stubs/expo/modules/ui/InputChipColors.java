// Stand-in for an Expo UI record/value type (expo.modules.ui.InputChipColors); the descriptors only carry its values.
package expo.modules.ui;

public class InputChipColors {
}
