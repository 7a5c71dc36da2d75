// The five record descriptors list and round-trip their properties; ClassDescriptor names and text.
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Color;
import com.facebook.react.bridge.Dynamic;
import expo.modules.filesystem.WatchEventPayload;
import expo.modules.filesystem.WatchEventType;
import expo.modules.kotlin.types.Either;
import expo.modules.ui.*;
import expo.modules.ui.convertibles.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric for android.graphics.Color, whose colour spaces load native code.
@RunWith(RobolectricTestRunner.class)
public class RecordDescriptorsTest {
    /**
     * Descriptors in the order the null and unknown-index tests index them; the null test reads
     * ALL[r + 1], so its record array must keep this order without the first entry.
     */
    private static final RecordDescriptor[] ALL = {DrawStopIndicatorConfigDescriptor.descriptor, InputChipPropsDescriptor.descriptor,
            LayoutPropsDescriptor.descriptor, ToggleableParamsDescriptor.descriptor, WatchEventPayloadDescriptor.descriptor};

    // Checks the listing (class, names in slot order, one accessor) and writes then reads every slot.
    private static void roundTrip(RecordDescriptor d, Class type, Object record, String names, Object... values) {
        assertSame(type, d.type);
        assertSame(RecordAnnotation.class, d.annotations[0].annotationClass);
        // The entry table holds four more entries than there are properties; with three
        // properties, seven entries are expected.
        assertEquals(d.properties.length + 4, d.entries.length);
        StringBuilder listed = new StringBuilder();
        for (PropertyDescriptor p : d.properties) {
            // A comma goes before every name but the first, so three properties give
            // "color,strokeCap,stopSize".
            listed.append(listed.length() == 0 ? "" : ",").append(p.name);
            // indexOf finds the first equal element, so this also fails if a property equals an
            // earlier one in the array.
            assertEquals(p.index, Arrays.asList(d.properties).indexOf(p));
            // Every property of one descriptor shares the first property's accessor object, which
            // unknownIndexThrows relies on when it takes properties[0].accessor.
            assertSame(d.properties[0].accessor, p.accessor);
            assertEquals(PropertyVisibility.PUBLIC, p.visibility);
            // All setters run before any getter, so a getter that read a neighbouring slot would
            // return that slot's value and fail the second loop.
            p.accessor.__pika$PropertySet(record, p.index, values[p.index]);
        }
        assertEquals(names, listed.toString());
        for (PropertyDescriptor p : d.properties) {
            // The property name is the assertion message, so a failure names the slot that did not
            // round-trip.
            assertEquals(p.name, values[p.index], p.accessor.__pika$PropertyGet(record, p.index));
        }
    }

    @Test
    public void drawStopIndicatorConfigRoundTrips() {
        // Values follow the names in order: a Color, the string "round" and 4f.
        roundTrip(DrawStopIndicatorConfigDescriptor.descriptor, DrawStopIndicatorConfig.class, new DrawStopIndicatorConfig(),
                "color,strokeCap,stopSize", new Color(), "round", 4f);
        // The first property's declared type is the Color class itself.
        assertSame(Color.class, DrawStopIndicatorConfigDescriptor.descriptor.properties[0].type.type);
    }

    @Test
    public void inputChipPropsRoundTrips() {
        // A list holding one map whose single value is null, matching the list-of-map type checked
        // below.
        List modifiers = Collections.singletonList(Collections.singletonMap("padding", null));
        roundTrip(InputChipPropsDescriptor.descriptor, InputChipProps.class, new InputChipProps(),
                "enabled,selected,colors,elevation,border,modifiers", true, true, new InputChipColors(), 2f, new ChipBorder(), modifiers);
        // Slot 4, border, is a class type whose converter is the ChipBorderConverter singleton.
        ClassTypeInfo border = (ClassTypeInfo) InputChipPropsDescriptor.descriptor.properties[4].type;
        assertSame(ChipBorderConverter.INSTANCE, border.converter);
        // Slot 5, modifiers, is a parameterized list whose first argument is a Map type; that
        // map's second argument, its value type, is Dynamic.
        ParameterizedTypeInfo list = (ParameterizedTypeInfo) InputChipPropsDescriptor.descriptor.properties[5].type;
        ParameterizedTypeInfo map = (ParameterizedTypeInfo) list.arguments.get(0);
        assertSame(Map.class, map.type);
        assertSame(Dynamic.class, map.arguments.get(1).type);
    }

