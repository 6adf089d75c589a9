/*
 * Acts as one rule in a chain of coordinators that decide whether session recording starts. It
 * reads two boolean settings, and if either is true it starts recording through the inherited
 * config provider and stops the chain. Otherwise it logs that it is passing control on and
 * forwards the recording state to the next rule.
 */
package com.solraren.android.sdk;

import android.app.Application;

public class ForceStartCoordinator extends Coordinator {
    public final SettingsStore settings;

    public ForceStartCoordinator(Application app, ComponentScope.ScopeBuilder scopeBuilder, SettingsStore settings) {
        super(app, scopeBuilder, "ForceStartCoordinator");
        this.settings = settings;
    }

    @Override
    public void handle(RecordingState recordingState) {
        logApply();
        // Both flags default to false when absent from the settings store, so with neither stored
        // the state is always forwarded. Returning after start keeps later rules from running.
        boolean localReplayMode = this.settings.getBoolean(Feature.LOCAL_SESSION_REPLAY_MODE, false);
        if (this.settings.getBoolean(Feature.SESSION_REPLAY_FORCE_START, false) || localReplayMode) {
            logStart();
            this.configProvider.start(this.application);
            return;
        }
        logNextRule();
        forward(recordingState);
    }
}
