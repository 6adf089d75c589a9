package app.service.boopi

import android.content.Context
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.BoopiFacade
import java.util.Locale

class BoopiServiceLocator {
    companion object {

        /**
         * One facade is shared process-wide until reset is called.
         */
        private var facade: BoopiFacade? = null

        // create a boopi service...
        @JvmStatic
        fun getFacade(context: Context?): BoopiFacade {

            // create the service if we can...
            if (facade == null && context != null) {

                // which store are we talking?
                val currentStore = SettingsRepo(context).currentStore

                // root URL for the server..
                val rootURL = LanvetroApp.appConfig.getBasePathForStore(currentStore)

                // store code string
                val storeCode = if (SettingsRepo(context).getRegionCodeForLocale(currentStore.name) != "")
                    // A region code, when present, is lowercased for the path. Otherwise the
                    // store's own code is used.
                    SettingsRepo(context).getRegionCodeForLocale(currentStore.name).lowercase(Locale.getDefault()) else currentStore.storeCode

                // new service...
                facade = BoopiFacade(rootURL, "$storeCode/", LanvetroApp.appConfig.apiKey).reinitService()
            }
            // Throws if no facade exists yet and context is null.
            return facade!!
        }

        @JvmStatic
        fun reset() {
            // The next getFacade rebuilds from the current store settings. Anyone holding
            // the old facade keeps using it.
            facade = null
        }
    }
}
