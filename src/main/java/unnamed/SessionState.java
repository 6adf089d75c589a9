/*
 * Tracks whether the session is still active, as a process-wide singleton. A session is active
 * while pinned, or for ten seconds after the last setPinned call. All methods are synchronized on
 * the one instance, and shouldReduceNetworking combines this state with a configuration flag.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

public final class SessionState {
    /**
     * 10,000 ms grace window after the last setPinned call.
     */
    private static final long GRACE_MILLIS = 10000L;
    public static final SessionState INSTANCE = new SessionState();

    public boolean pinned = false;
    // 在初始化的时候赋值为 -1, 意思是表示没有赋值
    public long lastTouchMillis = -1L;

    public static synchronized SessionState getInstance() {
        return INSTANCE;
    }

    public final synchronized void setPinned(boolean pinned) {
        this.pinned = pinned;
        // Each call restarts the grace window, whether it pins or unpins.
        this.lastTouchMillis = System.currentTimeMillis();
    }

    public final synchronized boolean isExpired() {
        return !isWithinGracePeriod();
    }

    public final synchronized boolean shouldReduceNetworking() {
        ForterClient client = ForterClient.getInstance();
        // Without a valid client state the answer is false, so networking is not reduced.
        if (!client.hasValidState()) return false;
        ForterSDKConfiguration config = client.getCurrentConfiguration();
        return config.shouldReduceBackgroundNetworking() && !isWithinGracePeriod();
    }

    public final synchronized boolean isWithinGracePeriod() {
        // Example: setPinned(false) at t=1000 gives lastTouchMillis 1000. The check is true up to
        // t=11000 and false from t=11001. Before any setPinned call, lastTouchMillis is -1, so the
        // check is false at any clock value above 9999.
        return pinned || System.currentTimeMillis() <= lastTouchMillis + GRACE_MILLIS;
    }
}
