/*
 * Reads and writes a record's properties by slot index; each record descriptor implements it.
 */
package unnamed;

public interface PropertyAccessor {
    Object __pika$PropertyGet(Object target, int index);

    void __pika$PropertySet(Object target, int index, Object value);
}
