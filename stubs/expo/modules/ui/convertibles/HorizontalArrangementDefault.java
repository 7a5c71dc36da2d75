// Stand-in for Expo UI's layout convertible (expo.modules.ui.convertibles.HorizontalArrangementDefault); the descriptors only carry its values.
package expo.modules.ui.convertibles;

public class HorizontalArrangementDefault {
}
