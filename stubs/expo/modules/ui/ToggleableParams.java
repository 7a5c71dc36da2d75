// Stand-in for Expo UI's ToggleableParams record.
package expo.modules.ui;

import expo.modules.kotlin.records.Field;

public class ToggleableParams {
    @Field public boolean value;
    @Field public SemanticRoleType role;
    @Field public boolean enabled;

    public boolean getValue() { return value; }
    public SemanticRoleType getRole() { return role; }
    public boolean getEnabled() { return enabled; }
}
