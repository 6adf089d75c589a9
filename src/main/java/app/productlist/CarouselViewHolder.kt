/*
 * Binds one product into the double-carousel item: image, price or product-set "from" price,
 * wishlist heart, notify-me button, and a tap that opens the product page. Taps are passed to the
 * ContentActions listener. That listener may be null, and then taps do nothing. The wishlist heart
 * is hidden during bind and is shown only by ImageLoadListener once Glide delivers the image, so
 * it appears together with the picture. Image height is set to 1.5 times its width on the first
 * pre-draw after each bind.
 */
package app.productlist

import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import app.content2.ContentActions
import app.content2.ScarcitySubscriptionStore
import app.databinding.ItemProductDoubleCarouselBinding
import app.di.AppPrefs
import app.di.NavigationDirections
import app.logging.AppLogger
import app.product2.BaseProduct
import com.bumptech.glide.Glide
import app.ui.CustomerRepository
import app.ui.PriceFormatter
import androidx.core.view.ViewCompat
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductSearchHit
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gpshopper.boohooman.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class CarouselViewHolder(
    private val binding: ItemProductDoubleCarouselBinding,
    private val showSale: Boolean
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        listener: ContentActions?,
        product: BaseProduct,
        selectable: Boolean,
        gridSpan: Int
    ) {
        binding.product = product
        binding.itemModel = listener

        // The heart is wired only for non-selectable single products that are not coming soon. It
        // still starts hidden, and ImageLoadListener decides whether to show it.
        if (!selectable && !product.isProductSet && !product.isComingSoon) {
            binding.wishlistHeart.isVisible = false
            binding.wishlistHeart.setProduct(product)
            binding.wishlistHeart.setOnClickListener {
                // Signed-out users get onProductSelected. Signed-in users either toggle an already
                // wishlisted item off (false) or trigger onProductClicked.
                if (!CustomerRepository.getInstance().isLoggedIn(binding.root.context)) {
                    listener?.onProductSelected(product.productId)
                } else {
                    when {
                        binding.wishlistHeart.wishlisted -> listener?.onProductNotifyToggled(
                            product.productId,
                            false
                        )
                        else -> listener?.onProductClicked(product.productId)
                    }
                }
            }
        } else binding.wishlistHeart.isVisible = false

        binding.notifyMeView.setOnClickListener {
            if (!CustomerRepository.getInstance().isLoggedIn(binding.root.context)) listener?.onNotifyMeRequested(
                NotifyMeHelper.TYPE.ITEM,
                product.productId,
                SubscriptionLocation.PLP
            )
            else {
                // Subscriptions are checked per selected swatch variant and customer id. If the
                // customer is already subscribed, the tap does nothing.
                val subsProductId = product.productSwatchSelectedVariantId
                val custId = AppPrefs.forContext(binding.root.context).customerId
                val isSubscribed = ScarcitySubscriptionStore.isSubscribedToSku(subsProductId, custId)
                when {
                    !isSubscribed -> listener?.onNotifyMeClicked(
                        binding.root.context,
                        NotifyMeHelper.TYPE.ITEM,
                        product.productId,
                        SubscriptionLocation.PLP
                    )
                }
            }
        }
        // Set image size
        binding.imageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                // Removing itself first makes this run once per bind. Without it the height would
                // be recomputed before every frame.
                binding.imageView.viewTreeObserver.removeOnPreDrawListener(this)
                val params = binding.imageView.layoutParams
                // Fixed 2:3 width-to-height ratio, e.g. a 200px-wide image gets a 300px height.
                params.height = (binding.imageView.width * 1.5f).toInt()
                binding.imageView.layoutParams = params
                return true
            }
        })

        val actualImageUrl = when (product) {
            is ProductSearchHit -> {
                product.getImageUrl(itemView.context, gridSpan)
            }
            else -> {
                // Products that are not search hits are cast to PDPProduct. A product set uses its
                // first image group's first image link when one exists. Otherwise the same URL
                // helper as search hits is used.
                val productSetImageUrl =
                    (product as PDPProduct).image_groups?.firstOrNull()?.images?.firstOrNull()?.link
                if (product.isProductSet && productSetImageUrl != null) {
                    product.image_groups?.firstOrNull()?.images?.firstOrNull()?.link!!
                } else {
                    product.getImageUrl(itemView.context, gridSpan)
                }
            }
        }
        Glide.with(itemView.context)
            .load(actualImageUrl)
            .placeholder(R.drawable.home_slider_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .listener(ImageLoadListener(selectable, listener, binding, product))
            .into(binding.imageView)

        if (product.isComingSoon) {
            // isInvisible hides the price but keeps its layout space, unlike isVisible = false,
            // which removes it.
            binding.priceView.isInvisible = true
        } else {
            if (!product.isProductSet) {
                binding.priceView.isVisible = true
                binding.priceView.bindPriceSplit(product.booPrice, false, showSale)
            } else {
                // Product sets show no split price. Instead, the title text shows the set price
                // with the currency code, formatted into the "from" string resource.
                binding.priceView.isVisible = false

                val currency = PriceFormatter.getCurrencyCode(binding.root.context)
                val formattedPrice = PriceFormatter.formatPriceWithCurrency(
                    binding.root.context,
                    product.price,
                    currency
                )
                binding.titleText.text = String.format(
                    binding.root.context.getString(R.string.product_set_price_from),
                    formattedPrice
                )
                binding.titleText.isVisible = true
            }
        }

        binding.frameLayout.setOnClickListener { view ->
            binding.product?.let {
                val titleUrl = it.getImageUrl(binding.root.context, null)
                // The transition name and the extras key use the same span-less image URL, pairing
                // the tapped view with that name for the shared-element transition.
                ViewCompat.setTransitionName(binding.frameLayout, titleUrl)
                val extras = FragmentNavigatorExtras(
                    view to titleUrl
                )
                val direction = NavigationDirections.navigateToPdp(it.productId)
                direction.titleImageUrl = titleUrl
                direction.selectedColorId = it.currentColorId
                direction.productSetList = product.productSets?.toTypedArray()
                Navigation.findNavController(view).navigate(direction, extras)
                // Clearing these listeners leaves the heart and notify-me views inert until the
                // next bind sets them again.
                binding.wishlistHeart.setOnClickListener(null)
                binding.notifyMeView.setOnClickListener(null)
            }
        }
    }

    /**
     * Decides heart visibility once Glide has the image. It holds the same binding and product as
     * the bind call that created it.
     */
    class ImageLoadListener(
        private val selectable: Boolean,
        private val listener: ContentActions?,
        private val binding: ItemProductDoubleCarouselBinding,
        private val product: BaseProduct
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            AppLogger.d(e)
            // Returning false lets Glide carry on with its normal failure handling on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // In selectable mode the heart is left as bind set it, which is hidden.
            if (!selectable) {
                if (listener == null) binding.wishlistHeart.isVisible = false
                else {
                    when {
                        // Premier, product-set and coming-soon products never show the heart.
                        !product.isPremier && !product.isProductSet && !product.isComingSoon -> binding.wishlistHeart.isVisible =
                            true
                        else -> binding.wishlistHeart.isVisible = false
                    }
                }
            }
            // Returning false lets Glide still set the drawable into the image view.
            return false
        }
    }
}
