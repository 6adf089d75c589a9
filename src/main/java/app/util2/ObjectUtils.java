/*
 * Null-tolerant equality, hashing and defaulting helpers. Equality and hashing use
 * java.util.Objects on KitKat and later, and an equivalent hand-written form on older versions
 * that gives the same results.
 */
package app.util2;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * Safe object operations.
 */
public class ObjectUtils {

    public static boolean safeEquals(Object a, Object b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(a, b);
        } else {
            return (a == b) || (a != null && a.equals(b));
        }
    }

    public static int hashAll(Object... items) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(items);
        } else {
            return Arrays.hashCode(items);
        }
    }

    public static <T> T requireNonNull(T obj, String message) {
        // Throws NullPointerException with the message when obj is null; otherwise obj is returned
        // unchanged so the check can be used inline.
        Objects.requireNonNull(obj, message);

        return obj;
    }

    public static String toStringOrDefault(Object object, String defaultString) {
        return object != null ? object.toString() : defaultString;
    }
}
