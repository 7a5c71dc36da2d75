/*
 * Owner of a directory walk; its settings' onError (a Function2 of file and exception) hears of folders that cannot be listed.
 */
package unnamed;

public final class FileWalkOwner {
    public final Settings settings = new Settings();

    public static final class Settings {
        public Object onError;
    }
}
