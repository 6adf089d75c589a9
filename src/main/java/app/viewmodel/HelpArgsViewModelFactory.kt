package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.help.GenericHelpFragmentArgs
import app.help.HelpArgsViewModel
import app.help.HelpRepo

/**
 * Creates HelpArgsViewModel for a ViewModelProvider from a help repository and the fragment
 * arguments fixed when the factory is built, so each factory serves one set of arguments.
 */
class HelpArgsViewModelFactory(
    private val repo: HelpRepo,
    private val args: GenericHelpFragmentArgs
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HelpArgsViewModel::class.java)) {
            return HelpArgsViewModel(repo, args) as T
        }
        // Other classes fail here.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
