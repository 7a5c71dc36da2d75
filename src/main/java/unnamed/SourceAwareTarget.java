/*
 * A load target that records where its image came from.
 */
package unnamed;

public class SourceAwareTarget implements LoadTarget {
    public LoadSource source;
}
