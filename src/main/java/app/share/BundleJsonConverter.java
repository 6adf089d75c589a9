/*
 * Converts a JSONObject into an Android Bundle, key by key. toBundle skips nulls and turns nested
 * objects into child bundles by recursion. Every other value goes to a putter found in
 * SETTERS_BY_TYPE by the value's exact class. Booleans, integers, longs, doubles and strings map
 * to the matching typed put, and JSON arrays become string lists. Any other class throws
 * IllegalArgumentException.
 */
package app.share;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleJsonConverter {
    /**
     * Writes one value under a key into a bundle. Each registered putter casts the value to the
     * class it is registered under.
     */
    public interface BundleValuePutter {
        void put(Bundle bundle, String key, Object value) throws JSONException;
    }

    /**
     * Lookup uses getClass(), so only the exact registered class matches. A subclass of a listed
     * type finds no putter.
     */
    public static final Map<Class<?>, BundleValuePutter> SETTERS_BY_TYPE =
            new HashMap<Class<?>, BundleValuePutter>();
    static {
        SETTERS_BY_TYPE.put(
                Boolean.class,
                new BundleValuePutter() {
                    @Override
                    public void put(Bundle bundle, String name, Object value) throws JSONException {
                        bundle.putBoolean(name, (Boolean) value);
                    }
                });
        SETTERS_BY_TYPE.put(
                Integer.class,
                new BundleValuePutter() {
                    @Override
                    public void put(Bundle bundle, String name, Object value) throws JSONException {
                        bundle.putInt(name, (Integer) value);
                    }
                });
        SETTERS_BY_TYPE.put(
                Long.class,
                new BundleValuePutter() {
                    @Override
                    public void put(Bundle bundle, String name, Object value) throws JSONException {
                        bundle.putLong(name, (Long) value);
                    }
                });
        SETTERS_BY_TYPE.put(
                Double.class,
                new BundleValuePutter() {
                    @Override
                    public void put(Bundle bundle, String name, Object value) throws JSONException {
                        bundle.putDouble(name, (Double) value);
                    }
                });
        SETTERS_BY_TYPE.put(
                String.class,
                new BundleValuePutter() {
                    @Override
                    public void put(Bundle bundle, String name, Object value) throws JSONException {
                        bundle.putString(name, (String) value);
                    }
                });
        SETTERS_BY_TYPE.put(
                String[].class,
                new BundleValuePutter() {
                    @Override
                    public void put(Bundle bundle, String name, Object value) throws JSONException {
                        // A String[] value is always rejected here rather than stored.
                        throw new IllegalArgumentException("Unexpected type from JSON");
                    }
                });
        SETTERS_BY_TYPE.put(
                JSONArray.class,
                new BundleValuePutter() {
                    @Override
                    public void put(Bundle bundle, String name, Object value) throws JSONException {

                        final JSONArray jsonArray = (JSONArray) value;
                        final ArrayList<String> list = new ArrayList<String>();

                        // An empty array is stored as an empty list, the same result the loop
                        // would give after zero passes.
                        if (jsonArray.length() == 0) {
                            bundle.putStringArrayList(name, list);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final Object element = jsonArray.get(i);
                                if (element instanceof String) {
                                    list.add((String) element);
                                } else {
                                    // Any non-string element aborts the whole conversion,
                                    // including JSONObject.NULL or a nested array or object. For
                                    // example, ["a", 2] throws on the Integer 2 after "a" was
                                    // already added to the list.
                                    throw new IllegalArgumentException(
                                            "Unexpected type in an array: " + element.getClass());
                                }
                            }
                            bundle.putStringArrayList(name, list);
                        }
                    }
                });
    }

    public static Bundle toBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        for (Iterator iter = jsonObject.keys(); iter.hasNext(); ) {
            String key = (String) iter.next();
            Object value = jsonObject.get(key);
            // JSONObject.NULL is the sentinel org.json uses for a JSON null. Such keys are left
            // out of the bundle entirely rather than stored as null.
            if (value == null || value == JSONObject.NULL) {
                // Null values are ignored.
            } else if (value instanceof JSONObject) {
                // Nested objects recurse, so {"sub":{"ok":true}} becomes a child bundle under
                // "sub" holding the boolean ok = true.
                bundle.putBundle(key, BundleJsonConverter.toBundle((JSONObject) value));
            } else {
                final BundleValuePutter setter = SETTERS_BY_TYPE.get(value.getClass());
                if (setter != null) {
                    setter.put(bundle, key, value);
                } else {
                    // A value of an unregistered class fails the whole call. The partly filled
                    // bundle is discarded because nothing is returned.
                    throw new IllegalArgumentException("Unsupported type: " + value.getClass());
                }
            }
        }
        return bundle;
    }
}
