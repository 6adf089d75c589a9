package unnamed;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.util.HashMap;

public final class EventCache {
    // keyed by event type; each entry holds the expiration epoch time and the cached JSON
    public static final HashMap<String, CacheEntry> cache = new HashMap<>();

    public static synchronized void clearCache() {
        cache.clear();
    }

    /**
     * Returns true only for an unchanged event inside its cache window, meaning it should not be
     * sent. Any exception, including a null event type in the switch, returns false, so the event
     * is sent.
     */
    public static synchronized boolean isCachedEvent(IForterCacheableEvent event) {
        if (event == null) {
            return false;
        }

        try {
            String eventType = event.getEventType();
            switch (eventType) {
                case "app/network":
                case "app/network2":
                    String currentNetworkType = event.getEventDataJSON().optString("currentNetworkType", "");
                    // The network type is appended to the key, so switching networks gives a
                    // separate entry instead of suppressing the event.
                    eventType += currentNetworkType;
            }
            // check if inside cache and in time
            if (cache.containsKey(eventType)) {
                CacheEntry entry = cache.get(eventType);
                // A present but expired entry is refreshed and the event is reported as new, which
                // restarts the window.
                if (entry != null && entry.expiresAt < System.currentTimeMillis()) {
                    // set up a new cache expiration epoch and add the event to cache
                    cacheEvent(event, eventType); // saves to cache
                    DebugLogger.logInfo();
                    return false;
                } else {
                    // if event json has changed, save the new entry in cache
                    if (entry != null) {
                        String newEventJsonString = event.toCacheableJSON().toString();
                        if (entry.json != null && entry.json.equals(newEventJsonString)) {
                            // this event is not expired and is the same as the previous,
                            // this event is a repeating event and it should NOT be sent until
                            // the cache expires
                            DebugLogger.logInfo();
                            return true;
                        }
                    }

                    // different json - save to cache
                    cacheEvent(event, eventType);
                    DebugLogger.logInfo();
                    event.toCacheableJSON().toString();
                    DebugLogger.logInfo();
                    DebugLogger.logInfo();
                    return false;
                }

            } else {
                // set up a new cache expiration epoch and add the event to cache
                cacheEvent(event, eventType);
                event.getEventType();
                DebugLogger.logInfo();
                return false;
            }

        } catch (Exception e) {
            DebugLogger.logWarning();
            return false;
        }
    }

    /**
     * Writes the shared map without its own lock, so it must only be called while holding the
     * EventCache class lock. With a missing configuration nothing is stored.
     */
    public static boolean cacheEvent(IForterCacheableEvent event, String eventType) {
        ForterSDKConfiguration config = ForterClient.getInstance().getCurrentConfiguration();
        if (config == null) {
            return false;
        }

        int cacheExpiration = config.getEventCacheForSeconds();
        // For example, 60 s of caching gives an expiry of now + 60000 ms.
        Long timeout = System.currentTimeMillis() + (cacheExpiration * 1000);
        String eventJsonString = event.toCacheableJSON().toString();
        cache.put(eventType, new CacheEntry(timeout, eventJsonString));
        return true;
    }
}
