/*
 * The model handed to a SliceEncoder's transitions and encoders.
 */
package unnamed;

public interface SliceModel {
}
