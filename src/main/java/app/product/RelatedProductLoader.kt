package app.product

import android.content.Context
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/** Loads the product of a bag line into its relatedProduct; a failure is only logged. */
object RelatedProductLoader {
    private val disposables = CompositeDisposable()

    fun load(context: Context, item: ProductItem, onLoaded: (ProductItem) -> Unit) {
        // Held in the shared container only until it ends, as ProductLoader does.
        val subscription = CompositeDisposable()
        disposables.add(subscription)
        subscription.add(BoopiServiceLocator.getFacade(context).fetchProduct(context, item.product_id, "availability,images,variations,prices")
            .subscribe({ product ->
                disposables.delete(subscription)
                item.relatedProduct = product
                onLoaded(item)
            }, {
                disposables.delete(subscription)
                Timber.e(it)
            }))
    }
}
