/*
 * Result of a load that a LoaderCallback receives.
 */
package unnamed;

public final class LoadedData {}
