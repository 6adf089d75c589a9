/*
 * Builds VideoPlaylistViewModel for a ViewModelProvider from the content asset and product
 * repositories given at construction. create also matches any supertype of VideoPlaylistViewModel,
 * and any other requested class throws IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.asset.VideoPlaylistViewModel
import app.product2.ProductRepo

import com.lanvetro.app.zalmelin.ContentAssetRepo

class AssetViewModelFactory(private val assetRepo: ContentAssetRepo ,
                            private val productRepo: ProductRepo)
    : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      if (modelClass.isAssignableFrom(VideoPlaylistViewModel::class.java)) {
          return VideoPlaylistViewModel(assetRepo,productRepo) as T

      }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")


    }
}
