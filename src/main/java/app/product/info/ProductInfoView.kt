package app.product.info

import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryModel
import com.lanvetro.mobile.service.retro.model.ContentAssetResult

/**
 * The product info sheet as its delivery presenter and tabs drive it: a tab shows its header,
 * middle and footer assets; the delivery tab also shows the delivery model once it loads.
 */
interface ProductInfoView {
    fun setLoading(show: Boolean)
    fun showDeliveryModel(deliveryModel: DeliveryModel)
    fun showError(value: String?)
    fun setProgressVisible(visible: Boolean)
    fun loadBanner(name: String?)
    fun loadInfoContent(name: String?)
    fun loadAssetContent(contentAsset: ContentAssetResult?)
    fun loadInfoText(name: String?)
    fun showDeliveryInfo()
    fun showDetailsInfo()
    fun showReturnsInfo()
}
