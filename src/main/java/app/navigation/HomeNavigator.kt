package app.navigation

import android.os.Bundle
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.HomeNavBundle
import sn.a_2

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
    val navigationRelay = a_2.d<HomeNavBundle>()


    /**
     * Request and optional bundle travel together as one HomeNavBundle on navigationRelay.
     */
    fun postNavigation(navRequest:HomeNav, bundle:Bundle? = null) {
        navigationRelay.onNext(HomeNavBundle(navRequest, bundle))
    }

    /**
     * Posts with a null bundle.
     */
    fun navigate(navRequest:HomeNav) {
        postNavigation(navRequest)
    }

}
