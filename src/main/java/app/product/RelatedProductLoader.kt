package app.product

import android.content.Context
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** Loads the product of a bag line into its relatedProduct; a failure is only logged. */
object RelatedProductLoader {
    private val disposables = CompositeDisposable()

    fun load(context: Context, item: ProductItem, onLoaded: (ProductItem) -> Unit) {
        var disposable: Disposable? = null
        val d = BoopiServiceLocator.getFacade(context).fetchProduct(context, item.product_id, "availability,images,variations,prices")
            .subscribe({ product ->
                item.relatedProduct = product
                onLoaded(item)
                disposable?.let { disposables.delete(it) }
            }, {
                Timber.e(it)
                disposable?.let { disposables.delete(it) }
            })
        disposable = d
        disposables.add(d)
        if (d.isDisposed) disposables.delete(d)
    }
}
