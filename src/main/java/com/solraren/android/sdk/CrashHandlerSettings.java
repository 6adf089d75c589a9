/*
 * Reads and writes the crash handler on/off flag under the "crash_handler" key of LocalStore; the
 * static check builds its own LocalStore from any Context and returns false when the flag was
 * never set.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.content.Context;

public class CrashHandlerSettings {
    public final LocalStore storage;

    public CrashHandlerSettings(final Application application) {
        storage = new LocalStore(application.getApplicationContext());
    }

    public static boolean isCrashHandlerEnabled(final Context context) {
        return new LocalStore(context).get("crash_handler", false);
    }

    public void setCrashHandlerEnabled(boolean enabled) {
        storage.set("crash_handler", enabled);
    }
}
