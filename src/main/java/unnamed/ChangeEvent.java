/*
 * React Native view event named topChange that carries one boolean. Its payload map holds the view
 * tag under "target" and the boolean under "value".
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class ChangeEvent extends ReactViewEvent {

  public final boolean value;

  public ChangeEvent(int surfaceId, int viewTag, boolean value) {
    super(surfaceId, viewTag);
    this.value = value;
  }

  @Override
  public final WritableMap getEventData() {
    WritableMap eventData = Arguments.createMap();
    eventData.putInt("target", this.getViewTag());
    eventData.putBoolean("value", this.value);
    return eventData;
  }

  @Override
  public final String getEventName() {
    return "topChange";
  }
}
