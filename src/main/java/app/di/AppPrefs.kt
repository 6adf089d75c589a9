/*
 * Wraps one private SharedPreferences file in typed properties and methods, so callers read and
 * write settings, customer session data and cached content by name instead of by raw key. Simple
 * values map to single keys. Addresses, config, region override, product history, assets and
 * content slots are stored as JSON strings through Gson. One instance is created lazily by
 * forContext and shared afterwards. Product history is keyed by the saved customer store, so
 * setCustomerStore must run before that history is touched. Cached assets and content slots carry
 * an expiry date and are pruned on disk whenever they are read.
 */
package app.di

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import com.lanvetro.app.Analytics
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.zalmelin.AppConfig
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.forter.StoreDetails
import com.lanvetro.mobile.service.retro.service.MobileOverrideRegion
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import app.json.GsonProvider
import app.landing.ContentAssetCache
import app.ui.DateUtils
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Some setters use commit(), which writes synchronously on the calling thread before returning.
 * The others use apply(), which updates the in-memory map at once and writes to disk in the
 * background.
 */
@SuppressLint("ApplySharedPref")
class AppPrefs constructor(
    private val context: Context, private val prefs: SharedPreferences
) {
    /**
     * The getter parses the stored JSON and turns a JsonParseException into null rather than
     * throwing. The setter stores Gson's JSON for the address; a null address is written as the
     * JSON literal null, which reads back as null.
     */
    var clickCollectAddress: OrderAddress?
        get() = try {
            Gson().fromJson(
                prefs.getString(PERSISTED_ADDRESS_CLICK_COLLECT, ""),
                OrderAddress::class.java
            )
        } catch (e: JsonParseException) {
            null
        }
        set(address) = prefs.edit().putString(PERSISTED_ADDRESS_CLICK_COLLECT, Gson().toJson(address)).apply()

    /**
     * Reads the same store-specific list that addProductToHistory writes, newest id first, with a
     * missing key giving an empty list. Goes through productHistoryKey, so it throws while no
     * customer store is saved.
     */
    val savedProductIds: ArrayList<String>
        get() {
            val gson = Gson()
            val json = prefs.getString(productHistoryKey, "[]")
            return gson.fromJson(json ?: "[]", RecentListToken().type)
        }

    /**
     * Defaults to 2 until a value has been stored.
     */
    var plpMode: Int
        get() = prefs.getInt(PLP_MODE, 2)
        set(plpMode) = prefs.edit().putInt(PLP_MODE, plpMode).apply()

    /**
     * Goes through getBooleanValue and setBooleanValue, so writes are committed synchronously.
     */
    var isEmptiedCartThisSession: Boolean
        get() = getBooleanValue(PREFS_USER_EMPTIED_CART_THIS_SESSION, false)
        set(isEmptiedCartThisSession) {
            setBooleanValue(PREFS_USER_EMPTIED_CART_THIS_SESSION, isEmptiedCartThisSession)
        }

    var isPressedNotifyMe: Boolean
        get() = getBooleanValue(PREFS_USER_PRESSED_NOTIFY_ME, false)
        set(isPressedNotifyMe) {
            setBooleanValue(PREFS_USER_PRESSED_NOTIFY_ME, isPressedNotifyMe)
        }

    var isDelete: Boolean
        get() = prefs.getBoolean(PREFS_DELETE, false)
        set(isDelete) = prefs.edit().putBoolean(PREFS_DELETE, isDelete).apply()
    /**
     * Built as the history base key, an underscore and the store code returned by
     * Store.fromStoreCode, giving one history list per store. The !! throws if setCustomerStore
     * has never run. If fromStoreCode finds no match, the suffix becomes the text "null".
     */
    val productHistoryKey: String
        get() = PREFS_PRODUCT_HISTORY_LIST + "_" + Store.fromStoreCode(customerStore!!)?.storeCode

    /**
     * Keeps a most-recent-first list of at most PRODUCT_HISTORY_SIZE ids for the current store.
     * Only ids with exactly three dash-separated parts are stored: "A-B-C" is kept, while "A-B"
     * and null are ignored.
     */
    fun addProductToHistory(skuId: String?) {
        if (skuId == null) return
        val splitedId = skuId.split("-")

        if (splitedId.size != 3) return

        val gson = Gson()
        val json = prefs.getString(productHistoryKey, "[]")

        // get existing set or create new list
        var list: MutableList<String> = gson.fromJson(json ?: "[]", HistoryListToken().type)

        // A known id is swapped with the first entry rather than shifted, so [x, y, z] plus z
        // becomes [z, y, x]. A new id is prepended and the list is cut to 10, so an eleventh id
        // drops the oldest entry.
        when {
            list.contains(skuId) -> {
                // move item to [0]
                Collections.swap(list, list.indexOf(skuId), 0)
            }
            else -> {
                // insert item at [0]
                list.add(0, skuId)
                // keep at most PRODUCT_HISTORY_SIZE items
                list = list.subList(0, min(list.size, PRODUCT_HISTORY_SIZE))
            }
        }

        prefs.edit()
            .putString(productHistoryKey, gson.toJson(list))
            .apply()

        // Runs after every accepted id, including one that was already in the list.
        ContentAssetCache.clear()
    }

    val userToken: String?
        get() = prefs.getString(PREFS_USER_TOKEN, null)

    /**
     * Defaults to true, so notifications count as enabled until the user turns them off. The
     * setter commits synchronously.
     */
    var isPushNotifications: Boolean
        get() = prefs.getBoolean(PREFS_PUSH_NOTIFICATIONS, true)
        set(value) {
            prefs.edit().putBoolean(PREFS_PUSH_NOTIFICATIONS, value).commit()
        }

    /**
     * contains() separates "never chosen" from a stored false. After
     * clearPaymentOptionShouldBeList removes the key, this returns false again.
     */
    fun hasPaymentOptionShouldBeList(): Boolean =
        prefs.contains(PREFS_PAYMENT_OPTION_SHOULD_BE_LIST)

    fun setPaymentOptionShouldBeList(shouldBeList: Boolean) =
        prefs.edit().putBoolean(PREFS_PAYMENT_OPTION_SHOULD_BE_LIST, shouldBeList).apply()

    fun clearPaymentOptionShouldBeList() =
        prefs.edit().remove(PREFS_PAYMENT_OPTION_SHOULD_BE_LIST).apply()

    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun setBooleanValue(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }

    var currentCheckoutCount: Int
        get() = prefs.getInt(PREFS_CURRENT_CHECKOUT_COUNT, 0)
        set(value) = prefs.edit().putInt(PREFS_CURRENT_CHECKOUT_COUNT, value).apply()

    /**
     * A stored 0, or no value at all, means no sign-in time has been recorded and gives null.
     * Otherwise the milliseconds that refreshSignInTime wrote are formatted by
     * DateUtils.formatIsoTimestamp.
     */
    val currentSignInDate: String?
        get() {
            val timeInMillis = prefs.getLong(PREFS_CURRENT_SIGN_IN_TIME, 0)
            if (timeInMillis == 0L) return null

            return DateUtils.formatIsoTimestamp(timeInMillis)
        }

    var isPinpoint: Boolean
        get() = prefs.getBoolean(PREFS_PINPOINT, false)
        set(value) = prefs.edit().putBoolean(PREFS_PINPOINT, value).apply()

    var isClose: Boolean
        get() = prefs.getBoolean(PREFS_CLOSE, false)
        set(value) = prefs.edit().putBoolean(PREFS_CLOSE, value).apply()

    var isUpdated: Boolean
        get() = prefs.getBoolean(PREFS_UPDATED, false)
        set(value) = prefs.edit().putBoolean(PREFS_UPDATED, value).apply()

    var isFilteredPlp: Boolean
        get() = prefs.getBoolean(PREFS_FILTERED_PLP, false)
        set(isFilteredPlp) = prefs.edit().putBoolean(PREFS_FILTERED_PLP, isFilteredPlp).apply()

    /**
     * With a customer, this stores id, number, names, token and gender. With null, it blanks names
     * and number, and sets id and token to empty strings so that isLoggedIn returns false. Gender
     * index and guest token keep their previous values.
     */
    fun saveCustomer(customer: Customer?, userToken: String?) {
        if (customer != null) {
            customerId = customer.customer_id
            customerNo = customer.customer_no
            customerFirstName = customer.first_name
            customerLastName = customer.last_name
            setUserToken(userToken)
            setGenderIndex(customer.gender)
        } else {
            customerFirstName = null
            customerLastName = null
            customerId = ""
            customerNo = null
            setUserToken("")
        }
    }

    /**
     * Email and password go to SecurePrefs instead of this preferences file; the profile and token
     * are then saved through saveCustomer.
     */
    fun saveCredentials(email: String, password: String, customer: Customer, userToken: String) {
        SecurePrefs.getOrCreate(context).saveEmail(email)
        SecurePrefs.getOrCreate(context).savePassword(password)
        saveCustomer(customer, userToken)
    }

    /**
     * Blanks only the password in SecurePrefs. The email stays, so secureSecret still returns it
     * after sign-out.
     */
    fun clearCredentials() {
        SecurePrefs.getOrCreate(context).savePassword("")
        saveCustomer(null, null)
    }

    /**
     * @return first and last name separated by a single space, or null if either is missing.
     */
    fun getCustomerFullName(): String? {
        val name: List<String?> = listOf(customerFirstName, customerLastName)
        return if (name.contains(null)) null else name.joinToString(" ")
    }

    /**
     * With no stored value, a default-constructed AppConfig is returned and nothing is written.
     * The setter commits synchronously.
     */
    var appConfig: AppConfig
        get() {
            val string = prefs.getString(APP_CONFIG, null) ?: return AppConfig()
            return Gson().fromJson(string, AppConfig::class.java)
        }
        set(config) {
            prefs.edit().putString(APP_CONFIG, Gson().toJson(config)).commit()
        }

    var appCurrency: String?
        get() = prefs.getString(APP_CURRENCY, null)
        set(currency) = prefs.edit().putString(APP_CURRENCY, currency).apply()

    /**
     * Looks up the key exactly as given, while saveStoreDetails stores under the lowercased id, so
     * "GB" is only found if it was saved and read as "gb". A missing entry yields
     * StoreDetails("").
     */
    fun getStoreDetails(storeCode: String): StoreDetails {
        return StoreDetails(prefs.getString(storeCode, "")!!)
    }

    /**
     * The store id itself is the key, lowercased with the default locale, so these entries share
     * the file with the named keys below.
     */
    fun saveStoreDetails(storeDetails: StoreDetails, storeId: String) {
        prefs.edit().putString(storeId.lowercase(Locale.getDefault()), storeDetails.toString()).apply()
    }

    fun getStringValue(key: String): String? {
        return prefs.getString(key, null)
    }

    fun setStringValue(key: String, value: String?) {
        prefs.edit().putString(key, value).commit()
    }

    var isNotificationPromptShown: Boolean
        get() = prefs.getBoolean(NOTIFICATION_PROMPT_SHOWN, false)
        set(value) = prefs.edit().putBoolean(NOTIFICATION_PROMPT_SHOWN, value).apply()

    var isLocationPromptShown: Boolean
        get() = prefs.getBoolean(LOCATION_PROMPT_SHOWN, false)
        set(value) = prefs.edit().putBoolean(LOCATION_PROMPT_SHOWN, value).apply()

    var customerId: String?
        get() = prefs.getString(PREFS_CUSTOMER_ID, null)
        set(customerId) = prefs.edit().putString(PREFS_CUSTOMER_ID, customerId).apply()

    var customerNo: String?
        get() = prefs.getString(PREFS_CUSTOMER_NO, null)
        set(customerNo) = prefs.edit().putString(PREFS_CUSTOMER_NO, customerNo).apply()

    /**
     * Defaults to an empty string rather than null, like stepChallengeUid and the profile step
     * values.
     */
    var liveChallengeJoined: String?
        get() = prefs.getString(PREFS_LIVE_CHALLENGE_JOINED, "")
        set(challengeUid) = prefs.edit().putString(PREFS_LIVE_CHALLENGE_JOINED, challengeUid).apply()

    var customerFirstName: String?
        get() = prefs.getString(PREFS_CUSTOMER_FIRST_NAME, null)
        set(customerFirstName) = prefs.edit()
            .putString(PREFS_CUSTOMER_FIRST_NAME, customerFirstName).apply()

    var customerLastName: String?
        get() = prefs.getString(PREFS_CUSTOMER_LAST_NAME, null)
        set(customerLastName) = prefs.edit()
            .putString(PREFS_CUSTOMER_LAST_NAME, customerLastName).apply()

    /**
     * Null until setCustomerStore commits a value. productHistoryKey depends on it.
     */
    val customerStore: String?
        get() = prefs.getString(PREFS_CUSTOMER_STORE, null)

    fun setCustomerStore(store: String) {
        prefs.edit().putString(PREFS_CUSTOMER_STORE, store).commit()
    }

    fun setGenderIndex(genderIndex: Int) {
        prefs.edit().putInt(PREFS_GENDER_INDEX, genderIndex).apply()
    }

    var customerType: String?
        get() = prefs.getString(PREFS_CUSTOMER_TYPE, null)
        set(customerType) = prefs.edit().putString(PREFS_CUSTOMER_TYPE, customerType).apply()

    /**
     * Falls back to the device's current language code when nothing is stored. This class has no
     * setter for it.
     */
    val appLanguage: String?
        get() = prefs.getString(APP_LANGUAGE, Locale.getDefault().language)

    /**
     * Returns the email saved in SecurePrefs by saveCredentials.
     */
    val secureSecret: String?
        get() = SecurePrefs.getOrCreate(context).getEmail()

    fun setUserToken(userToken: String?) {
        prefs.edit().putString(PREFS_USER_TOKEN, userToken).apply()
    }

    fun setGuestToken(guestToken: String?) {
        prefs.edit().putString(PREFS_GUEST_TOKEN, guestToken).apply()
    }

    /**
     * Requires both a customer id and a user token, so a partial sign-in state counts as logged
     * out.
     */
    fun isLoggedIn(): Boolean {
        return !customerId.isNullOrEmpty() && !userToken.isNullOrEmpty()
    }

    fun getShopTab(): Int {
        return prefs.getInt(PREFS_SHOP_TAB, 0)
    }

    fun setShopTab(shopTab: Int) {
        prefs.edit().putInt(PREFS_SHOP_TAB, shopTab).apply()
    }

    fun setViewPagerPosition(viewPagerPosition: Int) {
        prefs.edit().putInt(VIEW_PAGER_POSITION, viewPagerPosition).commit()
    }

    fun setJwtTokenExpireTime(jwtTokenExpireTime: Long) {
        prefs.edit().putLong(PREFS_JWT_TOKEN_EXPIRE_TIME, jwtTokenExpireTime).commit()
    }

    /**
     * With no stored value, a default-constructed MobileOverrideRegion is returned. The setter
     * commits the Gson JSON synchronously.
     */
    var regionOverride: MobileOverrideRegion
        get() {
            val s = prefs.getString(PREFS_REGION_OVERRIDE, null) ?: return MobileOverrideRegion()
            return Gson().fromJson(s, MobileOverrideRegion::class.java)
        }
        set(region) {
            prefs.edit().putString(PREFS_REGION_OVERRIDE, Gson().toJson(region)).commit()
        }

    /**
     * Stored as one comma-separated string. With no stored value, the list holds only the UK store
     * code. An empty list is stored as "", which reads back as a list holding one empty string.
     */
    var availableRegions: List<String>
        get() {
            val s = prefs.getString(AVAILABLE_REGIONS, null)
            return if (s == null) {
                listOf(Store.UK.storeCode)
            } else {
                return s.split(",")
            }
        }
        set(regions) {
            // Appends a comma after each element that differs from the last one, so ["uk", "us",
            // "fr"] is stored as "uk,us,fr".
            val string = buildString {
                for (region in regions) {
                    append(region)
                    if (region != regions.last()) {
                        append(",")
                    }
                }
            }
            prefs.edit().putString(AVAILABLE_REGIONS, string).commit()
        }

    fun isRegionAvailable(storeId: String): Boolean {
        return appConfig.non_clothing_item_ids.indexOf(storeId) != -1
    }

    fun getUnreadMessageCount() = prefs.getInt(UNREAD_MESSAGE_COUNT, 0)

    fun setUnreadMessageCount(value: Int) {
        prefs.edit().putInt(UNREAD_MESSAGE_COUNT, value).apply()
    }

    var stepChallengeUid: String?
        get() = prefs.getString(PREFS_STEP_CHALLENGE_UID, "")
        set(value) = prefs.edit().putString(PREFS_STEP_CHALLENGE_UID, value).apply()

    var isStepChallengeProfile: Boolean
        get() = prefs.getBoolean(PREFS_STEP_CHALLENGE_PROFILE, false)
        set(value) = prefs.edit().putBoolean(PREFS_STEP_CHALLENGE_PROFILE, value).apply()

    var profileStepDate: String?
        get() = prefs.getString(PREFS_PROFILE_STEP_DATE, "")
        set(startDate) {
            prefs.edit().putString(PREFS_PROFILE_STEP_DATE, startDate).apply()
        }

    var profileStepNav: String?
        get() = prefs.getString(PREFS_PROFILE_STEP_NAV, "")
        set(value) {
            prefs.edit().putString(PREFS_PROFILE_STEP_NAV, value).apply()
        }

    var autoplay: String?
        get() = prefs.getString(AUTOPLAY, null)
        set(value) {
            prefs.edit().putString(AUTOPLAY, value).apply()
        }

    /**
     * Clamps the stored value to 1..5, and any negative value gives null. The default 0 becomes 1,
     * 7 becomes 5, 3 stays 3, and -1 becomes null.
     */
    val appRating: Int?
        get() = prefs.getInt(PREFS_CURRENT_APP_RATING, 0).run { if (this < 0) null else max(1, min(this, 5)) }

    fun setAppRating(value: Int) {
        prefs.edit().putInt(PREFS_CURRENT_APP_RATING, value).commit()
    }

    var homeBasketTimestamp: Long
        get() = prefs.getLong(PREFS_HOME_BASKET_TIMESTAMP, 0)
        set(value) = prefs.edit().putLong(PREFS_HOME_BASKET_TIMESTAMP, value).apply()

    /**
     * Defaults to MODE_NIGHT_NO. The setter logs to Analytics before storing, passing true only
     * for MODE_NIGHT_YES, so any other mode is logged as false.
     */
    var darkMode: Int
        get() = prefs.getInt(DARK_MODE, AppCompatDelegate.MODE_NIGHT_NO)
        set(value) {
            Analytics.create(context.applicationContext).logColourTheme(value == AppCompatDelegate.MODE_NIGHT_YES)
            prefs.edit().putInt(DARK_MODE, value).apply()
        }

    /**
     * Returns only entries whose expiry date is still in the future. Entries with no expiry date
     * are dropped as well.
     */
    val assets: ArrayList<ContentAssetResult>
        get() {
            val json: String? = prefs.getString(ASSETS_IN_DISK, "[]")
            val allAssets: MutableList<ContentAssetResult> = Gson()
                .fromJson<List<ContentAssetResult>>(json, AssetListToken().type).toMutableList()

            // lets clear out expired assets
            val unexpiredAssets = ArrayList<ContentAssetResult>()

            for (asset in allAssets) {
                val expiryDate = asset.dateToExpireFromDisk
                expiryDate?.let {
                    val currentDate = Calendar.getInstance()
                    val dateToExpire = Calendar.getInstance()
                    dateToExpire.time = expiryDate
                    if (currentDate.before(dateToExpire)) {
                        unexpiredAssets.add(asset)
                    }
                }
            }

            // Rewrites disk only when something was pruned, so a read with nothing expired does
            // not write anything.
            if (allAssets.size != unexpiredAssets.size) {
                saveAssets(unexpiredAssets)
            }

            return ArrayList(unexpiredAssets)
        }

    /**
     * Gson TypeToken subclasses that capture the generic list types needed to deserialize the JSON
     * arrays stored here.
     */
    private class HistoryListToken : TypeToken<ArrayList<String?>?>()

    private class RecentListToken : TypeToken<ArrayList<String?>?>()

    private class AssetListToken : TypeToken<List<ContentAssetResult>?>()

    private class ContentSlotListToken : TypeToken<List<ContentSlot?>?>()

    /**
     * Replaces the whole stored list and commits synchronously. An empty list stores an empty JSON
     * array.
     */
    fun saveAssets(assets: List<ContentAssetResult>) {
        val json = GsonProvider.getInstance()
            .getGson().toJson(assets)
        prefs.edit().putString(ASSETS_IN_DISK, json).commit()
    }

    fun saveContentSlots(assets: List<ContentSlot>) {
        val json = GsonProvider.getInstance()
            .getGson().toJson(assets)
        prefs.edit().putString(CONTENT_SLOTS_IN_DISK, json).commit()
    }

    fun clearAssets() = saveAssets(emptyList())

    /**
     * Ignores an asset whose id is already cached. Otherwise it sets the expiry on the passed
     * object itself, appends it and saves. Reading assets first also prunes expired entries. An
     * asset given a past date is saved but dropped on the next read.
     */
    fun addAsset(analyticAsset: ContentAssetResult, useDiskUntil: Date) {
        val listOfAssets = assets
        val filteredListOfAssets = listOfAssets.filter { it.id == analyticAsset.id }

        // check if asset is already stored, if so do nothing
        if (filteredListOfAssets.isNotEmpty())
            return

        else {
            val editedAsset = analyticAsset
            editedAsset.dateToExpireFromDisk = useDiskUntil
            listOfAssets.add(editedAsset)
            saveAssets(listOfAssets)
        }
    }

    /**
     * Skips entries with a null id and returns the first unexpired match, or null when there is
     * none.
     */
    fun getAssetById(assetId: String): ContentAssetResult? {
        val filteredListOfAssets = assets.filter { it.id != null }.filter { it.id.equals(assetId) }

        return when {
            filteredListOfAssets.isNotEmpty() -> filteredListOfAssets[0]
            else -> null
        }
    }

    /**
     * Same pruning as assets: slots without a future expiry date are removed, and disk is
     * rewritten only when the count changed.
     */
    val contentSlots: ArrayList<ContentSlot>
        get() {
            val json: String? = prefs.getString(CONTENT_SLOTS_IN_DISK, "[]")
            val allSlots: MutableList<ContentSlot> = Gson()
                .fromJson<List<ContentSlot>>(json, ContentSlotListToken().type).toMutableList()

            // lets clear out expired content slots
            val unexpiredSlots = ArrayList<ContentSlot>()

            for (slot in allSlots) {
                val expiryDate = slot.dateToExpireFromDisk
                expiryDate?.let {
                    val currentDate = Calendar.getInstance()
                    val dateToExpire = Calendar.getInstance()
                    dateToExpire.time = expiryDate
                    if (currentDate.before(dateToExpire)) {
                        unexpiredSlots.add(slot)
                    }
                }
            }

            // only save if cached assets actually changed
            if (allSlots.size != unexpiredSlots.size) {
                saveContentSlots(unexpiredSlots)
            }

            return ArrayList(unexpiredSlots)
        }

    /**
     * Mirrors addAsset: a duplicate id is ignored, and the passed slot's expiry is set before it
     * is appended and saved.
     */
    fun addContentSlot(slot: ContentSlot, useDiskUntil: Date) {
        val listOfSlots = contentSlots
        val filteredSlots = listOfSlots.filter { it.id == slot.id }

        if (filteredSlots.isNotEmpty())
            return
        else {
            val editedSlot = slot
            editedSlot.dateToExpireFromDisk = useDiskUntil
            listOfSlots.add(editedSlot)
            saveContentSlots(listOfSlots)
        }
    }

    /**
     * Skips null ids and returns the first unexpired slot with the given id, or null.
     */
    fun getContentSlotById(slotId: String): ContentSlot? {
        val contentSlots = contentSlots.filter { it.id != null }.filter { it.id.equals(slotId) }

        return when {
            contentSlots.isNotEmpty() -> contentSlots[0]
            else -> null
        }
    }

    fun clearSlots() = saveContentSlots(emptyList())

    /**
     * The first call returns false and stores true, so every later call returns true. This makes
     * it a one-time first-call check rather than a plain read.
     */
    fun isOptedInToNotifications(): Boolean
        {
            val isOptedIn = prefs.getBoolean(PREFS_OPTED_IN_TO_NOTIFICATIONS, false)
            if (isOptedIn) {
                return true
            } else {
                prefs.edit().putBoolean(PREFS_OPTED_IN_TO_NOTIFICATIONS, true).apply()
                return false
            }
        }

    var analyticsLastReportedStepCount: Int
        get() {
            return prefs.getInt(PREFS_ANALYTICS_LAST_REPORTED_STEP_COUNT, 0)
        }
        set(value) {
            return prefs.edit().putInt(PREFS_ANALYTICS_LAST_REPORTED_STEP_COUNT, value).apply()
        }

    val sessionCount: Int
        get() = prefs.getInt(SESSION_COUNT, 0)

    /**
     * The first call stores 1 when the key is absent. Later calls store the previous value plus
     * one, so three calls leave 3.
     */
    fun incrementSessionCount() {
        val value: Int
        val isContain: Boolean = prefs.contains(SESSION_COUNT)

        if (isContain) {
            value = prefs.getInt(SESSION_COUNT, 0)
            prefs.edit().putInt(SESSION_COUNT, value + 1).apply()
        } else {
            prefs.edit().putInt(SESSION_COUNT, 1).apply()
        }
    }

    /**
     * Leaves the current time in milliseconds under the sign-in key, which currentSignInDate then
     * formats.
     */
    fun refreshSignInTime() {
        val currentTime = prefs.getLong(PREFS_CURRENT_SIGN_IN_TIME, 0)
        prefs.edit().putLong(PREFS_CURRENT_SIGN_IN_TIME, currentTime).apply()
        prefs.edit().putLong(PREFS_CURRENT_SIGN_IN_TIME, System.currentTimeMillis()).apply()
    }

    fun setThreeDsHash(value: String) {
        prefs.edit().putString(HASH_BROWN_3DS, value).apply()
    }

    companion object {
        /**
         * Held only in memory, so it starts again from its initial value in each new process.
         */
        var sessionKey: String = ""

        @SuppressLint("StaticFieldLeak")
        private var instance: AppPrefs? = null

        /**
         * The first call creates the instance with that caller's context. Later calls return the
         * same instance and ignore the context they pass.
         */
        fun forContext(context: Context): AppPrefs {
            if (instance == null) {
                val prefs =
                    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                instance = AppPrefs(context, prefs)
            }
            return instance!!
        }

        /**
         * The cap applied in addProductToHistory.
         */
        private const val PRODUCT_HISTORY_SIZE = 10

        /**
         * Name of the preferences file. Changing it would leave all previously saved values in the
         * old file.
         */
        private const val PREFS_NAME = "com.lanvetro.app.PREFS"
        /**
         * These key strings are what is stored on disk. Changing a value makes data already saved
         * under it unreachable and falls back to the getter's default.
         */
        private const val PERSISTED_ADDRESS_CLICK_COLLECT = "com.lanvetro.app.PERSISTED_ADDRESS_CLICK_COLLECT"
        private const val PLP_MODE = "com.lanvetro.app.PREFS_PLP_MODE"
        private const val PREFS_USER_EMPTIED_CART_THIS_SESSION = "com.lanvetro.app.PREFS_USER_EMPTIED_CART_THIS_SESSION"
        private const val PREFS_USER_PRESSED_NOTIFY_ME = "com.lanvetro.app.PREFS_USER_PRESSED_NOTIFY_ME"
        private const val PREFS_DELETE = "PREFS_DELETE"
        private const val PREFS_PRODUCT_HISTORY_LIST = "com.lanvetro.app.PREFS_PRODUCT_HISTORY_LIST"
        private const val PREFS_USER_TOKEN = "com.lanvetro.app.PREFS_USER_TOKEN"
        private const val PREFS_PUSH_NOTIFICATIONS = "com.lanvetro.app.PREFS_PUSH_NOTIFICATIONS"
        private const val PREFS_PAYMENT_OPTION_SHOULD_BE_LIST = "com.lanvetro.app.PAYMENT_OPTION_SHOULD_BE_LIST"
        private const val PREFS_CURRENT_CHECKOUT_COUNT = "PREFS_CURRENT_CHECKOUT_COUNT"
        private const val PREFS_CURRENT_SIGN_IN_TIME = "PREFS_CURRENT_SIGN_IN_TIME"
        private const val PREFS_PINPOINT = "PREFS_PINPOINT"
        private const val PREFS_CLOSE = "PREFS_CLOSE"
        private const val PREFS_UPDATED = "PREFS_UPDATED"
        private const val PREFS_FILTERED_PLP = "PREFS_FILTERED_PLP"
        private const val APP_CONFIG = "com.lanvetro.app.APP_CONFIG"
        private const val APP_CURRENCY = "com.lanvetro.app.APP_CURRENCY"
        private const val NOTIFICATION_PROMPT_SHOWN = "com.lanvetro.app.NOTIFICATION_PROMPT_SHOWN"
        private const val LOCATION_PROMPT_SHOWN = "com.lanvetro.app.LOCATION_PROMPT_SHOWN"
        private const val PREFS_CUSTOMER_ID = "com.lanvetro.app.PREFS_CUSTOMER_ID"
        private const val PREFS_CUSTOMER_NO = "com.lanvetro.app.PREFS_CUSTOMER_NO"
        private const val PREFS_LIVE_CHALLENGE_JOINED = "PREFS_LIVE_CHALLANGE_JOINED"
        private const val PREFS_CUSTOMER_FIRST_NAME = "com.lanvetro.app.PREFS_CUSTOMER_FIRST_NAME"
        private const val PREFS_CUSTOMER_LAST_NAME = "com.lanvetro.app.PREFS_CUSTOMER_LAST_NAME"
        private const val PREFS_CUSTOMER_STORE = "com.lanvetro.app.PREFS_CUSTOMER_STORE"
        private const val PREFS_GENDER_INDEX = "com.lanvetro.app.PREFS_GENDER_INDEX"
        private const val PREFS_CUSTOMER_TYPE = "com.lanvetro.app.PREFS_CUSTOMER_TYPE"
        private const val APP_LANGUAGE = "com.lanvetro.app.APP_LANGUAGE"
        private const val PREFS_GUEST_TOKEN = "com.lanvetro.app.PREFS_GUEST_TOKEN"
        private const val PREFS_SHOP_TAB = "com.lanvetro.app.PREFS_SHOP_TAB"
        private const val VIEW_PAGER_POSITION = "com.lanvetro.app.VIEW_PAGER_POSITION"
        private const val PREFS_JWT_TOKEN_EXPIRE_TIME = "com.lanvetro.app.PREFS_JWT_TOKEN_EXPIRE_TIME"
        private const val PREFS_REGION_OVERRIDE = "PREFS_REGION_OVERRIDE"
        private const val AVAILABLE_REGIONS = "com.lanvetro.app.AVAILABLE_REGIONS"
        private const val UNREAD_MESSAGE_COUNT = "UNREAD_MESSAGE_COUNT"
        private const val PREFS_STEP_CHALLENGE_UID = "PREFS_STEP_CHALLENGE_UID"
        private const val PREFS_STEP_CHALLENGE_PROFILE = "PREFS_STEP_CHALLENGE_PROFILE"
        private const val PREFS_PROFILE_STEP_DATE = "PREFS_PROFILE_STEP_DATE"
        private const val PREFS_PROFILE_STEP_NAV = "PREFS_PROFILE_STEP_NAV"
        private const val AUTOPLAY = "autoplay"
        private const val PREFS_CURRENT_APP_RATING = "com.lanvetro.app.PREFS_CURRENT_APP_RATING"
        private const val PREFS_HOME_BASKET_TIMESTAMP = "com.lanvetro.app.PREFS_HOME_BASKET_TIMESTAMP"
        private const val DARK_MODE = "darkMode"
        private const val ASSETS_IN_DISK = "com.lanvetro.app.ASSETS_IN_DISK"
        private const val CONTENT_SLOTS_IN_DISK = "com.lanvetro.app.CONTENT_SLOTS_IN_DISK"
        private const val PREFS_OPTED_IN_TO_NOTIFICATIONS = "PREFS_OPTED_IN_TO_NOTIFICATIONS"
        private const val PREFS_ANALYTICS_LAST_REPORTED_STEP_COUNT = "PREFS_ANALYTICS_LAST_REPORTED_STEP_COUNT"
        private const val SESSION_COUNT = "com.lanvetro.app.SESSION_COUNT"
        private const val HASH_BROWN_3DS = "hashBrown3ds"
    }
}
