/*
 * The composer that render calls take and the Java replays hand on; ComposerImpl implements it.
 */
package unnamed;

public interface Composer {
}
