/*
 * Reads and writes a record's properties by slot index; each record descriptor implements it.
 */
package unnamed;

public interface PropertyAccessor {
    Object __pika$PropertyGet(Object obj, int index);

    void __pika$PropertySet(Object obj, int index, Object value);
}
