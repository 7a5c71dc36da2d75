// Stand-in for Expo FileSystem's watch event type (expo.modules.filesystem.WatchEventType); the descriptors only carry its values.
package expo.modules.filesystem;

public class WatchEventType {
}
