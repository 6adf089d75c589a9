/*
 * Screen states the order history fragment handles, one branch each.
 */
package com.lanvetro.app.home.profile.orders

enum class State {
    IS_LOADING, ERROR,

    ODER_HISTORY_IS_EMPTY, GO_SHOPPING
}
