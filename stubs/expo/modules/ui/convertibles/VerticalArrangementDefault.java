// Stand-in for Expo UI's layout convertible (expo.modules.ui.convertibles.VerticalArrangementDefault); the descriptors only carry its values.
package expo.modules.ui.convertibles;

public class VerticalArrangementDefault {
}
