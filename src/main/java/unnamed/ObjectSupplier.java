/*
 * Supplies an object on each get.
 */
package unnamed;

public interface ObjectSupplier {
    Object get();
}
