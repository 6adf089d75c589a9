/*
 * Binds one product card in a horizontal product slider. bind passes the product and actions to
 * the data binding and sets the image height to 1.5 times its width on first draw. It then loads
 * the image with Glide and sets the stock label, discount title, price and edge padding. The
 * wishlist heart is hidden during bind and shown by ImageLoadListener only after the image loads.
 * Click handlers live in the companion object and forward to ContentActions. Tapping the card
 * opens the product page and detaches the heart and notify-me listeners until the card is bound
 * again.
 */
package app.productlist

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemProductSliderBinding
import app.content2.ContentActions
import app.content2.ScarcitySubscriptionStore
import app.di.AppPrefs
import app.di.NavigationDirections
import app.product2.BaseProduct
import com.bumptech.glide.Glide
import app.ui.CustomerRepository
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import app.di.CountryCache
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductSearchHit
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gpshopper.boohooman.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.view.ViewCompat
import timber.log.Timber

class ProductSliderViewHolder(
    private val binding: ItemProductSliderBinding,
    private val showPrice: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * position and itemCount are used only for the edge padding. imageIndex selects which product
     * image is loaded.
     */
    fun bind(
        actions: ContentActions?,
        product: BaseProduct,
        hideWishlist: Boolean,
        stockCount: Int?,
        imageIndex: Int,
        position: Int,
        itemCount: Int
    ) {
        binding.product = product
        binding.asset = actions

        val context = binding.root.context

        // Both branches hide the heart. Only the else branch wires the product and the click
        // handler, so that ImageLoadListener can later reveal a working heart.
        if (hideWishlist || product.isProductSet || product.isComingSoon) {
            binding.wishlistHeart.visibility = View.GONE
        } else {
            binding.wishlistHeart.visibility = View.GONE
            binding.wishlistHeart.setProduct(product)
            binding.wishlistHeart.setOnClickListener {
                onWishlistClick(context, actions, product, binding, it)
            }
        }

        // The notify-me listener is set on every bind, whatever the product state. This restores
        // it after onImageClick has cleared it.
        binding.notifyMe.setOnClickListener {
            onNotifyMeClick(context, actions, product, it);
        }

        //Set the layout params to set height dynamically
        binding.image.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            // The listener removes itself first, so it sizes the image only once per bind. For
            // example, a width of 200 px gives a height of 300 px. Returning true lets this draw
            // go ahead.
            override fun onPreDraw(): Boolean {
                binding.image.viewTreeObserver.removeOnPreDrawListener(this)
                val imageHeightLayoutParams =
                    binding.image.layoutParams
                imageHeightLayoutParams.height = (binding.image.width * 1.5f).toInt()
                binding.image.layoutParams = imageHeightLayoutParams
                return true
            }
        })

        // Search hits supply their own URL. Any other product is cast to PDPProduct, and a product
        // set uses the first link of its first image group when that link exists.
        val imageUrl = if (product is ProductSearchHit) {
            product.getImageUrl(itemView.context, imageIndex)
        } else {
            val pdpProduct = product as PDPProduct

            if (product.isProductSet) {
                if (pdpProduct.image_groups?.firstOrNull()?.images?.firstOrNull()?.link != null) {
                    pdpProduct.image_groups?.firstOrNull()?.images?.firstOrNull()?.link!!
                } else {
                    product.getImageUrl(itemView.context, imageIndex)
                }
            } else {
                product.getImageUrl(itemView.context, imageIndex)
            }
        }

        // Caching the decoded resource on disk lets recycled cards redraw without decoding again.
        // The listener reveals the heart when the load succeeds.
        Glide.with(itemView.context)
            .load(imageUrl)
            .placeholder(R.drawable.home_slider_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .listener(ImageLoadListener(hideWishlist, actions, binding, product))
            .into(binding.image)

        if (stockCount != null) {
            // The label appears only for counts below 10: 9 shows it, 10 hides it. A null count
            // hides the label.
            if (stockCount < 10) {
                binding.label.visibility = View.VISIBLE
                binding.label.text =
                    itemView.context.getString(R.string.d_in_stock, stockCount.toString())
            } else {
                binding.label.visibility = View.GONE
            }


        } else {
            binding.label.visibility = View.GONE
        }

        // The click lambda passes the holder itself, so onImageClick can set the shared-element
        // transition name on this card's container.
        binding.container.setOnClickListener {
            onImageClick(binding, context, this, it)
        }

        // Discount, price and padding are set only for this brand. Otherwise the values from the
        // previous bind stay on a recycled view.
        if (isBoohoomanBrand()) {
            // A missing discount counts as 0, so the title is hidden.
            val discountPercentage = product.booPrice.discountPercentage ?: 0
            if (showPrice) {
                // The discount must be strictly above the configured threshold. With a threshold
                // of 20, a discount of 30 shows "off" text, while a discount of 20 hides it.
                // Product sets never show it.
                val hasDiscountPrice =
                    (discountPercentage > 0 && !product.isProductSet) && discountPercentage > CountryCache.getAppConfig(
                        context
                    ).discountPercentageThreshold

                if (hasDiscountPrice) {
                    binding.title.visibility = View.VISIBLE
                    binding.title.text = context.getString(
                        R.string.Discount_off,
                        discountPercentage.toString()
                    )
                } else {
                    binding.title.visibility = View.GONE
                }

                //Set the price data here
                val priceView = binding.price

                // INVISIBLE rather than GONE keeps the space reserved for the price. A missing
                // price is treated as 0.0 and hidden in the same way.
                if ((product.booPrice.currentPrice ?: 0.0) == 0.0 || product.isProductSet) {
                    priceView.visibility = View.INVISIBLE
                } else {
                    priceView.visibility = View.VISIBLE
                    priceView.bindPriceModel(product.booPrice, true)


                    if (hasDiscountPrice) {
                        // In MENA stores, discounted prices get resized text and fixed margins.
                        // setMargins takes raw pixels, not dp.
                        val isMenaLang = SettingsRepo(context).currentStore.isMENA()
                        if (isMenaLang) {
                            priceView.updateTextSizes()
                            val priceLayoutParams = priceView.layoutParams as ViewGroup.MarginLayoutParams
                            priceLayoutParams.setMargins(4, 0, 0, 16)
                            priceView.layoutParams = priceLayoutParams
                        }
                    }
                }
            }

            //Adjust the padding here for first and last item
            val leftPadding = if (position == 0) {
                R.dimen.product_slider_image_padding
            } else {
                R.dimen.product_slider_image_padding_half
            }

            // Each edge of the slider gets the full padding and inner edges get the half
            // dimension. With itemCount 5, position 0 has a full left and half right padding, and
            // position 4 has a half left and full right padding. A single item gets full padding
            // on both sides.
            val rightPadding = if (position == itemCount - 1) {
                R.dimen.product_slider_image_padding
            } else {
                R.dimen.product_slider_image_padding_half
            }

            binding.image.setPadding(
                context.resources.getDimensionPixelSize(leftPadding),
                context.resources.getDimensionPixelSize(R.dimen.product_slider_image_padding),
                context.resources.getDimensionPixelSize(rightPadding),
                context.resources.getDimensionPixelSize(R.dimen.product_slider_image_padding)
            )
        }
    }

    /**
     * Decides whether to show the wishlist heart once Glide reports the image result.
     */
    private class ImageLoadListener(
        private val hideWishlist: Boolean,
        private val actions: ContentActions?,
        private val binding: ItemProductSliderBinding,
        private val product: BaseProduct
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves Glide's default failure handling to the target. The heart
            // stays hidden, because it is revealed only in onResourceReady.
            Timber.e(e)

            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // When hideWishlist is true, the heart keeps the GONE state set in bind. With no
            // actions, clicks would do nothing, so the heart stays hidden. Premier, product-set
            // and coming-soon products never show it.
            if (!hideWishlist) {
                if (actions == null) {
                    binding.wishlistHeart.visibility = View.GONE
                } else if (!product.isPremier && !product.isProductSet && !product.isComingSoon) {
                    binding.wishlistHeart.visibility = View.VISIBLE
                } else {
                    binding.wishlistHeart.visibility = View.GONE
                }
            }
            // Returning false lets Glide put the drawable into the image view as usual.
            return false
        }
    }

    companion object {

        /**
         * Logged-out users are sent to product selection. For a heart already wishlisted,
         * onProductNotifyToggled is called with false. Otherwise onProductClicked is called. Null
         * actions make each branch do nothing.
         */
        private fun onWishlistClick(
            context: Context,
            actions: ContentActions?,
            product: BaseProduct,
            binding: ItemProductSliderBinding,
            view: View
        ) {
            if (!CustomerRepository.getInstance().isLoggedIn(context)) {
                actions?.onProductSelected(product.productId)
            } else if (binding.wishlistHeart.wishlisted) {
                actions?.onProductNotifyToggled(product.productId, false)
            } else {
                actions?.onProductClicked(product.productId)
            }
        }

        private fun onNotifyMeClick(
            context: Context,
            actions: ContentActions?,
            product: BaseProduct,
            view: View
        ) {
            // A logged-out user triggers a notify-me request for this product at the PLP location.
            if (!CustomerRepository.getInstance().isLoggedIn(context)) {
                actions?.onNotifyMeRequested(
                    NotifyMeHelper.TYPE.ITEM,
                    product.productId,
                    SubscriptionLocation.PLP
                )
            } else {
                // Subscriptions are checked per selected variant and customer. An existing
                // subscription makes the tap return silently rather than subscribe again.
                val skuLevelIdentifier =
                    product.productSwatchSelectedVariantId
                val isSubscribed = ScarcitySubscriptionStore.isSubscribedToSku(
                    skuLevelIdentifier, AppPrefs.forContext(
                        context
                    ).customerId
                );
                if (isSubscribed) {
                    return;
                }
                actions?.onNotifyMeClicked(
                    context,
                    NotifyMeHelper.TYPE.ITEM,
                    product.productId,
                    SubscriptionLocation.PLP
                )
            }
        }

        private fun onImageClick(
            binding: ItemProductSliderBinding,
            context: Context,
            holder: ProductSliderViewHolder,
            view: View
        ) {
            // The product is read back from the binding, so the tap uses whatever product this
            // card was last bound to.
            val product = binding.product ?: return

            val imageUrl = product.getImageUrl(context, null)
            // The container's transition name and the shared-element pair use the same image URL.
            // This lets the product page match the element for the animation.
            ViewCompat.setTransitionName(holder.binding.container, imageUrl)
            val extras = FragmentNavigatorExtras(view to imageUrl)
            val action = NavigationDirections.navigateToPdp(product.productId)
            action.titleImageUrl = imageUrl
            action.selectedColorId = product.currentColorId
            action.productSetList =
                product.productSets?.toTypedArray()
            Navigation.findNavController(view).navigate(action, extras)

            // Clearing both listeners stops further heart or notify-me taps on this card after
            // navigation. bind sets the notify-me listener again, and sets the heart listener
            // again when the heart is not hidden.
            binding.wishlistHeart.setOnClickListener(null)
            binding.notifyMe.setOnClickListener(null)
        }
    }
}
