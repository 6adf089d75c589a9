/*
 * Supplies WishlistViewModel to a ViewModelProvider, passing on the five repositories it was built
 * with in the same order as its own constructor.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.product2.ProductRepo
import com.lanvetro.app.wishlist.WishlistRepo

import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.wishlist.WishlistViewModel

class WishlistViewModelFactory(private val contentAssetRepo: ContentAssetRepo ,
                            private val wishlistRepo: WishlistRepo,
                            private val basketRepo: BasketRepo,
                            private val productRepo: ProductRepo,
                            private val settingsRepo: SettingsRepo)
    : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // True for WishlistViewModel or any of its supertypes, such as ViewModel, which keeps the
      // unchecked cast to T valid. Any other class falls through to the IllegalArgumentException
      // below.
      if (modelClass.isAssignableFrom(WishlistViewModel::class.java)) {
          return WishlistViewModel(contentAssetRepo, wishlistRepo,
                  basketRepo, productRepo, settingsRepo,) as T

      }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")


    }
}
