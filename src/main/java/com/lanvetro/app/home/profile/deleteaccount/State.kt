package com.lanvetro.app.home.profile.deleteaccount

enum class State {
    /**
     * Show the account closure content
     */
    SHOW_CLOSE,
    /**
     * Show a password field error
     */
    SHOW_ERROR,

    SHOW_COMPLETED,

    /**
     * Show the account deletion content
     */
    SHOW_DELETE
}
