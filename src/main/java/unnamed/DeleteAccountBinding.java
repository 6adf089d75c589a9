/*
 * Keeps one shared map from account ID type to ID string and turns it into JSON on request. putId
 * adds or replaces entries, getAllIds reads them and clearIds empties the map, and all three lock
 * on the class.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.models.ForterAccountIDType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeleteAccountBinding {
    public static final HashMap<ForterAccountIDType, String> accountIds = new HashMap<>();

    public static synchronized JSONArray getAllIds() {
        JSONArray eventsArr = new JSONArray();
        try {
            // Each entry becomes its own one-key JSONObject in HashMap iteration order, not
            // insertion order; an entry that throws is skipped and the others are still added.
            for (Map.Entry<ForterAccountIDType, String> entry : accountIds.entrySet()) {
                final JSONObject obj = new JSONObject();
                try {
                    ForterAccountIDType key = entry.getKey();
                    String val = entry.getValue();
                    String keyValue = ArrayUtils.toKey(key.toString());
                    obj.put(keyValue, val);
                    eventsArr.put(obj);
                } catch (Exception e) {
                    DebugLogger.logException();
                }
            }
        } catch (Exception e) {
            // A failure outside a single entry is reported to the client, and the array built up
            // to that point is still returned.
            String errorMessage = "AccountIDs::getAllIDs() -> got exception: " + e.getMessage();
            ForterClient.getInstance().sendError(errorMessage);
            DebugLogger.logException();
        }

        return eventsArr;
    }

    public static synchronized boolean putId(ForterAccountIDType key, String value) {
        try {
            // Putting the same type a second time replaces the earlier ID.
            accountIds.put(key, value);
            return true;
        } catch (Exception e) {
            DebugLogger.log();
            return false;
        }
    }

    public static synchronized void clearIds() {
        accountIds.clear();
    }
}
