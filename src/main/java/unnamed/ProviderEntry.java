/*
 * One entry of DelegateHolder's provider list: the type it serves and its provider.
 */
package unnamed;

public final class ProviderEntry {
    public final Class type;
    public final TypedProvider provider;

    public ProviderEntry(Class type, TypedProvider provider) {
        this.type = type;
        this.provider = provider;
    }
}
