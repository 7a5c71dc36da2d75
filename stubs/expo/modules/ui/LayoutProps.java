// Stand-in for Expo UI's LayoutProps record.
package expo.modules.ui;

import expo.modules.kotlin.types.Either;
import expo.modules.ui.convertibles.ContentAlignment;
import expo.modules.ui.convertibles.HorizontalAlignment;
import expo.modules.ui.convertibles.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

public class LayoutProps {
    public Either horizontalArrangement;
    public Either verticalArrangement;
    public HorizontalAlignment horizontalAlignment;
    public VerticalAlignment verticalAlignment;
    public ContentAlignment contentAlignment;
    public FloatingToolbarExitAlwaysScrollBehavior floatingToolbarExitAlwaysScrollBehavior;
    public List modifiers = new ArrayList();
    public boolean resolvesChildPercentages;

    public Either getHorizontalArrangement() { return horizontalArrangement; }
    public Either getVerticalArrangement() { return verticalArrangement; }
    public HorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public VerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public ContentAlignment getContentAlignment() { return contentAlignment; }
    public FloatingToolbarExitAlwaysScrollBehavior getFloatingToolbarExitAlwaysScrollBehavior() { return floatingToolbarExitAlwaysScrollBehavior; }
    public List getModifiers() { return modifiers; }
    public boolean getResolvesChildPercentages() { return resolvesChildPercentages; }
}
