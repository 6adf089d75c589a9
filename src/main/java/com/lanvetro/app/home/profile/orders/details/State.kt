/*
 * Events of the order details screen, from loading to copying the order number.
 */
package com.lanvetro.app.home.profile.orders.details

enum class State {
    SHOW_LOADING, GO_BACK, ERROR, SHOW_HELP_ASSET, ORDER_NO_COPIED
}
