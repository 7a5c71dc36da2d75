/*
 * The curve a DelegateHolder forwards its ValueCurve calls to.
 */
package unnamed;

public interface CurveDelegate extends ValueCurve {
}
