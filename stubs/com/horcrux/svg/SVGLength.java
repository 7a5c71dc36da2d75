// Stand-in for react-native-svg's SVGLength: a number with its unit, as the graphics helpers read it.
package com.horcrux.svg;

public class SVGLength {
    public enum UnitType { UNKNOWN, NUMBER, PERCENTAGE, EMS, EXS, PX, CM, MM, IN, PT, PC }

    public final double value;
    public final UnitType unit;

    public SVGLength(double value, UnitType unit) {
        this.value = value;
        this.unit = unit;
    }
}
