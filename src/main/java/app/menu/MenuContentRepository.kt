package app.menu

import android.content.Context
import com.lanvetro.app.shop.plp.menu.MenuViewModel
import com.lanvetro.app.shop.plp.menu.model.Menu
import com.lanvetro.app.utils.ContentSlotStrategy
import com.lanvetro.app.views.contentslot.ContentAssetCache
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import app.service.ServiceLocator
import app.di.AppPrefs
import tm.a_2
import tm.v_2
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Gives the menu screen one entry point for the asset cache, content slots, prefs and the service
 * facade.
 */
class MenuContentRepository(private val context: Context) {
    fun fetchMenuAsset(menuAssetId: String): ContentAssetResult {
        return ContentAssetCache.instance.getAsset(context, menuAssetId)
    }

    fun getSlotStrategy(): a_2 {
        return ContentSlotStrategy.buildStrategy(context)
    }

    /**
     * Reads the shop tab count from AppPrefs. saveCount writes the same preference.
     */
    fun getCount(): Int {
        return AppPrefs.getInstance(context).shopTab
    }

    /**
     * Slots are fetched top, middle, bottom, and the returned list keeps that order. The capacity
     * of 10 is only an initial size.
     */
    fun fetchContentSlots(allowCache: Boolean): List<v_2<ContentSlot>> {
        val slotIds: Iterable<String> = listOf(
            ContentSlotStrategy.topSlotId, ContentSlotStrategy.middleSlotId, ContentSlotStrategy.bottomSlotId
        )
        val slots: MutableList<v_2<ContentSlot>> = ArrayList(10)
        for (slotId in slotIds) {
            slots.add(
                ServiceLocator.getFacade(context).fetchContentSlot(
                    context, slotId,
                    true, allowCache
                )
            )
        }
        return slots
    }

    fun fetchAssetAsync(menuAssetId: String): v_2<ContentAssetResult> {
        return ServiceLocator.getFacade(context).fetchContentAsset(menuAssetId)
    }

    // Reuses the cached menu asset id for 15 minutes after it was stored.
    fun getMenuAssetId(): v_2<String> {
        val cacheExpiry = Calendar.getInstance()
        val expiration =
            MenuViewModel.getExpiry()
        // No stored expiry counts as time 0, so the 15-minute window has already passed and a
        // fresh id is fetched.
        cacheExpiry.timeInMillis = if (expiration != null) expiration!!.timeInMillis else 0L
        cacheExpiry.add(Calendar.MINUTE, 15)
        // A cached id is reused only if it is non-empty and the time is before expiry plus 15
        // minutes. For example, an id stored at 10:00 is reused until 10:15.
        return if (!MenuViewModel.getAssetId().isNullOrEmpty() && Calendar.getInstance().before(cacheExpiry)) {
            v_2.s(
                MenuViewModel.getAssetId()
            )
        } else {
            // Both values are cleared so a stale id cannot be served. The newly fetched id is not
            // stored here.
            MenuViewModel.setExpiry(null)
            MenuViewModel.setAssetId(null)
            ServiceLocator.getFacade(context).fetchMenuAssetId()
        }
    }

    fun getMenuSlot(
        slotId: Int, position: ContentSlotStrategy.Companion.MenuSlotPosition,
        index: Int
    ): v_2<ContentSlot> {
        return ContentSlotStrategy.getSlotContent(
            context, false, false,
            slotId, position, index
        )
    }

    fun buildSlotItems(
        slotIndex: Int,
        contentSlots: List<ContentSlot>, menus: List<Menu>
    ): List<a_2> {
        return ContentSlotStrategy.buildItems(contentSlots, context, menus, slotIndex)
    }

    fun cacheContentAsset(
        contentAsset: ContentAssetResult,
        dateToExpiryFromDisk: Date
    ) {
        // The given date is handed to the cache as this asset's expiry.
        ContentAssetCache.instance.storeAsset(context, contentAsset, dateToExpiryFromDisk)
    }

    fun saveCount(count: Int) {
        val prefs = AppPrefs.getInstance(context)
        prefs.shopTab = count
    }
}
