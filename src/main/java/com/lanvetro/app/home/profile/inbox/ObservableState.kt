/*
 * Events the inbox screen reacts to: no messages, an error, or going home.
 */
package com.lanvetro.app.home.profile.inbox

enum class ObservableState {
    SHOW_NO_MESSAGES,
    SHOW_ERROR,
    GO_HOME,
}
