/*
 * Factory object that produces a ReplayRecorder from an Application and an SdkConfig, each drawn
 * from an injected provider. get() reads both providers on every call and delegates to the static
 * provideRecorder. That method builds the recorder through SessionModule and returns whatever
 * km.e_2.d gives back for it. create is a static shortcut for the constructor.
 */
package com.solraren.android.sdk;

import android.app.Application;

public final class RecorderProvider implements km.c_2<ReplayRecorder> {
    public final vn.a_2<Application> applicationProvider;
    public final vn.a_2<SdkConfig> configProvider;

    public RecorderProvider(vn.a_2<Application> applicationProvider, vn.a_2<SdkConfig> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    public static ReplayRecorder provideRecorder(Application application, SdkConfig config) {
        return km.e_2.d(SessionModule.provideReplayRecorder(application, config));
    }

    public static RecorderProvider create(vn.a_2<Application> applicationProvider, vn.a_2<SdkConfig> configProvider) {
        return new RecorderProvider(applicationProvider, configProvider);
    }

    @Override
    public ReplayRecorder get() {
        return provideRecorder(this.applicationProvider.get(), this.configProvider.get());
    }
}
