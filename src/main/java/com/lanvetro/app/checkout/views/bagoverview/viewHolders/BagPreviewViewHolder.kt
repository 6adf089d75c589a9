/*
 * Shows one bag item as a preview thumbnail whose item view is itself the ImageView. Tapping it
 * asks the listener for more information. The image loads at once when the item carries its
 * relatedProduct; otherwise it loads after RelatedProductLoader returns, and only if the holder
 * still shows that same item object.
 */
package com.lanvetro.app.checkout.views.bagoverview.viewHolders

import com.bumptech.glide.request.RequestOptions
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.ContextUtils
import com.lanvetro.app.checkout.views.bagoverview.BagOverviewAdapter
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.gpshopper.boohooman.R
import app.product.RelatedProductLoader

class BagPreviewViewHolder(

    itemView: View,

    private val listener: BagOverviewAdapter.BagOverviewListener

) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context

    private var boundItem: ProductItem? = null

    fun bind(current: ProductItem) {

        // Reattached on every bind; the tap carries no item data.
        itemView.setOnClickListener(this::onPreviewClick)

        boundItem = current

        if (current.relatedProduct != null) {
            bindImage(current)
        }
        else {
            // The identity check drops results that arrive after this holder has been rebound to
            // another item.
            RelatedProductLoader.load(context, current) { loaded ->
                if (boundItem === current) {
                    onProductLoaded(loaded)
                }
            }
        }

    }

    private fun onPreviewClick(
        it: View
    ) {
        listener.onMoreInfoRequested()
    }

    private fun onProductLoaded(productItem: ProductItem) {
        bindImage(productItem)
    }

    private fun bindImage(current: ProductItem) {

        current.relatedProduct?.apply {

            // The URL is sized to the preview width dimension. Inside apply, getImageUrl resolves
            // on the related product.
            val imageUrl = getImageUrl(
                itemView.context,
                context.resources.getDimensionPixelSize(R.dimen.iv_item_preview_width)
            )

            //do not load image if activity is destroyed.
            if (!ContextUtils.getActivity(itemView.context).isDestroyed()) {
                val ops = RequestOptions().skipMemoryCache(true)
                Glide.with(itemView).applyDefaultRequestOptions(ops)
                    .load(imageUrl)
                    .into(itemView as ImageView)
            }
        }
    }
}
