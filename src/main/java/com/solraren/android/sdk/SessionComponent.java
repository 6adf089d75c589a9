/*
 * Declares a dependency component that exposes the Application and a builder for the session
 * subcomponent, and is assembled through ComponentBuilder by supplying the application and an
 * activity lifecycle tracker before build().
 */
package com.solraren.android.sdk;

import android.app.Application;

public interface SessionComponent {

    public interface ComponentBuilder {
        SessionComponent build();

        ComponentBuilder setApplication(Application application);

        ComponentBuilder setConfigSource(ActivityLifecycleTracker tracker);
    }

    Application getApplication();

    SessionSubcomponent.Builder getSessionComponent();
}
