/*
 * Gives menu code one entry point to content assets, whether from a shared cache or the service
 * facade, and to the top, middle and bottom content slots. It also covers slot building through
 * ContentSlotStrategy and a shop tab count kept in app preferences. The menu asset id is reused
 * from MenuViewModel's static values while fresh and fetched from the facade once they expire. The
 * class holds no state besides the context.
 */
package app.menu

import android.content.Context
import com.lanvetro.app.shop.plp.menu.MenuViewModel
import com.lanvetro.app.shop.plp.menu.model.Menu
import com.lanvetro.app.utils.ContentSlotStrategy
import com.lanvetro.app.views.contentslot.ContentAssetCache
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import app.service.boopi.BoopiServiceLocator
import app.di.AppPrefs
import io.reactivex.Completable
import io.reactivex.Single
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class MenuContentRepository(private val context: Context) {
    /**
     * Reads synchronously from the shared cache and returns whatever it holds, possibly null.
     */
    fun fetchMenuAsset(menuAssetId: String): ContentAssetResult? {
        return ContentAssetCache.getInstance().getAsset(context, menuAssetId)
    }

    fun getSlotStrategy(): Completable {
        return ContentSlotStrategy.buildStrategy(context)
    }

    fun getCount(): Int {
        return AppPrefs.forContext(context).getShopTab()
    }

    fun fetchContentSlots(allowCache: Boolean): List<Single<ContentSlot>> {
        // Returns one Single per slot in top, middle, bottom order; allowCache is forwarded to
        // each request, and the capacity of 10 only presizes the list.
        val slotIds: Iterable<String> = listOf(
            ContentSlotStrategy.topSlotId, ContentSlotStrategy.middleSlotId, ContentSlotStrategy.bottomSlotId
        )
        val slots: MutableList<Single<ContentSlot>> = ArrayList(10)
        for (slotId in slotIds) {
            slots.add(
                BoopiServiceLocator.getFacade(context).getContentSlot(
                    context, slotId,
                    true, allowCache
                )
            )
        }
        return slots
    }

    fun fetchAssetAsync(menuAssetId: String): Single<ContentAssetResult> {
        return BoopiServiceLocator.getFacade(context).getContentAsset(menuAssetId)
    }

    // Reuses the cached menu asset id for 15 minutes after it was stored.
    fun getMenuAssetId(): Single<String> {
        // A missing expiry counts as time 0, so the deadline lands 15 minutes after the epoch and
        // the id is refetched; an expiry of 10:00 keeps the id valid until 10:15.
        val cacheExpiry = Calendar.getInstance()
        val expiration =
            MenuViewModel.getExpiry()
        cacheExpiry.timeInMillis = if (expiration != null) expiration!!.timeInMillis else 0L
        cacheExpiry.add(Calendar.MINUTE, 15)
        return if (!MenuViewModel.getAssetId().isNullOrEmpty() && Calendar.getInstance().before(cacheExpiry)) {
            Single.just(
                MenuViewModel.getAssetId()
            )
        } else {
            // On an expired or empty id, both static values are cleared before the facade is asked
            // for a new id; this method does not store the result.
            MenuViewModel.setExpiry(null)
            MenuViewModel.setAssetId(null)
            BoopiServiceLocator.getFacade(context).fetchMenuAssetId()
        }
    }

    fun getMenuSlot(
        slotId: Int, position: ContentSlotStrategy.Companion.MenuSlotPosition,
        index: Int
    ): Single<ContentSlot> {
        return ContentSlotStrategy.getSlotContent(
            context, false, false,
            slotId, position, index
        )
    }

    fun buildSlotItems(
        slotIndex: Int,
        contentSlots: List<ContentSlot>, menus: List<Menu>
    ): List<Completable> {
        return ContentSlotStrategy.buildItems(contentSlots, context, menus, slotIndex)
    }

    fun cacheContentAsset(
        contentAsset: ContentAssetResult,
        dateToExpiryFromDisk: Date
    ) {
        // dateToExpiryFromDisk is handed to the cache as the asset's expiry.
        ContentAssetCache.getInstance().storeAsset(context, contentAsset, dateToExpiryFromDisk)
    }

    fun saveCount(count: Int) {
        val prefs = AppPrefs.forContext(context)
        prefs.setShopTab(count)
    }
}
