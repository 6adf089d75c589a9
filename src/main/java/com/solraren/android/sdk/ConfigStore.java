/*
 * Copies session and user identifiers into a SettingsStore under Feature keys, so the settings
 * store mirrors the current session. updateAll writes the session id, then the screen number, then
 * the user id. The second constructor takes its writer from the PreferenceStore singleton.
 */
package com.solraren.android.sdk;

import android.content.Context;

public class ConfigStore {

    public final SettingsStore writer;
    public final LocalStore storage;

    public ConfigStore(LocalStore storage, SettingsStore writer) {
        this.storage = storage;
        this.writer = writer;
    }

    public ConfigStore(Context context, LocalStore storage) {
        this(storage, PreferenceStore.getInstance(context).getSettingsStore());
    }

    public final void updateUserId(UserIdProvider2 userIdProvider) {

        // The returned id is discarded, but the call still makes the provider load or create and
        // cache one.
        userIdProvider.getUserId();
        LocalStore localStore = this.storage;
        // With the null default, an absent key results in null being written as the user id.
        String userId = localStore.get("uid_config", null);
        this.writer.set(Feature.USER_ID, userId);
    }

    public final void updateScreenNumber(SessionInfo sessionInfo) {

        int screenNumber = sessionInfo.getScreenNumber();
        this.writer.set(Feature.SCREEN_NUMBER, screenNumber);
    }

    public void updateAll(SessionInfo sessionInfo, UserIdProvider2 userIdProvider) {
        updateSessionId(sessionInfo);
        updateScreenNumber(sessionInfo);
        updateUserId(userIdProvider);
    }

    public final void updateSessionId(SessionInfo sessionInfo) {

        int sessionId = sessionInfo.getSessionId();
        this.writer.set(Feature.SESSION_ID, sessionId);
    }
}
