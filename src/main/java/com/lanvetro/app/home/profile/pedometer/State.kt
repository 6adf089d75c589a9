/*
 * Events of the pedometer challenge screen, including expiry and leaderboard availability.
 */
package com.lanvetro.app.home.profile.pedometer

enum class State {
    EXPIRED, EXIT_TO_HOME, LEADER_BOARD_AVAILABLE, SHOW_LEADERBOARD, SHOW_ERROR, SUB_CHALLENGE_COMPLETED
}
