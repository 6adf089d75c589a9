/*
 * Gathers a title that defaults to the brand name, an optional FAQ id, content assets, a product,
 * a price, a basket flag and an optional customer. Every field is a var, so an instance can change
 * after it is built.
 */
package app.premier

import app.di.AppConstants
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.home.premier.PremierCustomer
import com.lanvetro.mobile.service.retro.model.product.PDPProduct

data class PremierData(var title: String = AppConstants.brandName,
                       var faqId: String? = null,
                       var assets: List<ContentAsset> = emptyList(),
                       var product: PDPProduct? = null,
                       var price: PremierStatusPrice = PremierStatusPrice(),
                       var hasPremierInBasket : Boolean = false,
                       var customer : PremierCustomer? = null
) {

    /**
     * Returns false when no customer is set; otherwise returns the customer's active flag.
     */
    fun isPremierMember(): Boolean = customer?.isPremierActive ?: false
}
