// Stand-in for Expo UI's layout convertible (expo.modules.ui.convertibles.VerticalArrangementCustom); the descriptors only carry its values.
package expo.modules.ui.convertibles;

public class VerticalArrangementCustom {
}
