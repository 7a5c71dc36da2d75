// Stand-in for Expo FileSystem's WatchEventPayload record.
package expo.modules.filesystem;

import expo.modules.kotlin.records.Field;

public class WatchEventPayload {
    @Field public WatchEventType type;
    @Field public String path;
    @Field public boolean isDirectory;
    @Field public int nativeEventFlags;
    @Field public String newPath;
    @Field public Boolean newPathIsDirectory;

    public WatchEventType getType() { return type; }
    public String getPath() { return path; }
    public boolean isDirectory() { return isDirectory; }
    public int getNativeEventFlags() { return nativeEventFlags; }
    public String getNewPath() { return newPath; }
    public Boolean getNewPathIsDirectory() { return newPathIsDirectory; }
}
