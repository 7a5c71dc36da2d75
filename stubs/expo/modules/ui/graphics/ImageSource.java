// Stand-in for expo-ui's ImageSource record: an image given by URI or resource name.
package expo.modules.ui.graphics;

public class ImageSource {
    public final String uri;

    public ImageSource(String uri) {
        this.uri = uri;
    }
}
