package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.help.HelpRepo
import com.lanvetro.app.home.profile.help.HelpViewModel

/**
 * Creates HelpViewModel for a ViewModelProvider from the help repository given at construction.
 */
class HelpViewModelFactory(
    private val repo: HelpRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HelpViewModel::class.java)) {
            return HelpViewModel(repo) as T
        }
        // Any requested class other than HelpViewModel or a supertype of it ends here.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
