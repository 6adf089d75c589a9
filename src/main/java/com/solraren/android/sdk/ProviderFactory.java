/*
 * Builds a ReplayService on each call to get. It pulls a SessionManager and a ReplayRepository
 * from their providers and hands them to ReplayModule.provideReplayService. The constructor and
 * create only store the two providers, so nothing is resolved until get runs.
 */
package com.solraren.android.sdk;

public final class ProviderFactory implements km.Factory<ReplayService> {
    public final vn.Provider<SessionManager> sessionManagerProvider;
    public final vn.Provider<ReplayRepository> replayRepositoryProvider;

    public ProviderFactory(vn.Provider<SessionManager> provider, vn.Provider<ReplayRepository> provider2) {
        this.sessionManagerProvider = provider;
        this.replayRepositoryProvider = provider2;
    }

    @Override
    public ReplayService get() {
        return provideInstance(this.sessionManagerProvider.get(), this.replayRepositoryProvider.get());
    }

    public static ReplayService provideInstance(SessionManager sessionManager, ReplayRepository replayRepository) {
        return km.Preconditions.d(ReplayModule.provideReplayService(sessionManager, replayRepository));
    }

    public static ProviderFactory create(vn.Provider<SessionManager> provider, vn.Provider<ReplayRepository> provider2) {
        return new ProviderFactory(provider, provider2);
    }
}
