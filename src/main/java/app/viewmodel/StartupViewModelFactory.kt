package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.DeeplinkResolver
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.startup.StartupRepo
import com.lanvetro.app.startup.StartupViewModel

/**
 * Creates StartupViewModel for a ViewModelProvider from the startup repository, the settings
 * repository and the deeplink resolver held by this factory, in that order.
 */
class StartupViewModelFactory(
    private val startupRepo: StartupRepo,
    private val settingsRepo: SettingsRepo,
    private val deeplinkResolver: DeeplinkResolver
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StartupViewModel::class.java)) {
            return StartupViewModel(startupRepo, settingsRepo, deeplinkResolver) as T
        }
        // Reached for any class that is neither StartupViewModel nor a supertype of it, with the
        // requested class name in the message.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
