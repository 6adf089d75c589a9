/*
 * Gathers the profile screen's reads and actions on the signed-in session. Flags and strings come
 * straight from the injected AppPrefs, and store and config checks go through SettingsRepo and
 * CountryCache. Network and cache reads come back as RxJava Singles that do nothing until
 * subscribed. It keeps no state of its own beyond the context, the prefs and a facade built once
 * at construction. isSignedIn and clearFirstVisit share prefs.isUpdated, so after clearFirstVisit,
 * isSignedIn returns false.
 */
package app.profile

import android.content.Context
import app.service.boopi.BoopiServiceLocator
import app.cache.CacheManager
import com.lanvetro.app.Analytics
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.payments.StoreCreditResponse
import app.di.AppPrefs
import app.di.CountryCache
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import app.ui.CustomerRepository
import app.ui.DateUtils
import app.ui.PriceFormatter
import wishlist.WishlistManager

class ProfileSessionRepo(
    private val context: Context,
    private val prefs: AppPrefs,
) {
    /**
     * Built once per repo and used by observeStoreCredit, while observeCustomer asks the locator
     * for a facade again.
     */
    private val facade: BoopiFacade = BoopiServiceLocator.getFacade(context)

    fun isSignedIn(): Boolean = prefs.isUpdated

    fun getAccessToken(): String? = prefs.customerId

    fun getRefreshToken(): String? = prefs.getCustomerFullName()

    /**
     * Returns null when the pref is unset and "0" when it is empty; otherwise it returns the
     * string form of what DateUtils parses from it. getStepChallengeEndDate reads the same pref
     * without parsing it.
     */
    fun getCreditAmount(): String? = prefs.profileStepDate
        ?.let { dateStr ->
            if (dateStr != "") {
                val zoned = DateUtils.helper.parseDate(dateStr, null)
                zoned.toString()
            } else {
                "0"
            }
        }

    /** The joined step challenge's end date, as its content asset gives it. */
    fun getStepChallengeEndDate(): String? = prefs.profileStepDate

    fun getLoyaltyId(): String? {
        return CountryCache.getAppConfig(context).bhmArcade
    }

    /**
     * The last operand compares two equal literals, so the condition holds for every store and the
     * result is always prefs.isStepChallengeProfile.
     */
    fun shouldShowPromo(): Boolean {
        return when {
            (SettingsRepo(context).currentStore === Store.UK
                    || (SettingsRepo(context).currentStore === Store.US && "shoptwo" == "shopone"))
                    || "shoptwo" == "shoptwo" -> prefs.isStepChallengeProfile
            else -> false
        }
    }

    fun clearFirstVisit() {
        prefs.isUpdated = false
    }

    /**
     * Logs out through CustomerRepository first, then resets the notify-me flag and the wishlist
     * updating flag.
     */
    fun logout() {
        CustomerRepository.getInstance().logout(context)
        prefs.isPressedNotifyMe = false
        WishlistManager.updating = false
    }

    /**
     * No subscribeOn is applied here, unlike in observeCustomer and observePremierFlag.
     */
    fun observeStoreCredit(): Single<StoreCreditResponse> {
        val email = SecurePrefs.getOrCreate(context).getEmail()
        val currency = PriceFormatter.getCurrencyCode(context)
        return facade.fetchStoreCredit(email, currency)
    }

    /**
     * Reads the customer id through a fresh AppPrefs and facade instead of the fields, and runs
     * the request on the io scheduler.
     */
    fun observeCustomer(): Single<Customer> {
        return BoopiServiceLocator.getFacade(context)
            .fetchCustomer(AppPrefs.forContext(context).customerId)
            .subscribeOn(Schedulers.io())
    }

    fun trackInboxSelect() {
        Analytics.create(context)
            .logInboxInteraction(
                Analytics.InboxInteractionsEvent.SELECT, null, null, null, null, null
            )
    }

    fun isMena(): Boolean {
        return SettingsRepo(context).currentStore.isMENA()
    }

    fun observePremierFlag(): Single<Boolean> {
        return CacheManager.getInstance()
            .getCustomer(prefs.customerId)
            .map { cust -> cust.isCustomerPremier }
            .subscribeOn(Schedulers.io())
    }
}
