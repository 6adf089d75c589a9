package com.lanvetro.app.utils

import android.content.Context
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.shop.plp.menu.model.Menu
import com.lanvetro.app.views.contentslot.ContentAssetCache
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Names the content slots of the shop menu and of the product info sheet, and loads them.
 * Menu slots are named by tab, position and index: "app-menu-slot-2-top-0".
 */
class ContentSlotStrategy {

    enum class PDPInfoPopupSection { DELIVERY, DETAILS, RETURNS }

    companion object {
        enum class MenuSlotPosition { TOP, MIDDLE, BOTTOM }

        const val topSlotId = "app-menu-top"
        const val middleSlotId = "app-menu-middle"
        const val bottomSlotId = "app-menu-bottom"

        /** Checks that the menu's own slot can be reached. */
        fun buildStrategy(context: Context): Completable =
            BoopiServiceLocator.getFacade(context).fetchMenuAssetId().ignoreElement()

        fun getSlotContent(context: Context, prevent404: Boolean, allowCache: Boolean, slotId: Int, position: MenuSlotPosition, index: Int): Single<ContentSlot> =
            BoopiServiceLocator.getFacade(context).getContentSlot(context, "app-menu-slot-$slotId-${position.name.lowercase()}-$index", prevent404, allowCache)

        /** Loads and caches the first asset of each slot of the tab at [slotIndex] of [menus]. */
        fun buildItems(contentSlots: List<ContentSlot>, context: Context, menus: List<Menu>, slotIndex: Int): List<Completable> =
            contentSlots.filter { slotIndex in menus.indices && it.slotIds.isNotEmpty() }.map { slot ->
                BoopiServiceLocator.getFacade(context).getContentAsset(slot.slotIds.first())
                    .doOnSuccess { ContentAssetCache.getInstance().storeAsset(context, it) }.ignoreElement()
            }

        /** The id of the asset heading [section] of the product sheet; none when its slot is empty. */
        fun loadInfoPopupSlot(context: Context, product: PDPProduct?, section: PDPInfoPopupSection, prevent404: Boolean, allowCache: Boolean): Maybe<String> =
            BoopiServiceLocator.getFacade(context).getContentSlot(context, "app-pdp-info-${section.name.lowercase()}", prevent404, allowCache)
                .filter { it.slotIds.isNotEmpty() }.map { it.slotIds.first() }
    }
}
