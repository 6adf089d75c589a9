package app.product

import android.content.Context
import android.widget.ImageView
import app.service.boopi.BoopiServiceLocator
import app.service.boopi.ImageLoader
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import ad.d_2
import tc.c_2
import xm.a_2

/**
 * Singleton, so every fetch from every row is added to one shared container.
 */
object ProductLoader {
    private var disposables = a_2()

    fun loadProductDetails(context: Context, item: CustomerProductListItem, listener: ProductListAdapter.Callback2<CustomerProductListItem>) {
        // The fetch asks for availability, images, variations and prices, which the row binding
        // reads.
        disposables.b(BoopiServiceLocator.getFacade(context).fetchProduct(context, item.product_id, "availability,images,variations,prices", "", true)
                .E({ onProductLoaded(item, listener, it) }, { onLoadError(it) }))
    }

    private fun onProductLoaded(item: CustomerProductListItem, listener: ProductListAdapter.Callback2<CustomerProductListItem>, product: PDPProduct?) {
        // The item is mutated before the listener runs. A null product still triggers the
        // callback.
        item.product = product
        listener.onResult(item)
    }

    /**
     * Errors are only logged. The listener is never called, so the row stays without details.
     */
    private fun onLoadError(e: Throwable?) {
        `is`.a_2.a.d(e)
    }

    fun loadImage(context: Context?, imageView: ImageView?, imageUrl: String?) {
        // Both context and imageView must be non-null, otherwise !! throws.
        ImageLoader.with(context!!).f(d_2().e0(false)).s(imageUrl).J0(c_2.j(300)).z0(imageView!!)
    }
}
