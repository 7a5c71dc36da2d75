/*
 * One update log entry; serialize() gives it as one JSON line, leaving out the optional fields that are null.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogEntry {
    public final long timestamp;
    public final String message;
    public final String code;
    public final String level;
    public final String updateId;
    public final String assetId;
    public final Long duration;
    public final List stacktrace;

    /**
     * duration comes before updateId and assetId here, unlike the field order, so callers must
     * pass the arguments in this order.
     */
    public LogEntry(long timestamp, String message, String code, String level, Long duration, String updateId, String assetId, List stacktrace) {
        this.timestamp = timestamp;
        this.message = message;
        this.code = code;
        this.level = level;
        this.duration = duration;
        this.updateId = updateId;
        this.assetId = assetId;
        this.stacktrace = stacktrace;
    }

    public String serialize() {
        try {
            // These four keys are always written, whatever their values.
            JSONObject json = new JSONObject().put("timestamp", timestamp).put("message", message).put("code", code).put("level", level);
            if (duration != null) {
                json.put("duration", duration.longValue());
            }
            if (updateId != null) {
                json.put("updateId", updateId);
            }
            if (assetId != null) {
                json.put("assetId", assetId);
            }
            if (stacktrace != null) {
                // Each element of the list becomes one element of the JSON array.
                json.put("stacktrace", new JSONArray(stacktrace));
            }
            return json.toString();
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers of serialize need no
            // handler.
            throw new IllegalStateException(e);
        }
    }
}
