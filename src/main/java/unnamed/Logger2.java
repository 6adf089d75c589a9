/*
 * Static logging switches: a global enable flag and a level from 0 to 5, each set through a
 * synchronized setter. logInfo is the only method that writes anything, sending it to Android's
 * Log at info level.
 */
package unnamed;

import android.util.Log;

public abstract class Logger2 {
    private static final String LOG_PREFIX = "Ftr-";

    // is logging enabled?
    public static boolean enabled;

    public static synchronized void setEnabled(final boolean enabled) {
        Logger2.enabled = enabled;
    }

    // Current log level, accepted from 0 to 5
    public static int logLevel;

    public static synchronized void setLogLevel(final int level) {
        // Out-of-range levels such as 6 or -1 are ignored, and the previous level stays.
        if (level <= 5 && level >= 0) {
            logLevel = level;
        }
    }

    /**
     * When enabled, cuts the name to 19 characters and prefixes "Ftr-", so
     * "ConfigurationManagerImpl" becomes "Ftr-ConfigurationManage", keeping tags to 23 characters
     * at most.
     */
    public static void logInfo(String clazz, String msg) {
        if (enabled) {
            if (clazz.length() > 19){
                clazz = LOG_PREFIX + clazz.substring(0, 19);
            } else {
                clazz = LOG_PREFIX + clazz;
            }
            Log.i(clazz, msg);
        }
    }

    public static void logException() {
    }

    public static void logStart() {
    }

    public static void logFinish() {
    }

    public static void logDebug() {
    }

    public static void logStop() {
    }

    public static void reset() {
    }

}
