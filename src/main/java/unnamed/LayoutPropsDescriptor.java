/*
 * Describes the eight properties of LayoutProps (name, visibility, declared type and slot index)
 * as one static RecordDescriptor, and also serves as that descriptor's accessor. Reads and writes
 * go through switch tables keyed by the same slot index. The index given to each
 * PropertyDescriptor must match the case number in both the get and set switches. Reordering one
 * without the others would read or write the wrong field, or fail on a cast. Any index outside 0
 * to 7 goes to PropertyIndexErrors.unknownIndex.
 */
package unnamed;

import com.facebook.react.bridge.Dynamic;

import expo.modules.kotlin.types.Either;
import expo.modules.ui.FloatingToolbarExitAlwaysScrollBehavior;
import expo.modules.ui.LayoutProps;
import expo.modules.ui.convertibles.ContentAlignment;
import expo.modules.ui.convertibles.HorizontalAlignment;
import expo.modules.ui.convertibles.HorizontalArrangementCustom;
import expo.modules.ui.convertibles.HorizontalArrangementDefault;
import expo.modules.ui.convertibles.VerticalAlignment;
import expo.modules.ui.convertibles.VerticalArrangementCustom;
import expo.modules.ui.convertibles.VerticalArrangementDefault;

import java.util.List;
import java.util.Map;

public final class LayoutPropsDescriptor implements PropertyAccessor {
  /**
   * Built once during class initialization and shared by every caller.
   */
  public static final RecordDescriptor descriptor;

