/*
 * Marker contract of a node; BaseNode implements it and neither adds members.
 */
package unnamed;

public interface NodeContract {}
