/*
 * Exposes a static method that builds a ReplayEngine through RecorderImpl.createReplayEngine from
 * the application, lifecycle listener, config, event collector, storage, storage provider and
 * event queue, returning the result of passing it to km.e_2.d.
 */
package com.solraren.android.sdk;

import android.app.Application;

public final class ReplayEngineProvider implements km.c_2 {
    public static ReplayEngine provideReplayEngine(Application application, ActivityLifecycleListener lifecycleListener, SdkConfig config, EventCollector eventCollector, Storage storage, StorageProvider storageProvider, EventQueue eventQueue) {
        return km.e_2.d(RecorderImpl.createReplayEngine(application, lifecycleListener, config, eventCollector, storage, storageProvider, eventQueue));
    }

    @Override
    public Object get() {
        return null;
    }
}
