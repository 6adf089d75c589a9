package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.product2.ProductRepo
import app.ui.DeeplinkResolver
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.home.homefragment.HomeRepo
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.shop.ProductViewModel
import com.lanvetro.app.wishlist.WishlistRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo

/**
 * Creates ProductViewModel for a ViewModelProvider, passing six repositories and the deeplink
 * resolver held by this factory; every view model it creates shares these same instances.
 */
class ProductViewModelFactory(
    private val productRepo: ProductRepo,
    private val wishlistRepo: WishlistRepo,
    private val settingsRepo: SettingsRepo,
    private val basketRepo: BasketRepo,
    private val homeRepo: HomeRepo,
    private val contentAssetRepo: ContentAssetRepo,
    private val deeplinkResolver: DeeplinkResolver
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for ProductViewModel or a supertype of it; the cast to T is unchecked because the
        // generic type is only known through this check.
        if (modelClass.isAssignableFrom(ProductViewModel::class.java)) {
            return ProductViewModel(productRepo, wishlistRepo, settingsRepo, basketRepo, homeRepo, contentAssetRepo, deeplinkResolver) as T
        }
        // Any other class fails, naming the requested class.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
