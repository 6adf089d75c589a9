/*
 * Reads Android system properties by reflection on the hidden android.os.SystemProperties class,
 * with one method per value type. Each returns the caller's default when the class or method can't
 * be reached, the call fails, or the result has another type.
 */
package unnamed;

import android.annotation.SuppressLint;

public final class SystemPropertyReader {

    @SuppressLint("PrivateApi")
    public static Boolean getBooleanProperty(final String param, final boolean defaultValue) throws IllegalArgumentException {
        try {
            final Class<?> propertyClass = Class.forName("android.os.SystemProperties");
            Object o = propertyClass.getMethod("getBoolean", String.class, boolean.class).invoke(propertyClass, param, defaultValue);
            if (o instanceof Boolean) return (Boolean) o;
        } catch (Throwable ignored) {}
        return defaultValue;
    }

    @SuppressLint("PrivateApi")
    public static Integer getIntProperty(final String param, final int defaultValue) {
        try {
            final Class<?> propertyClass = Class.forName("android.os.SystemProperties");
            Object o = propertyClass.getMethod("getInt", String.class, int.class).invoke(propertyClass, param, defaultValue);
            if (o instanceof Integer) return (Integer) o;
        } catch (Throwable ignored) {}
        return defaultValue;
    }

    @SuppressLint("PrivateApi")
    public static Long getLongProperty(final String param, final long defaultValue) {
        try {
            final Class<?> propertyClass = Class.forName("android.os.SystemProperties");
            Object o = propertyClass.getMethod("getLong", String.class, long.class).invoke(propertyClass, param, defaultValue);
            if (o instanceof Long) return (Long) o;
        } catch (Throwable ignored) {}
        return defaultValue;
    }

    @SuppressLint("PrivateApi")
    public static String getStringProperty(final String param, final String defaultValue) {
        try {
            final Class<?> propertyClass = Class.forName("android.os.SystemProperties");
            Object o = propertyClass.getMethod("get", String.class, String.class).invoke(propertyClass, param, defaultValue);
            if (o instanceof String) return (String) o;
        } catch (Throwable ignored) {}
        return defaultValue;
    }
}
