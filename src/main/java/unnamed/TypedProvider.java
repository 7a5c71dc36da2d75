/*
 * A provider registered for a type in DelegateHolder's provider list.
 */
package unnamed;

public interface TypedProvider {
}
