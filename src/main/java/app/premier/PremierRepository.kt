package app.premier

import android.content.Context
import app.di.AppConstants
import app.di.AppPrefs
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import tm.v_2

class PremierRepository
constructor(private val prefs: AppPrefs,
            private val api: BoopiFacade,
            val context: Context) {

    fun fetchProduct(): v_2<PDPProduct> {
      // One call with the brand name and a comma-separated list of product sections to include.
      return api.getProduct(context, AppConstants.brandName,
        "availability,bundled_products,links,promotions,options,images,prices,variations,set_products"
    )}
}
