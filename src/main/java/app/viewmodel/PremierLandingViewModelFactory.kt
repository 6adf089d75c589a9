package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.premier.PremierRepository
import app.profile.ProfileSessionRepo
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.home.premier.PremierLandingViewModel
import com.lanvetro.app.zalmelin.ContentAssetRepo

/**
 * Creates PremierLandingViewModel for a ViewModelProvider, passing the content asset, premier,
 * profile session and basket repositories held by this factory in declaration order.
 */
class PremierLandingViewModelFactory(
    private val contentAssetRepo: ContentAssetRepo,
    private val premierRepo: PremierRepository,
    private val profileRepo: ProfileSessionRepo,
    private val basketRepo: BasketRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for PremierLandingViewModel or a supertype; the unchecked cast to T relies on
        // this check alone.
        if (modelClass.isAssignableFrom(PremierLandingViewModel::class.java)) {
            return PremierLandingViewModel(contentAssetRepo, premierRepo, profileRepo, basketRepo) as T
        }
        // Other classes fail here.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