  static {
    // A single accessor instance is passed to every PropertyDescriptor, so all property reads and
    // writes go through the switches below.
    LayoutPropsDescriptor accessor = new LayoutPropsDescriptor();
    AnnotationInfo[] classAnnotations = {new AnnotationInfo(RecordAnnotation.class, 18, AnnotationKind.DEFAULT)};
    AnnotationInfo[] noAnnotations = AnnotationInfos.NONE;
    // The boolean argument to TypeDescriptors is true for the two Either arrangements and the four
    // alignment and scroll types, whose setters accept null. It is false for the inner type
    // arguments and the modifiers list, whose setter rejects null.
    ParameterizedTypeInfo horizontalArrangementType = TypeDescriptors.ofGeneric(Either.class, true,
        CollectionHelpers.listOf(new TypeDescriptor[]{TypeDescriptors.ofClass(HorizontalArrangementDefault.class, false, null),
        TypeDescriptors.ofClass(HorizontalArrangementCustom.class, false, null)}));
    PropertyVisibility visibility = PropertyVisibility.PUBLIC;
    PropertyDescriptor horizontalArrangement = new PropertyDescriptor("horizontalArrangement", visibility, noAnnotations, horizontalArrangementType, 0, accessor);
    ParameterizedTypeInfo verticalArrangementType = TypeDescriptors.ofGeneric(Either.class, true,
        CollectionHelpers.listOf(new TypeDescriptor[]{TypeDescriptors.ofClass(VerticalArrangementDefault.class, false, null),
        TypeDescriptors.ofClass(VerticalArrangementCustom.class, false, null)}));
    PropertyDescriptor verticalArrangement = new PropertyDescriptor("verticalArrangement", visibility, noAnnotations, verticalArrangementType, 1, accessor);
    ClassTypeInfo horizontalAlignmentType = TypeDescriptors.ofClass(HorizontalAlignment.class, true, null);
    PropertyDescriptor horizontalAlignment = new PropertyDescriptor("horizontalAlignment", visibility, noAnnotations, horizontalAlignmentType, 2, accessor);
    ClassTypeInfo verticalAlignmentType = TypeDescriptors.ofClass(VerticalAlignment.class, true, null);
    PropertyDescriptor verticalAlignment = new PropertyDescriptor("verticalAlignment", visibility, noAnnotations, verticalAlignmentType, 3, accessor);
    ClassTypeInfo contentAlignmentType = TypeDescriptors.ofClass(ContentAlignment.class, true, null);
    PropertyDescriptor contentAlignment = new PropertyDescriptor("contentAlignment", visibility, noAnnotations, contentAlignmentType, 4, accessor);
    ClassTypeInfo scrollBehaviorType = TypeDescriptors.ofClass(FloatingToolbarExitAlwaysScrollBehavior.class, true, null);
    PropertyDescriptor scrollBehavior = new PropertyDescriptor("floatingToolbarExitAlwaysScrollBehavior", visibility, noAnnotations, scrollBehaviorType, 5, accessor);
    ClassTypeInfo dynamicType = TypeDescriptors.ofClass(Dynamic.class, false, null);
    // Modifiers is declared as List<Map<String, Dynamic>>; the element types are not checked when
    // a value is set.
    ParameterizedTypeInfo modifiersType = TypeDescriptors.ofGeneric(List.class, false,
        CollectionHelpers.listOf(new TypeDescriptor[]{TypeDescriptors.ofGeneric(Map.class, false, CollectionHelpers.listOf(new TypeDescriptor[]{TypeDescriptors.STRING, dynamicType}))}));
    PropertyDescriptor modifiers = new PropertyDescriptor("modifiers", visibility, noAnnotations, modifiersType, 6, accessor);
    ClassTypeInfo booleanType = TypeDescriptors.BOOLEAN;
    PropertyDescriptor resolvesChildPercentages = new PropertyDescriptor("resolvesChildPercentages", visibility, noAnnotations, booleanType, 7, accessor);
    // Array order matches slot order 0 to 7, the same as the index argument of each descriptor.
    PropertyDescriptor[] properties = new PropertyDescriptor[]{horizontalArrangement, verticalArrangement, horizontalAlignment, verticalAlignment, contentAlignment, scrollBehavior, modifiers, resolvesChildPercentages};
    DescriptorEntry[] metadata = new DescriptorEntry[]{new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10), new DescriptorEntry(10)};
    descriptor = new RecordDescriptor(LayoutProps.class, classAnnotations, properties, metadata);
  }

  /**
   * target.getClass() throws NullPointerException for a null target, and a target that is not
   * LayoutProps fails the cast with ClassCastException.
   */
  @Override
  public final Object __pika$PropertyGet(Object target, int index) {
    switch(index) {
      case 0: {
        target.getClass();
        return ((LayoutProps)target).getHorizontalArrangement();
      }
      case 1: {
        target.getClass();
        return ((LayoutProps)target).getVerticalArrangement();
      }
      case 2: {
        target.getClass();
        return ((LayoutProps)target).getHorizontalAlignment();
      }
      case 3: {
        target.getClass();
        return ((LayoutProps)target).getVerticalAlignment();
      }
      case 4: {
        target.getClass();
        return ((LayoutProps)target).getContentAlignment();
      }
      case 5: {
        target.getClass();
        return ((LayoutProps)target).getFloatingToolbarExitAlwaysScrollBehavior();
      }
      case 6: {
        target.getClass();
        return ((LayoutProps)target).getModifiers();
      }
      case 7: {
        target.getClass();
        return ((LayoutProps)target).getResolvesChildPercentages();
      }
      default: {
        // The index reaches unknownIndex as text, and the null return follows that call.
        PropertyIndexErrors.unknownIndex(String.valueOf(index));
        return null;
      }
    }
  }

  /**
   * There is no null check on target, so a null target fails at the field write. A value of the
   * wrong type fails its cast with ClassCastException.
   */
  @Override
  public final void __pika$PropertySet(Object target, int index, Object value) {
    switch(index) {
      // Slots 0 to 5 accept null values and store them as given.
      case 0: {
        ((LayoutProps)target).horizontalArrangement = (Either)value;
        return;
      }
      case 1: {
        ((LayoutProps)target).verticalArrangement = (Either)value;
        return;
      }
      case 2: {
        ((LayoutProps)target).horizontalAlignment = (HorizontalAlignment)value;
        return;
      }
      case 3: {
        ((LayoutProps)target).verticalAlignment = (VerticalAlignment)value;
        return;
      }
      case 4: {
        ((LayoutProps)target).contentAlignment = (ContentAlignment)value;
        return;
      }
      case 5: {
        ((LayoutProps)target).floatingToolbarExitAlwaysScrollBehavior = (FloatingToolbarExitAlwaysScrollBehavior)value;
        return;
      }
      case 6: {
        // A null value is rejected here with NullPointerException before the write, so this setter
        // never stores null into modifiers or resolvesChildPercentages.
        value.getClass();
        ((LayoutProps)target).modifiers = (List)value;
        return;
      }
      case 7: {
        value.getClass();
        ((LayoutProps)target).resolvesChildPercentages = (Boolean)value;
        return;
      }
      default: {
        PropertyIndexErrors.unknownIndex(String.valueOf(index));
        return;
      }
    }
  }
}
