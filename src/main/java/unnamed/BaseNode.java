/*
 * Abstract base that implements NodeContract and adds no members of its own.
 */
package unnamed;

public abstract class BaseNode
  implements NodeContract
{}
