package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.order.OrderRepository
import com.lanvetro.app.zalmelin.ContentAssetRepo
import zenlero.ZenleRoViewModel

/**
 * Creates ZenleRoViewModel for a ViewModelProvider from the order repository, the content asset
 * repository and the order number fixed when this factory is built.
 */
class OrderViewModelFactory(
    private val repo: OrderRepository,
    private val contentAssetRepo: ContentAssetRepo,
    private val orderNo: String
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ZenleRoViewModel::class.java)) {
            return ZenleRoViewModel(repo, contentAssetRepo, orderNo) as T
        }
        // Any class other than ZenleRoViewModel or a supertype of it fails here.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
