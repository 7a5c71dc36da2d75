/*
 * The pipeline's main decoder that a format router is built around.
 */
package unnamed;

public interface PrimaryDecoder extends PipelineDecoder {
}
