/*
 * Fetches a wish-list item's product details through the service facade and loads product images
 * with Glide. loadProductDetails keeps each request's subscription in a shared container until it
 * finishes. It then stores the fetched product on the item and notifies the caller's callback,
 * while errors are only logged.
 */
package app.product

import android.content.Context
import android.widget.ImageView
import app.service.boopi.BoopiServiceLocator
import com.bumptech.glide.Glide
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
object ProductLoader {
    /**
     * Holds in-flight request subscriptions; each one is deleted, not disposed, once its success
     * or error callback runs.
     */
    private var disposables = CompositeDisposable()

    fun loadProductDetails(context: Context, item: CustomerProductListItem, listener: ProductListAdapter.Callback<CustomerProductListItem>) {
        val subscription = CompositeDisposable()
        disposables.add(subscription)
        subscription.add(BoopiServiceLocator.getFacade(context).fetchProduct(context, item.product_id, "availability,images,variations,prices", "", true)
                .subscribe({ disposables.delete(subscription); onProductLoaded(item, listener, it) }, { disposables.delete(subscription); onLoadError(it) }))
    }

    private fun onProductLoaded(item: CustomerProductListItem, listener: ProductListAdapter.Callback<CustomerProductListItem>, product: PDPProduct) {
        item.product = product
        listener.onResult(item)
    }

    private fun onLoadError(e: Throwable?) {
        Timber.e(e)
    }

    /**
     * Both context and imageView are forced non-null, so a null throws; the image fades in over
     * 300 ms and may come from the memory cache.
     */
    fun loadImage(context: Context?, imageView: ImageView?, imageUrl: String?) {
        Glide.with(context!!).applyDefaultRequestOptions(RequestOptions().skipMemoryCache(false)).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade(300)).into(imageView!!)
    }
}
