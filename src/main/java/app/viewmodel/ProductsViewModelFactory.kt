/*
 * Supplies ProductsViewModel to a ViewModelProvider. It holds the six repositories the ViewModel
 * needs and passes them on each time create runs.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.product2.ProductRepo
import com.lanvetro.app.wishlist.WishlistRepo

import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.home.homefragment.HomeRepo
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.shop.ProductsViewModel

class ProductsViewModelFactory(private val repo: ProductRepo,
                               private val wishlistRepo: WishlistRepo,
                               private val settingsRepo: SettingsRepo,
                               private val basketRepo: BasketRepo,
                               private val homeRepo: HomeRepo,
                               private val contentAssetRepo: ContentAssetRepo)
    : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when modelClass is ProductsViewModel or one of its supertypes.
        // For example, asking for ViewModel::class also yields a ProductsViewModel, which keeps
        // the unchecked cast to T valid. Any other class reaches the throw below.
        if (modelClass.isAssignableFrom(ProductsViewModel::class.java)) {
            return ProductsViewModel(repo, wishlistRepo, settingsRepo, basketRepo, homeRepo, contentAssetRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
