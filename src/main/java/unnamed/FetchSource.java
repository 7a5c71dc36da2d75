/*
 * Where the loader fetched image data from.
 */
package unnamed;

public enum FetchSource {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE
}
