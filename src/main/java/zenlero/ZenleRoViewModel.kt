/*
 * Holds the LiveData that an order-details screen observes: a state value, parsed help assets and
 * a carrier URL. Loads run as Rx subscriptions kept in the base class's disposables, and their
 * results arrive through postValue. Direct actions use setValue, so they must be called on the
 * main thread.
 */
package zenlero

import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import app.order.OrderRepository
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.home.profile.orders.details.State
import com.lanvetro.mobile.service.retro.model.HelpAssetsList
import com.lanvetro.mobile.service.retro.model.order.Order
import com.google.gson.Gson

class ZenleRoViewModel(
    private val orderRepo: OrderRepository,
    private val assetRepo: ContentAssetRepo,
    private val orderNo: String
) : BaseViewModel() {
    val state = MutableLiveData<State>()
    val helpAssets = MutableLiveData<HelpAssetsList?>()
    val retryCount = MutableLiveData(0)

    val carrierUrl = MutableLiveData<String?>()

    fun onOrderNoCopied() {
        state.value = State.ORDER_NO_COPIED
    }

    fun loadHelpAssets() {
        // The repo's store id is used as the asset id when present; otherwise a fixed default
        // asset is fetched.
        val assetId = assetRepo.storeId ?: "mobile-help-assets"
        disposables.add(assetRepo.fetchContentAsset(assetId).subscribe({ contentAsset ->
            val assetJSON = contentAsset.c_JSONData
            // Missing JSON posts null. Fetch errors are ignored, so helpAssets keeps its earlier
            // value.
            helpAssets.postValue(assetJSON?.let {
                val gson = Gson()
                gson.fromJson(assetJSON, HelpAssetsList::class.java)
            })
        }, { /*ignore*/ }))
    }

    /**
     * Each call returns a new LiveData, so callers must observe the one returned. Success posts
     * only the order and does not change state.
     */
    fun fetchOrder(): MutableLiveData<Order> {
        val orderDetail = MutableLiveData<Order>()
        state.value = State.SHOW_LOADING
        disposables.add(orderRepo.fetchOrder(orderNo).subscribe({ order ->
            orderDetail.postValue(order)
        }, { throwable ->
            state.postValue(State.ERROR)
        }))
        return orderDetail
    }

    /**
     * SHOW_HELP_ASSET is set only after help assets have loaded; otherwise nothing changes.
     */
    fun showHelpAssetIfLoaded() =
        if (helpAssets.value != null) {
            state.value = State.SHOW_HELP_ASSET
        } else Unit

    fun postCarrierUrl(carrierUrl: String) {
        this.carrierUrl.value = carrierUrl
    }


}