    @Test
    public void layoutPropsRoundTrips() {
        // The Either values go through the same set and get as the others and are compared with
        // equals.
        roundTrip(LayoutPropsDescriptor.descriptor, LayoutProps.class, new LayoutProps(),
                "horizontalArrangement,verticalArrangement,horizontalAlignment,verticalAlignment,contentAlignment,"
                        + "floatingToolbarExitAlwaysScrollBehavior,modifiers,resolvesChildPercentages",
                new Either(new HorizontalArrangementDefault()), new Either(new VerticalArrangementCustom()), new HorizontalAlignment(),
                new VerticalAlignment(), new ContentAlignment(), new FloatingToolbarExitAlwaysScrollBehavior(), new ArrayList(), true);
        ParameterizedTypeInfo either = (ParameterizedTypeInfo) LayoutPropsDescriptor.descriptor.properties[0].type;
        // Slot 0's Either type names HorizontalArrangementCustom as its second argument, while the
        // value stored above wraps the default kind.
        assertSame(HorizontalArrangementCustom.class, either.arguments.get(1).type);
    }

    @Test
    public void toggleableParamsRoundTrips() {
        roundTrip(ToggleableParamsDescriptor.descriptor, ToggleableParams.class, new ToggleableParams(),
                "value,role,enabled", true, new SemanticRoleType(), true);
    }

    @Test
    public void watchEventPayloadRoundTrips() {
        // The int 256 is boxed here and compared boxed against what the getter returns.
        roundTrip(WatchEventPayloadDescriptor.descriptor, WatchEventPayload.class, new WatchEventPayload(),
                "type,path,isDirectory,nativeEventFlags,newPath,newPathIsDirectory", new WatchEventType(), "/a", true, 256, "/b", false);
    }

    // Every setter that checks refuses null exactly where the declared type is not nullable
    // (DrawStopIndicatorConfig's setter checks nothing).
    @Test
    public void nullIsRefusedWhereTheTypeIsNotNullable() {
        // DrawStopIndicatorConfig is left out because its setter checks nothing, so record r pairs
        // with ALL[r + 1].
        Object[] records = {new InputChipProps(), new LayoutProps(), new ToggleableParams(), new WatchEventPayload()};
        for (int r = 0; r < records.length; r++) {
            for (PropertyDescriptor p : ALL[r + 1].properties) {
                try {
                    // A setter that accepts null must have a nullable type and return null on the
                    // next get; one that throws NullPointerException must have a non-nullable
                    // type.
                    p.accessor.__pika$PropertySet(records[r], p.index, null);
                    assertTrue(p.name, p.type.nullable);
                    assertNull(p.name, p.accessor.__pika$PropertyGet(records[r], p.index));
                } catch (NullPointerException e) {
                    assertFalse(p.name, p.type.nullable);
                }
            }
        }
    }

    @Test
    public void unknownIndexThrows() {
        // Here all five records line up with ALL by position.
        Object[] records = {new DrawStopIndicatorConfig(), new InputChipProps(), new LayoutProps(), new ToggleableParams(), new WatchEventPayload()};
        for (int r = 0; r < ALL.length; r++) {
            PropertyAccessor accessor = ALL[r].properties[0].accessor;
            // The property count is one past the last valid index; for WatchEventPayload's six
            // properties it is 6.
            int unknown = ALL[r].properties.length;
            try {
                accessor.__pika$PropertyGet(records[r], unknown);
                fail("get " + unknown);
            } catch (IllegalArgumentException expected) {
            }
            try {
                // The unknown index must win over the null value: the expected exception is
                // IllegalArgumentException, not NullPointerException.
                accessor.__pika$PropertySet(records[r], unknown, null);
                fail("set " + unknown);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void classDescriptorNamesItsIdentifiersAndText() {
        // indexedName appends the number to the base name, so "arg" and 2 give "arg2".
        ClassDescriptor d = new ClassDescriptor(new DeclarationOwner("app.Owner"), "arg") {
        };
        assertEquals("arg2", d.indexedName(2).asString);
        // The text begins with the owner's name, a dot and the base name.
        assertTrue(d.toString().startsWith("app.Owner.arg"));
        try {
            // A null owner is refused at construction with NullPointerException.
            new ClassDescriptor(null, "arg") {
            };
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
