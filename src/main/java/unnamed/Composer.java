/*
 * The composer that render calls take and the Java replays hand on; ComposerImpl implements it.
 */
package unnamed;

public interface Composer {
    boolean getInserting();

    void startRestartGroup(int key);

    RestartScope endRestartGroup();

    boolean changed(Object value);

    boolean changedInstance(Object value);

    void skipToGroupEnd();
}
