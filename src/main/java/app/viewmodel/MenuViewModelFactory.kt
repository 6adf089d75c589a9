package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.menu.MenuArgs
import app.menu.MenuContentRepository
import com.lanvetro.app.shop.plp.menu.MenuViewModel
import com.lanvetro.app.zalmelin.ContentAssetRepo

/**
 * Creates MenuViewModel for a ViewModelProvider from the menu content and content asset
 * repositories plus menu arguments fixed when the factory is built.
 */
class MenuViewModelFactory(
    private val repo: MenuContentRepository,
    private val contentAssetRepo: ContentAssetRepo,
    private val args: MenuArgs
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for MenuViewModel or a supertype.
        if (modelClass.isAssignableFrom(MenuViewModel::class.java)) {
            return MenuViewModel(repo, contentAssetRepo, args) as T
        }
        // Any other requested class fails with IllegalArgumentException carrying its name.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
