package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.DeleteAccountRepo
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import viewmodel.DeleteAccountViewModel

/**
 * Creates DeleteAccountViewModel for a ViewModelProvider, passing the settings repository and the
 * delete-account repository held by this factory in that order.
 */
class DeleteAccountViewModelFactory(
    private val settingsRepo: SettingsRepo,
    private val repo: DeleteAccountRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DeleteAccountViewModel::class.java)) {
            return DeleteAccountViewModel(settingsRepo, repo) as T
        }
        // Reached for any class that is neither DeleteAccountViewModel nor a supertype of it.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
