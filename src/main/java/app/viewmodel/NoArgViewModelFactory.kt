package app.viewmodel

import androidx.lifecycle.ViewModelProvider

/** Creates view models that take no constructor arguments. */
class NoArgViewModelFactory : ViewModelProvider.NewInstanceFactory()
