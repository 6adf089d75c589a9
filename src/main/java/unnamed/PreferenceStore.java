/*
 * A string-valued map keyed by ConfigKey, with typed put and get helpers that store ints and
 * booleans as text. The copy constructor builds a new map, so later puts on the copy leave the
 * source unchanged.
 */
package unnamed;

import java.util.HashMap;

public final class PreferenceStore {
    public HashMap<ConfigKey, String> values;

    public PreferenceStore() {
        this.values = new HashMap<>();
    }

    public static String booleanToString(boolean value) {
        return value ? "true" : "false";
    }

    public static boolean isBooleanString(String value) {
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
    }

    public final String getValue(ConfigKey key) {
        return this.values.get(key);
    }

    public final void putInt(ConfigKey key, int value) {
        this.values.put(key, String.valueOf(value));
    }

    public final void putString(ConfigKey key, String value) {
        this.values.put(key, value);
    }

    public final void putBoolean(ConfigKey key, boolean value) {
        this.values.put(key, booleanToString(value));
    }

    public final int getInt(ConfigKey key) {
        String value = getValue(key);
        if (value != null) {
            // A stored non-numeric string makes Integer.valueOf throw NumberFormatException; -1 is
            // returned for an absent key, so a stored -1 looks the same as a missing one.
            return Integer.valueOf(value);
        }
        return -1;
    }

    public final boolean getBoolean(ConfigKey key) {
        String value = getValue(key);
        // A missing value or anything other than true or false, in any letter case, reads as
        // false.
        return value != null && isBooleanString(value) && Boolean.parseBoolean(value);
    }

    public PreferenceStore(PreferenceStore preferenceStore) {
        this.values = new HashMap<>(preferenceStore.values);
    }
}
