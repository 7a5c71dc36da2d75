/*
 * A type that a ValueWrapper resolves to through a TypeMapper.
 */
package unnamed;

public interface ResolvedType {}
