/*
 * Describes the record type ToggleableParams and also serves as its property accessor. The static
 * block builds a RecordDescriptor listing three public, Field-annotated properties in slot order:
 * value (boolean), role (SemanticRoleType) and enabled (boolean). The get and set methods dispatch
 * on that same slot number. The position of each PropertyDescriptor in the array must therefore
 * match its case in both methods.
 */
package unnamed;

import expo.modules.kotlin.records.Field;
import expo.modules.ui.SemanticRoleType;
import expo.modules.ui.ToggleableParams;

public final class ToggleableParamsDescriptor implements PropertyAccessor {

    public static final RecordDescriptor descriptor;

    static {
        ToggleableParamsDescriptor accessor = new ToggleableParamsDescriptor();
        PropertyDescriptor[] properties = new PropertyDescriptor[3];
        AnnotationKind kind = AnnotationKind.DEFAULT;
        AnnotationInfo[] classAnnotations = {new AnnotationInfo(RecordAnnotation.class, 18, kind)};
        AnnotationInfo[] valueAnnotations = {new AnnotationInfo(Field.class, 18, kind)};
        TypeDescriptor booleanType = TypeDescriptors.BOOLEAN;
        PropertyVisibility visibility = PropertyVisibility.PUBLIC;
        // The int argument equals this property's array slot and the case that reads and writes it
        // below: 0 value, 1 role, 2 enabled.
        properties[0] = new PropertyDescriptor("value", visibility, valueAnnotations, booleanType, 0, accessor);
        AnnotationInfo[] roleAnnotations = {new AnnotationInfo(Field.class, 18, kind)};
        TypeDescriptor roleType = TypeDescriptors.ofClass(SemanticRoleType.class, true, null);
        properties[1] = new PropertyDescriptor("role", visibility, roleAnnotations, roleType, 1, accessor);
        AnnotationInfo[] enabledAnnotations = {new AnnotationInfo(Field.class, 18, kind)};
        properties[2] = new PropertyDescriptor("enabled", visibility, enabledAnnotations, booleanType, 2, accessor);
        descriptor = new RecordDescriptor(ToggleableParams.class, classAnnotations, properties, new DescriptorEntry[]{new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10)});
    }

    @Override
    public Object __pika$PropertyGet(Object obj, int i) {
        // Any index other than 0, 1 or 2 goes to PropertyIndexErrors.unknownIndex with the index
        // as text, and null is returned only if that call returns. For a valid index, a null obj
        // throws NullPointerException through getClass before the cast.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    PropertyIndexErrors.unknownIndex(String.valueOf(i));
                    return null;
                }
                obj.getClass();
                return ((ToggleableParams) obj).getEnabled();
            }
            obj.getClass();
            return ((ToggleableParams) obj).getRole();
        }
        obj.getClass();
        return ((ToggleableParams) obj).getValue();
    }

    @Override
    public void __pika$PropertySet(Object obj, int i, Object value) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    PropertyIndexErrors.unknownIndex(String.valueOf(i));
                    return;
                } else {
                    ToggleableParams toggleableParams = (ToggleableParams) obj;
                    value.getClass();
                    toggleableParams.enabled = (Boolean) value;
                    return;
                }
            }
            ((ToggleableParams) obj).role = (SemanticRoleType) value;
            return;
        }
        ToggleableParams toggleableParams2 = (ToggleableParams) obj;
        value.getClass();
        toggleableParams2.value = (Boolean) value;
    }
}
