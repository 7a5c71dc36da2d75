// Stand-in for an Expo UI record/value type (expo.modules.ui.SemanticRoleType); the descriptors only carry its values.
package expo.modules.ui;

public class SemanticRoleType {
}
