package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanvetro.app.home.profile.pedometer.PedometerRepo
import com.lanvetro.app.home.profile.pedometer.PedometerViewModel
import com.lanvetro.app.zalmelin.ContentAssetRepo

/**
 * Creates PedometerViewModel for a ViewModelProvider from the pedometer repository and the content
 * asset repository given at construction, in that order.
 */
class PedometerViewModelFactory(
    private val repo: PedometerRepo,
    private val contentAssetRepo: ContentAssetRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for PedometerViewModel or a supertype.
        if (modelClass.isAssignableFrom(PedometerViewModel::class.java)) {
            return PedometerViewModel(repo, contentAssetRepo) as T
        }
        // Any other requested class ends here with IllegalArgumentException naming it.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
