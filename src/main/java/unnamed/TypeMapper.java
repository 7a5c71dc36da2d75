/*
 * Maps tagged types to type projections when a ValueWrapper resolves its type.
 */
package unnamed;

public interface TypeMapper {}
