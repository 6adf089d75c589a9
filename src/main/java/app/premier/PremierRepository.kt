/*
 * Fetches one product as a single-value Rx stream, passing the context, the brand name and a fixed
 * comma-separated list of product fields such as availability, prices and variations.
 */
package app.premier

import android.content.Context
import app.di.AppConstants
import app.di.AppPrefs
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import io.reactivex.Single
class PremierRepository
constructor(private val prefs: AppPrefs,
            private val api: BoopiFacade,
            val context: Context) {

    fun fetchProduct(): Single<PDPProduct> {
      return api.fetchProduct(context, AppConstants.brandName,
        "availability,bundled_products,links,promotions,options,images,prices,variations,set_products"
    )}
}
