// Stand-in for Expo UI's DrawStopIndicatorConfig record.
package expo.modules.ui;

import android.graphics.Color;

import expo.modules.kotlin.records.Field;

public class DrawStopIndicatorConfig {
    @Field public Color color;
    @Field public String strokeCap;
    @Field public float stopSize;

    public Color getColor() { return color; }
    public String getStrokeCap() { return strokeCap; }
    public float getStopSize() { return stopSize; }
}
