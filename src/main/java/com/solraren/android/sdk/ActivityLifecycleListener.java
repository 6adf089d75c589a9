/*
 * Contract through which a listener receives activity callbacks, pauses and starts, each paired
 * with the Activity involved.
 */
package com.solraren.android.sdk;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityCallback(Activity activity, ActivityCallback activityCallback);

    void onActivityPaused(Activity activity);

    void onActivityStarted(Activity activity);
}
