/*
 * Supplies BasketViewModel to a ViewModelProvider, passing in the content asset, basket, wishlist
 * and settings repositories held by this factory; every view model it creates shares those same
 * instances.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.basket.BasketViewModel
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.wishlist.WishlistRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo

class BasketViewModelFactory(
    private val contentAssetRepo: ContentAssetRepo,
    private val basketRepo: BasketRepo,
    private val wishlistRepo: WishlistRepo,
    private val settingsRepo: SettingsRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts BasketViewModel or any supertype of it, which is why the cast to T is unchecked.
        if (modelClass.isAssignableFrom(BasketViewModel::class.java)) {
            return BasketViewModel(contentAssetRepo, basketRepo, wishlistRepo, settingsRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
