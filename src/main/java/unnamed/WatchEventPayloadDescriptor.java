/*
 * Gives index-based read and write access to the six properties of WatchEventPayload. The static
 * RecordDescriptor lists each property's name, type, Field annotation and index, and points every
 * property at this accessor. The getter and setter switches map the index back to the matching
 * field, and any index outside 0 to 5 goes to PropertyIndexErrors.unknownIndex.
 */
package unnamed;

import expo.modules.filesystem.WatchEventPayload;
import expo.modules.filesystem.WatchEventType;
import expo.modules.kotlin.records.Field;

public final class WatchEventPayloadDescriptor implements PropertyAccessor {
    /**
     * Built once in the static initializer and shared by all callers; it carries the record class,
     * its annotation, the six properties and ten slots.
     */
    public static final RecordDescriptor descriptor;

    static {
        WatchEventPayloadDescriptor instance = new WatchEventPayloadDescriptor();
        // The array length and each property's index must match the case labels in both switches
        // below.
        PropertyDescriptor[] properties = new PropertyDescriptor[6];
        AnnotationInfo[] classAnnotations = {new AnnotationInfo(RecordAnnotation.class, 18, AnnotationKind.DEFAULT)};
        // Each property gets its own Field annotation array instead of a shared default. type is
        // described with no converter, since the third argument is null.
        properties[0] = new PropertyDescriptor("type", PropertyVisibility.PUBLIC, new AnnotationInfo[]{new AnnotationInfo(Field.class, 18, AnnotationKind.DEFAULT)}, TypeDescriptors.ofClass(WatchEventType.class, false, null), 0, instance);
        properties[1] = new PropertyDescriptor("path", PropertyVisibility.PUBLIC, new AnnotationInfo[]{new AnnotationInfo(Field.class, 18, AnnotationKind.DEFAULT)}, TypeDescriptors.STRING, 1, instance);
        properties[2] = new PropertyDescriptor("isDirectory", PropertyVisibility.PUBLIC, new AnnotationInfo[]{new AnnotationInfo(Field.class, 18, AnnotationKind.DEFAULT)}, TypeDescriptors.BOOLEAN, 2, instance);
        properties[3] = new PropertyDescriptor("nativeEventFlags", PropertyVisibility.PUBLIC, new AnnotationInfo[]{new AnnotationInfo(Field.class, 18, AnnotationKind.DEFAULT)}, TypeDescriptors.INT, 3, instance);
        // newPath and newPathIsDirectory use nullable types, matching setters that skip the null
        // check, so an event may carry no new path.
        properties[4] = new PropertyDescriptor("newPath", PropertyVisibility.PUBLIC, new AnnotationInfo[]{new AnnotationInfo(Field.class, 18, AnnotationKind.DEFAULT)}, TypeDescriptors.NULLABLE_STRING, 4, instance);
        properties[5] = new PropertyDescriptor("newPathIsDirectory", PropertyVisibility.PUBLIC, new AnnotationInfo[]{new AnnotationInfo(Field.class, 18, AnnotationKind.DEFAULT)}, TypeDescriptors.NULLABLE_BOOLEAN, 5, instance);
        DescriptorEntry[] slots = new DescriptorEntry[10];
        for (int i = 0; i < 10; i++) {
            slots[i] = new DescriptorEntry(10);
        }
        descriptor = new RecordDescriptor(WatchEventPayload.class, classAnnotations, properties, slots);
    }

    @Override
    public final Object __pika$PropertyGet(Object obj, int i) {
        switch (i) {
            case 0:
                // getClass() makes a null receiver throw NullPointerException before the cast.
                obj.getClass();
                return ((WatchEventPayload) obj).getType();
            case 1:
                obj.getClass();
                return ((WatchEventPayload) obj).getPath();
            case 2:
                obj.getClass();
                return ((WatchEventPayload) obj).isDirectory();
            case 3:
                obj.getClass();
                return ((WatchEventPayload) obj).getNativeEventFlags();
            case 4:
                obj.getClass();
                return ((WatchEventPayload) obj).getNewPath();
            case 5:
                obj.getClass();
                return ((WatchEventPayload) obj).getNewPathIsDirectory();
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
                WatchEventPayload watchEventPayload = (WatchEventPayload) obj;
                // value.getClass() rejects null for type, path, isDirectory and nativeEventFlags.
                // Cases 4 and 5 skip this check and accept null.
                value.getClass();
                watchEventPayload.type = (WatchEventType) value;
                return;
            case 1:
                WatchEventPayload watchEventPayload2 = (WatchEventPayload) obj;
                value.getClass();
                watchEventPayload2.path = (String) value;
                return;
            case 2:
                WatchEventPayload watchEventPayload3 = (WatchEventPayload) obj;
                value.getClass();
                watchEventPayload3.isDirectory = (Boolean) value;
                return;
            case 3:
                WatchEventPayload watchEventPayload4 = (WatchEventPayload) obj;
                value.getClass();
                watchEventPayload4.nativeEventFlags = (Integer) value;
                return;
            case 4:
                ((WatchEventPayload) obj).newPath = (String) value;
                return;
            case 5:
                ((WatchEventPayload) obj).newPathIsDirectory = (Boolean) value;
                return;
            default:
                PropertyIndexErrors.unknownIndex(String.valueOf(i));
                return;
        }
    }
}
