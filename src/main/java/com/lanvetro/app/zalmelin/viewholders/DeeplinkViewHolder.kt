/*
 * Shows a deeplink content asset by handing it to the variable of its data-bound item layout.
 */
package com.lanvetro.app.zalmelin.viewholders

import app.content2.ContentActions
import app.databinding.ItemAssetDeeplinkBinding
import app.zalmelin.banner.ContentAssetViewHolder
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetDeeplink

class DeeplinkViewHolder(private val binding: ItemAssetDeeplinkBinding) :
    ContentAssetViewHolder(binding.root) {

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        // The cast throws a ClassCastException unless this holder is only bound with
        // ContentAssetDeeplink data.
        binding.setContentAssetDeeplink(data as ContentAssetDeeplink)
    }

    override fun recycle() {
    }
}
