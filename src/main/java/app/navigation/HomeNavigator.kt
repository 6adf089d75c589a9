/*
 * Pushes home navigation requests through one lazily created shared HomeNavigator, wrapping each
 * HomeNav and optional Bundle in a HomeNavBundle on navigationRelay.
 */
package app.navigation

import android.os.Bundle
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.HomeNavBundle
import com.jakewharton.rxrelay2.PublishRelay
class HomeNavigator {

    companion object {
        private var instance : HomeNavigator? = null
        fun getInstance( ) : HomeNavigator {
            if (instance == null) {
                instance = HomeNavigator()
            }
            return instance!!
        }
    }
    /**
     * A PublishRelay delivers only to current subscribers and stores nothing, so requests posted
     * before anyone subscribes are dropped.
     */
    val navigationRelay = PublishRelay.create<HomeNavBundle>()


    fun postNavigation(navRequest:HomeNav, bundle:Bundle? = null) {
        navigationRelay.accept(HomeNavBundle(navRequest, bundle))
    }

    fun navigate(navRequest:HomeNav) {
        // Posts with a null bundle.
        postNavigation(navRequest)
    }

}
