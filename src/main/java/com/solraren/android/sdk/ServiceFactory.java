/*
 * Static factory methods that assemble the upload and storage pipeline for an Application, pulling
 * settings from the ServiceLocator and preferences from PreferenceStore. The methods form a
 * dependency chain: provideUploader feeds provideEventQueue through a provider, that queue feeds
 * provideEventDispatcher, and the resulting StorageProvider feeds provideEventStore. The Uploader
 * also takes a StorageProvider, so callers must supply the pieces in an order that resolves this.
 */
package com.solraren.android.sdk;

import android.app.Application;

public class ServiceFactory {
    public static Uploader provideUploader(Application application, StorageProvider storageProvider) {
        // The Uploader and its RequestSender each receive their own NetworkHelper instance instead
        // of sharing one.
        return new Uploader(application, new NetworkHelper(), new RequestSender(application, new NetworkHelper()), storageProvider, ServiceLocator.from(application).getUploaderSettings());
    }

    public static EventQueue provideEventQueue(Application application, jm.a_2<Uploader> uploaderProvider) {
        // The Uploader arrives as a provider, not an instance, so the worker can obtain it later;
        // this is how the queue can exist before the Uploader's StorageProvider dependency is
        // built.
        return new UploadWorker(Clock.getInstance(), ServiceLocator.from(application).getUploadWorkerSettings(), uploaderProvider, PreferenceStore.getInstance(application).getUploadPreferences());
    }

    public static StorageProvider provideEventDispatcher(Application app, EventQueue eventQueue) {
        ServiceLocator serviceLocator = ServiceLocator.from(app);
        // The locator is fetched once and reused for the three settings it supplies, and the
        // application context is passed rather than the Application itself.
        return new StorageProvider(app.getApplicationContext(), eventQueue, serviceLocator.getStorageSettings(), serviceLocator.getStorageLimits(), serviceLocator.getDeviceInfo());
    }

    public static EventRepository provideEventStore(Application application, StorageProvider dispatcher) {
        ServiceLocator serviceLocator = ServiceLocator.from(application);
        PreferenceStore preferenceStore = PreferenceStore.getInstance(application.getApplicationContext());
        // The underlying EventStore shares the same storage settings as the StorageProvider, while
        // the repository gets its own settings, limits, options and preferences.
        return new EventRepository(new EventStore(application.getApplicationContext(), serviceLocator.getStorageSettings()), dispatcher, serviceLocator.getRepositorySettings(), serviceLocator.getRepositoryLimits(), serviceLocator.getRepositoryOptions(), preferenceStore.getRepositoryPreferences());
    }
}
