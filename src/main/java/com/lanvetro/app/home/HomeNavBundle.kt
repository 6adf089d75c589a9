package com.lanvetro.app.home

import android.os.Bundle

/** One message on HomeNavigator's relay: the request and its optional bundle. */
class HomeNavBundle(val homeNav: HomeNav, val bundle: Bundle?) {

    private var consumed = false

    /** True for an empty request, or once get() has handed this one out. */
    val isEmptyOnceConsumed: Boolean
        get() = consumed || homeNav.type == HomeNav.Type.none

    fun get(): HomeNav {
        consumed = true
        return homeNav
    }

    companion object {
        fun empty() = HomeNavBundle(HomeNav.empty(), null)
    }
}
