/*
 * Fetches a content asset by id, parses its JSON data into a DeliveryModel and hands the result to
 * a product info view. The view's loading state is switched on for the duration of the request.
 */
package app.delivery

import android.content.Context
import app.product.info.ProductInfoView
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryModel
import com.google.gson.Gson
import app.logging.AppLogger
import io.reactivex.disposables.Disposable
class DeliveryPresenter(val view: ProductInfoView) {
    /**
     * Returns the subscription so the caller can dispose of it. Both the success and error paths
     * clear loading before showing anything.
     */
    fun loadDelivery(context: Context?, assetId: String): Disposable {
        view.setLoading(true)
        return BoopiServiceLocator.getFacade(context).getContentAsset(assetId).subscribe({
            view.setLoading(false)
            // A parse exception is shown and logged, just like a request failure, rather than
            // escaping the subscriber.
            try {
                val model = Gson().fromJson(it.c_JSONData, DeliveryModel::class.java)
                view.showDeliveryModel(model)
            } catch (e: Exception) {
                view.showError(e.localizedMessage)
                AppLogger.logError(e)
            }
        }, {
            AppLogger.logError(it)
            view.setLoading(false)
            view.showError(it.message)
        })
    }
}
