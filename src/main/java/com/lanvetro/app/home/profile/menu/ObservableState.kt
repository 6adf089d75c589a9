/*
 * Events the profile menu screen reacts to: login, logout prompt and result, sign-up.
 */
package com.lanvetro.app.home.profile.menu

enum class ObservableState {
    START_LOGIN,
    SHOW_LOGOUT_DIALOG,
    USER_LOGGED_OUT,
    CREATE_ACCOUNT,
}
