/*
 * Builds the RecordDescriptor for DrawStopIndicatorConfig and also acts as its property accessor.
 * The three Field-annotated properties are registered in slots 0 color (Color), 1 strokeCap
 * (String) and 2 stopSize (float). The get and set switches use those same slot numbers, so
 * reordering the array requires changing both switches.
 */
package unnamed;

import android.graphics.Color;

import expo.modules.kotlin.records.Field;
import expo.modules.ui.DrawStopIndicatorConfig;

public final class DrawStopIndicatorConfigDescriptor implements PropertyAccessor {

    public static final RecordDescriptor descriptor;

    static {
        DrawStopIndicatorConfigDescriptor accessor = new DrawStopIndicatorConfigDescriptor();
        PropertyDescriptor[] properties = new PropertyDescriptor[3];
        AnnotationKind kind = AnnotationKind.DEFAULT;
        AnnotationInfo[] classAnnotations = {new AnnotationInfo(RecordAnnotation.class, 18, kind)};
        AnnotationInfo[] colorAnnotations = {new AnnotationInfo(Field.class, 18, kind)};
        TypeDescriptor colorType = TypeDescriptors.ofClass(Color.class, true, null);
        PropertyVisibility visibility = PropertyVisibility.PUBLIC;
        properties[0] = new PropertyDescriptor("color", visibility, colorAnnotations, colorType, 0, accessor);
        AnnotationInfo[] strokeCapAnnotations = {new AnnotationInfo(Field.class, 18, kind)};
        TypeDescriptor stringType = TypeDescriptors.STRING;
        properties[1] = new PropertyDescriptor("strokeCap", visibility, strokeCapAnnotations, stringType, 1, accessor);
        AnnotationInfo[] stopSizeAnnotations = {new AnnotationInfo(Field.class, 18, kind)};
        TypeDescriptor floatType = TypeDescriptors.FLOAT;
        properties[2] = new PropertyDescriptor("stopSize", visibility, stopSizeAnnotations, floatType, 2, accessor);
        Class<DrawStopIndicatorConfig> type = DrawStopIndicatorConfig.class;
        // Uses the shared default entry array instead of building its own entry list.
        DescriptorEntry[] entries = DescriptorEntries.DEFAULT_ENTRIES;
        descriptor = new RecordDescriptor(type, classAnnotations, properties, entries);
    }

    @Override
    public Object __pika$PropertyGet(Object obj, int index) {
        // Reads through the record's getters. For a valid index, a null obj throws
        // NullPointerException through getClass. An index outside 0 to 2 is reported through
        // PropertyIndexErrors.unknownIndex, and null is returned only if that call returns.
        switch (index) {
            case 0:
                obj.getClass();
                return ((DrawStopIndicatorConfig) obj).getColor();
            case 1:
                obj.getClass();
                return ((DrawStopIndicatorConfig) obj).getStrokeCap();
            case 2:
                obj.getClass();
                return ((DrawStopIndicatorConfig) obj).getStopSize();
            default:
                PropertyIndexErrors.unknownIndex(String.valueOf(index));
                return null;
        }
    }

    @Override
    public void __pika$PropertySet(Object obj, int index, Object value) {
        // Writes the fields directly with unchecked casts, so a value of the wrong type throws
        // ClassCastException; no null check is made on the value in any slot.
        switch (index) {
            case 0:
                ((DrawStopIndicatorConfig) obj).color = (Color) value;
                break;
            case 1:
                ((DrawStopIndicatorConfig) obj).strokeCap = (String) value;
                break;
            case 2:
                ((DrawStopIndicatorConfig) obj).stopSize = (Float) value;
                break;
            default:
                PropertyIndexErrors.unknownIndex(String.valueOf(index));
                break;
        }
    }

}
