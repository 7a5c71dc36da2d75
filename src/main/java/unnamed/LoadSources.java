/*
 * Maps the loader's fetch source to the cache the view reports.
 */
package unnamed;

public final class LoadSources {
    public static LoadSource fromDataSource(FetchSource source) {
        switch (source) {
            case MEMORY_CACHE:
                return LoadSource.MEMORY;
            case DATA_DISK_CACHE:
            case RESOURCE_DISK_CACHE:
                return LoadSource.DISK;
            default:
                return LoadSource.NONE;
        }
    }
}
