/*
 * Gives index-based read and write access to the six properties of InputChipProps. The static
 * RecordDescriptor records each property's name, type, converter and index, and points every
 * property at this accessor. The getter and setter switches map that index back to the matching
 * field, and any index outside 0 to 5 goes to PropertyIndexErrors.unknownIndex.
 */
package unnamed;

import com.facebook.react.bridge.Dynamic;

import expo.modules.ui.ChipBorder;
import expo.modules.ui.InputChipColors;
import expo.modules.ui.InputChipProps;

import java.util.List;
import java.util.Map;

public final class InputChipPropsDescriptor implements PropertyAccessor {
    /**
     * Built once in the static initializer and shared by all callers; it carries the record class,
     * its annotations, the six properties and ten slots.
     */
    public static final RecordDescriptor descriptor;

    static {
        InputChipPropsDescriptor instance = new InputChipPropsDescriptor();
        // The array length and each descriptor's index must match the case labels in both switches
        // below, so adding a property means adding a case to each switch as well.
        PropertyDescriptor[] properties = new PropertyDescriptor[6];
        AnnotationInfo[] classAnnotations = {new AnnotationInfo(RecordAnnotation.class, 18, AnnotationKind.DEFAULT)};
        AnnotationInfo[] propertyAnnotations = AnnotationInfos.NONE;
        properties[0] = new PropertyDescriptor("enabled", PropertyVisibility.PUBLIC, propertyAnnotations, TypeDescriptors.BOOLEAN, 0, instance);
        properties[1] = new PropertyDescriptor("selected", PropertyVisibility.PUBLIC, propertyAnnotations, TypeDescriptors.BOOLEAN, 1, instance);
        // The boolean after the class matches the setter below: colors (false) is null-checked on
        // write, border (true) is not. Each one names its own converter.
        properties[2] = new PropertyDescriptor("colors", PropertyVisibility.PUBLIC, propertyAnnotations, TypeDescriptors.ofClass(InputChipColors.class, false, InputChipColorsConverter.INSTANCE), 2, instance);
        // elevation is typed as a nullable float, so its setter accepts null.
        properties[3] = new PropertyDescriptor("elevation", PropertyVisibility.PUBLIC, propertyAnnotations, TypeDescriptors.NULLABLE_FLOAT, 3, instance);
        properties[4] = new PropertyDescriptor("border", PropertyVisibility.PUBLIC, propertyAnnotations, TypeDescriptors.ofClass(ChipBorder.class, true, ChipBorderConverter.INSTANCE), 4, instance);
        // modifiers is described as a list of maps from string keys to Dynamic values, with the
        // type arguments nested as generic descriptors.
        properties[5] = new PropertyDescriptor("modifiers", PropertyVisibility.PUBLIC, propertyAnnotations, TypeDescriptors.ofGeneric(List.class, false, CollectionHelpers.listOf(new TypeDescriptor[]{TypeDescriptors.ofGeneric(Map.class, false, CollectionHelpers.listOf(new TypeDescriptor[]{TypeDescriptors.STRING, TypeDescriptors.ofClass(Dynamic.class, false, null)}))})), 5, instance);
        DescriptorEntry[] slots = new DescriptorEntry[10];
        for (int i = 0; i < 10; i++) {
            slots[i] = new DescriptorEntry(10);
        }
        descriptor = new RecordDescriptor(InputChipProps.class, classAnnotations, properties, slots);
    }

    @Override
    public final Object __pika$PropertyGet(Object obj, int i) {
        switch (i) {
            case 0:
                // getClass() on a null receiver throws NullPointerException before the cast and
                // getter run, so a null object fails fast in every case.
                obj.getClass();
                return ((InputChipProps) obj).getEnabled();
            case 1:
                obj.getClass();
                return ((InputChipProps) obj).getSelected();
            case 2:
                obj.getClass();
                return ((InputChipProps) obj).getColors();
            case 3:
                obj.getClass();
                return ((InputChipProps) obj).getElevation();
            case 4:
                obj.getClass();
                return ((InputChipProps) obj).getBorder();
            case 5:
                obj.getClass();
                return ((InputChipProps) obj).getModifiers();
            default:
                // For an unknown index the error helper is called, and null is returned only if
                // that helper returns normally.
                PropertyIndexErrors.unknownIndex(String.valueOf(i));
                return null;
        }
    }

    @Override
    public final void __pika$PropertySet(Object obj, int i, Object value) {
        switch (i) {
            case 0:
                InputChipProps inputChipProps = (InputChipProps) obj;
                // value.getClass() rejects null for enabled, selected, colors and modifiers. Cases
                // 3 and 4 skip this check, so elevation and border can be set to null.
                value.getClass();
                inputChipProps.enabled = (Boolean) value;
                return;
            case 1:
                InputChipProps inputChipProps2 = (InputChipProps) obj;
                value.getClass();
                inputChipProps2.selected = (Boolean) value;
                return;
            case 2:
                InputChipProps inputChipProps3 = (InputChipProps) obj;
                value.getClass();
                inputChipProps3.colors = (InputChipColors) value;
                return;
            case 3:
                ((InputChipProps) obj).elevation = (Float) value;
                return;
            case 4:
                ((InputChipProps) obj).border = (ChipBorder) value;
                return;
            case 5:
                InputChipProps inputChipProps4 = (InputChipProps) obj;
                value.getClass();
                // The list is stored as given under an unchecked cast, and its element types are
                // not verified here.
                inputChipProps4.modifiers = (List) value;
                return;
            default:
                PropertyIndexErrors.unknownIndex(String.valueOf(i));
                return;
        }
    }
}
