/*
 * Static helpers that read server-sent feature configuration. They search a JSON array of feature
 * objects by featureName, turn a JSON object into name/value ConfigEntry arrays, and parse an
 * entry's value as JSON. They also apply a per-feature limiter whose state is kept in
 * SharedPreferences. Status strings are judged against the 500 threshold: getFeatureValue returns
 * an entry only when its feature passes that test, and isRateLimited builds on getFeatureValue.
 * Most methods catch their own errors and fall back to the input, null, an empty array or false
 * rather than throwing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigUtils {

    /**
     * Copies currentConfig and sets each pair from the globalConfiguration feature's keysOverride
     * object on the copy, so {"keysOverride":{"K":"v"}} gives a copy with K set to "v". The
     * original is returned when that feature is absent or the object has no keys.
     */
    public static ForterSDKConfiguration applyGlobalOverrides(ForterSDKConfiguration currentConfig, JSONArray array) {
        try {
            JSONObject topConfig = findFeature(array, "globalConfiguration");
            if (topConfig == null) return currentConfig;

            // getJSONObject throws when keysOverride is missing, so such a feature ends in the
            // catch and reports an error instead of reaching the null check.
            JSONObject keysOverrides = topConfig.getJSONObject("keysOverride");
            if (keysOverrides != null && keysOverrides.keys().hasNext()) {
                ForterSDKConfiguration baseConfig = new ForterSDKConfiguration(currentConfig);
                Iterator<String> iterator = keysOverrides.keys();

                while (iterator.hasNext()) {
                    String name = iterator.next();
                    String value = keysOverrides.getString(name);
                    if (name != null && value != null) {
                        Logger2.logDebug();
                        // ConfigKey.valueOf throws for a name that is not one of its constants.
                        // The catch then returns currentConfig, discarding any overrides already
                        // set on the copy.
                        baseConfig.setConfigurationValue(ConfigKey.valueOf(name), value);
                    }

                }
                return baseConfig;
            }
        } catch (Throwable t) {
            Logger2.logException();
            ForterClientProxy.getInstance().sendError(
                    "RTConfigurationUtils::processSDKConfigurationArray got exception", t.getMessage());
        }
        return currentConfig;
    }

    /**
     * Looks up the entry by name and parses its value as a JSONObject or JSONArray. Any other
     * classType or an absent entry yields null, and unparsable text yields null after the error is
     * reported.
     */
    public static <T> T parseConfig(ConfigEntry[] configEntries, String configName, Class<T> classType) {
        final ConfigEntry entry = findConfigEntry(configEntries, configName);
        if (entry != null) {
            try {
                if (JSONObject.class == classType) {
                    return classType.cast(new JSONObject(entry.value));
                } else if (JSONArray.class == classType) {
                    return classType.cast(new JSONArray(entry.value));
                }
            } catch (JSONException e) {
                ForterClientProxy.getInstance().sendError(
                        String.format("Failed parsing %s config JSON", configName),
                        e.toString()
                );
            }
        }
        return null;
    }

    /**
     * Any code of 500 or more counts as a server error, so 503 is one and 404 is not.
     */
    public static boolean isServerError(final int code) {
        return code >= 500;
    }

    public static JSONObject getJsonConfig(ConfigEntry[] entries, String name) {
        return parseConfig(entries, name, JSONObject.class);
    }

    public static JSONArray getJsonArrayConfig(ConfigEntry[] entries, String name) {
        return parseConfig(entries, name, JSONArray.class);
    }

    /**
     * Builds one ConfigEntry per key whose value getString can read. A null or key-less object
     * gives an empty array, and an exception midway also returns the empty array rather than the
     * entries collected so far.
     */
    public static ConfigEntry[] toConfigEntries(JSONObject jsonObject) {
        ConfigEntry[] entries = {};

        try {
            if (jsonObject == null || !jsonObject.keys().hasNext()) return entries;
            List<ConfigEntry> list = new ArrayList<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = jsonObject.getString(name);
                if (name != null && value != null) {
                    list.add(new ConfigEntry(name, value));
                }
            }
            // Passing the zero-length array lets toArray allocate a ConfigEntry array of the right
            // size.
            return list.toArray(entries);
        } catch (Exception e) {
            Logger2.logException();
        }
        return entries;
    }

    /**
     * Returns the first entry whose name equals the argument, so with duplicate names the earlier
     * one wins. An entry with a null name throws inside the loop, and the method then returns
     * null.
     */
    public static ConfigEntry findConfigEntry(ConfigEntry[] entries, String name) {
        try {
            if (!ArrayUtils.isEmpty(entries)) {
                for (ConfigEntry entry : entries) {
                    if (entry.name.equals(name)) {
                        return entry;
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.logException();
        }
        return null;
    }

    /**
     * Scans in order and returns the first object whose featureName matches. An element without
     * featureName throws and ends the search with null even if a later element would match; a null
     * array also gives null.
     */
    public static JSONObject findFeature(JSONArray array, String name) {
        try {
            for (int j = 0; j < array.length(); j++) {
                JSONObject configObj = array.getJSONObject(j);
                if(configObj.getString("featureName").equals(name)) {
                    return configObj;
                }
            }
        } catch (Throwable t) {
            Logger2.logException();
        }
        return null;
    }

    /**
     * Non-numeric text such as "" or "abc" is neither a server error nor, in isSuccessCode, a
     * success.
     */
    public static boolean isServerErrorCode(String code) {
        try {
            return isServerError(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Accepts any numeric string below 500, including negatives and "404".
     */
    public static boolean isSuccessCode(String code) {
        try {
            if (!isServerError(Integer.parseInt(code))) {
                return true;
            }
        } catch (NumberFormatException ignored) {}
        return false;
    }

    /**
     * Reads the feature's limiter JSON. With "count" it bumps a stored per-feature counter and
     * returns true when the value before the bump is a multiple of count, so with count 3 the 1st,
     * 4th and 7th calls return true. With "ms" it returns true once at least ms milliseconds have
     * passed since the last true, storing the current time then. No limiter, neither key, or any
     * error gives false.
     */
    public static boolean isRateLimited(Context context, ConfigStore configStore, String featureName, long currentTimeMillis) {
        try {
            final String limit = getFeatureValue(configStore, featureName, "limiter");
            if (!TextUtils.isEmpty(limit)) {
                final JSONObject json = new JSONObject(limit);

                if (json.has("count")) {
                    final int limiterCount = json.getInt("count");
                    final SharedPreferences prefs = PreferencesHelper.getPreferences(context);
                    // Locale.ENGLISH keeps the preference key identical whatever the device
                    // locale.
                    final String key = String.format(Locale.ENGLISH, "%s_count", featureName);
                    final int count = prefs.getInt(key, 0);
                    prefs.edit().putInt(key, count + 1).apply();

                    // A count of 0 throws ArithmeticException here, which the catch reports and
                    // turns into false.
                    return count % limiterCount == 0;
                } else if (json.has("ms")) {
                    final long limiterMS = json.getLong("ms");
                    final SharedPreferences prefs = PreferencesHelper.getPreferences(context);
                    final String key = String.format(Locale.ENGLISH, "%s_last_ms", featureName);
                    // The stored time defaults to 0, so the first call returns true whenever
                    // currentTimeMillis is at least ms. With ms 60000, last 1000000 and now
                    // 1030000, the gap is 30000, so the call returns false and leaves the stored
                    // time unchanged.
                    final long lastTime = prefs.getLong(key, 0);

                    final boolean success = (currentTimeMillis - lastTime) >= limiterMS;
                    if (success) {
                        prefs.edit().putLong(key, currentTimeMillis).apply();
                    }

                    return success;
                }
            }
        } catch (Throwable t) {
            ForterClientProxy.getInstance().sendError(
                    String.format("Failed parsing %s limiter", featureName),
                    t.toString());
        }
        return false;
    }

    /**
     * Returns the named entry's value from the feature held by configStore, or null when the
     * feature or the entry is missing.
     */
    public static String getFeatureValue(ConfigStore configStore, String featureName, String configName) {
        final FeatureConfig config = configStore.get(featureName);
        // A value is returned only when the feature's status parses as a number below 500.
        if (config == null || !ConfigUtils.isSuccessCode(config.status)) {
            return null;
        }
        ConfigEntry entry = ConfigUtils.findConfigEntry(config.entries, configName);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }
}
