/*
 * Event a React Native view sends to JS: its surface and view tag, a name and a data map.
 */
package unnamed;

import com.facebook.react.bridge.WritableMap;

public abstract class ReactViewEvent {
    public final int surfaceId;
    public final int viewTag;

    public ReactViewEvent(int surfaceId, int viewTag) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
    }

    public final int getViewTag() {
        return viewTag;
    }

    public abstract String getEventName();

    public abstract WritableMap getEventData();
}
