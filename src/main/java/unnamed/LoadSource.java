/*
 * The cache an image came from, as the image view reports it.
 */
package unnamed;

public enum LoadSource {
    NONE, DISK, MEMORY
}
