/*
 * Holds one shared wishlist in memory, plus local sets of product ids added or removed since that
 * list was set, and answers membership, item id and quantity questions from them. The add methods
 * keep an id in at most one of the two sets, and each of them clears ContentAssetCache. Replacing
 * or clearing the list drops both sets.
 */
package wishlist

import app.landing.ContentAssetCache
import com.lanvetro.mobile.service.retro.model.CustomerProductList

object WishlistManager {

    var addedIds: HashSet<String>? = null
    var removedIds: HashSet<String>? = null

    // Replacing the list drops any locally tracked additions and removals.
    var currentList: CustomerProductList? = null
        set(value) {
            addedIds = null
            removedIds = null
            field = value
        }
    var updating : Boolean = false
    val hasList: Boolean
    get() = currentList != null
    /**
     * Local additions win over local removals, and removals win over the list. In the list an id
     * such as "a-b-c" is looked up as "a-b", and it matches any product_id that contains it as a
     * substring.
     */
    fun containsProduct(productId: String?): Boolean {
        if (productId == null) return false
        addedIds?.run {
            if (this.contains(productId)) return true
        }
        removedIds?.run {
            if (this.contains(productId)) return false
        }
        return currentList?.customer_product_list_items?.run {
            if (isEmpty()) return false
            // An id made of three parts is matched by its first two parts only.
            var realProductId = productId
            val split = productId.split("-")
            if (split.size == 3) {
                realProductId = "${split[0]}-${split[1]}"
            }
            this.any { s -> s.product_id?.contains(realProductId) ?: false }
        } ?: false
    }

    @JvmStatic
    fun clearList() {
        currentList = null
    }

    fun addTemporalId(temporalId: String) {
        addedIds = addedIds ?: HashSet()
        removedIds?.remove(temporalId)
        addedIds?.add(temporalId)
        ContentAssetCache.clear()
    }

    fun addRemovedTemporalId(temporalId: String) {
        removedIds = removedIds ?: HashSet()
        addedIds?.remove(temporalId)
        removedIds?.add(temporalId)
        ContentAssetCache.clear()
    }

    fun clearTemporalIds() {
        addedIds = null
        removedIds = null
    }

    /**
     * Matches product_id exactly, unlike containsProduct. Returns an empty string when there is no
     * list, no item matches, or the matching item's id is null.
     */
    fun findItemIdByProduct(id: String) : String {
        val list = currentList ?: return ""
        for (item in list.customer_product_list_items) {
            if (item.product_id == id) {
                return item.id.orEmpty()
            }
        }
        return ""
    }

    /**
     * Does the same as addRemovedTemporalId for many ids at once.
     */
    fun addRemovedIds(temporalIds : MutableList<String>){
        removedIds = removedIds?: HashSet()
        addedIds?.removeAll(temporalIds.toSet())
        removedIds?.addAll(temporalIds)
        ContentAssetCache.clear()
    }

    val listId: String?
        get() = currentList?.id

    /**
     * Sums the item quantities, for example 2 and 3 give 5. It is -1 when there is no list or the
     * list has no items.
     */
    val totalQuantity: Int
        get() = currentList?.customer_product_list_items?.run {
            if (isNotEmpty())
                sumOf { it.quantity }
            else -1
        } ?: -1
}
