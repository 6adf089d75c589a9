package app.context;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Utility class that provides a way to always return the same instance
 * based on Context object
 */
public final class ContextScoped {
    /**
     * Keys are held weakly, so an entry can be dropped once its Context is no longer otherwise
     * reachable.
     */
    public static final WeakHashMap<Context, ContextScoped> instances = new WeakHashMap<Context, ContextScoped>();

    /**
     * Held weakly too, since a value that held its key strongly would keep the entry and the
     * Context alive.
     */
    public final WeakReference<Context> context;

    public ContextScoped(Context context) {
        this.context = new WeakReference<>(context);
    }

    public static ContextScoped getInstance(Context context) {

        // Lookup and insert run under one lock, so concurrent callers with the same Context get
        // one instance.
        synchronized (instances) {
            ContextScoped scoped = instances.get(context);

            if (null == scoped) {
                scoped = new ContextScoped(context);
                instances.put(context, scoped);
            }

            return scoped;
        }

    }

}
