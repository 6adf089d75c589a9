/*
 * An event of type "app/active" that carries a timestamp and a JSON payload. The payload is read
 * as a copy, and that copy feeds both the full {"type","data"} wire form and a cacheable form with
 * device-specific fields removed. A failed copy is reported through the client proxy.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppActiveEvent implements IForterCacheableEvent {

    /**
     * Every constructor overwrites this default.
     */
    public long timestamp = -1;
    public JSONObject eventData;

    public AppActiveEvent() {
        // 在初始化的时候赋值为当前的时间戳
        this(System.currentTimeMillis());
    }

    public AppActiveEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    public AppActiveEvent(long timestamp, JSONObject eventData) {
        this.timestamp = timestamp;
        // The given object is kept by reference, so changes the caller makes later still show up
        // in the event.
        this.eventData = eventData;
    }

    @Override
    public String getEventType() {
        return "app/active";
    }

    @Override
    public JSONObject getEventDataJSON() {
        JSONObject jsonData = null;
        try {
            // Round-tripping through a string gives a copy, so callers can edit the result without
            // touching eventData. On failure the error is reported and null is returned.
            jsonData = new JSONObject(eventData.toString());
        } catch (JSONException e) {
            ForterClientProxy.getInstance().sendError(
                    String.format("Failed converting to JSON event %s", getEventType()),
                    e.toString()
            );
        }
        return jsonData;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public JSONObject toCacheableJSON() {
        // Works on the copy, so the keys removed below stay in eventData and still appear in
        // toJSON.
        JSONObject json = getEventDataJSON();
        // Removing a key that is not there is harmless, so any subset of these fields may be
        // present.
        json.remove("networkType");
        json.remove("deviceUptime");
        json.remove("deviceSleepTime");
        json.remove("deviceFirstBoot");
        json.remove("userFormatLocalTime");
        json.remove("normalizedLocalTime");
        json.remove("displayResolution");
        json.remove("availableStorageCapacity");
        json.remove("availableExtStorageCapacity");
        json.remove("isFirstRun");
        json.remove("bat");
        return json;
    }

    @Override
    public JSONObject toJSON() {
        // Builds {"type":"app/active","data":{...}}. If a put fails, the object built so far is
        // returned.
        JSONObject eventObject = new JSONObject();
        try {
            eventObject.put("type", getEventType());
            eventObject.put("data", getEventDataJSON());
        } catch (JSONException e) {
            SdkLog.reset();
        }
        return eventObject;
    }
}
