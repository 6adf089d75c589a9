package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inbox.InboxRepository
import app.product2.ProductRepo
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.home.homefragment.HomeRepo
import com.lanvetro.app.home.homefragment.HomeViewModel
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.wishlist.WishlistRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo

/**
 * Creates HomeViewModel for a ViewModelProvider, passing the seven repositories held by this
 * factory; the view model receives them in the same order as they are declared here.
 */
class HomeViewModelFactory(
    private val homeRepo: HomeRepo,
    private val contentAssetRepo: ContentAssetRepo,
    private val basketRepo: BasketRepo,
    private val wishlistRepo: WishlistRepo,
    private val settingsRepo: SettingsRepo,
    private val inboxRepo: InboxRepository,
    private val productRepo: ProductRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for HomeViewModel or a supertype of it; the cast to T below is unchecked because
        // the generic type is known only through this check.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(homeRepo, contentAssetRepo, basketRepo, wishlistRepo, settingsRepo, inboxRepo, productRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
