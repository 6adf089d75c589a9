/*
 * Keeps one Tracker per string key, built lazily from a shared context and factory; getOrCreate is
 * synchronized, so callers on different threads asking for the same key all get the same instance.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import config.Config;
import tracking.Tracker;

public class InstanceCache {
    public final Context context;
    public final Map<String, Tracker> instances;
    public final gk.b_2<Config> factory;

    public InstanceCache(Context context, gk.b_2<Config> factory) {
        this.instances = new HashMap();
        this.context = context;
        this.factory = factory;
    }

    public Tracker createInstance(String str) {
        return new Tracker(this.context, this.factory, str);
    }

    public synchronized Tracker getOrCreate(String str) {
        // The check and the put run under the same lock, so two threads cannot each build a
        // Tracker for one key.
        if (!this.instances.containsKey(str)) {
            this.instances.put(str, createInstance(str));
        }
        return this.instances.get(str);
    }
}
