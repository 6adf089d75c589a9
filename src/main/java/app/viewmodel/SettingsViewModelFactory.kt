package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel
import com.lanvetro.app.home.profile.appsettings.SettingsRepo

/**
 * Creates AppSettingsViewModel for a ViewModelProvider from the settings repository given at
 * construction.
 */
class SettingsViewModelFactory(
    private val repo: SettingsRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for AppSettingsViewModel or a supertype; any other class reaches the throw below,
        // which names it.
        if (modelClass.isAssignableFrom(AppSettingsViewModel::class.java)) {
            return AppSettingsViewModel(repo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
