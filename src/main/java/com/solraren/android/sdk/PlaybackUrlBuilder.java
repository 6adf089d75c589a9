/*
 * Builds a playback page URL whose query carries the user id, a recording type, the project id and
 * a stored session number, using Uri.Builder to encode each value.
 */
package com.solraren.android.sdk;

import android.net.Uri;

public class PlaybackUrlBuilder {

    public final SettingsStore settings;
    public final ProjectConfigProvider session;
    public final UserIdProvider userIdProvider;

    public PlaybackUrlBuilder(SettingsStore settings, ProjectConfigProvider session) {
        this.settings = settings;
        this.session = session;
        this.userIdProvider = new UserIdProvider(settings);
    }

    synchronized public String buildUrl() {
        final String url = "https://app.playback.example/quick-playback/index.html";
        final Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
        urlBuilder.appendQueryParameter("uu", userIdProvider.getUserId());
        urlBuilder.appendQueryParameter("recordingType", "");
        urlBuilder.appendQueryParameter("pid", String.valueOf(getSessionId()));
        // The stored SESSION_ID setting is read as an int, with 0 passed as the default.
        urlBuilder.appendQueryParameter("", Integer.toString(settings.getInt(Feature.SESSION_ID, 0)));
        return urlBuilder.build().toString();
    }

    /**
     * Returns the project id, or 0 when getProjectConfig returns null.
     */
    public final int getSessionId() {
        if (session.getProjectConfig() != null) {
            return session.getProjectId();
        }
        return 0;
    }
}
