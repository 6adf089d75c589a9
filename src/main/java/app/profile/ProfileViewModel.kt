/*
 * Backs the profile screen with LiveData. One-shot commands such as login and the logout dialog go
 * out on stateLiveData, navigation strings on navigationLiveData, and content assets on
 * assetsLiveData. Content loads as a chain: loadProfileSlot fetches slot ids, then
 * loadPremierBanners zips the customer and the premier product into a PremierStatusPrice.
 * loadZalmeLin then fetches the assets for those ids and posts the non-null ones. Every
 * subscription goes into the inherited disposables, and login checks rest on isLoggedIn, which
 * only tests that repo.getAccessToken() is non-empty.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetPremierProfileBanner
import com.lanvetro.app.home.premier.PremierCustomer
import com.lanvetro.app.home.profile.menu.ObservableState
import com.lanvetro.app.home.profile.pedometer.PedometerRepo
import com.lanvetro.mobile.service.retro.model.payments.StoreCreditResponse
import app.content2.ContentActions
import app.inbox.InboxRepository
import app.premier.PremierRepository
import app.premier.PremierStatusPrice
import io.reactivex.Single
import app.ui.DateUtils
import app.ui.OneShot
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

class ProfileViewModel(
    private val repo: ProfileSessionRepo,
    private val args: ProfileArgs,
    private val inboxRepo: InboxRepository,
    private val pedometer: PedometerRepo,
    private val zalmeLin: ContentAssetRepo,
    private val premierRepo: PremierRepository,
) : BaseViewModel(), ContentActions {

    val stateLiveData = MutableLiveData<OneShot<ObservableState>>()
    val navigationLiveData = MutableLiveData<String>()
    val assetsLiveData = MutableLiveData<List<ContentAsset>>()
    val premierVisibleLiveData = MutableLiveData<Boolean>()
    var isExpanded = false

    override fun onCleared() = super<BaseViewModel>.onCleared()

    fun startLogin() {
        // Uses setValue, so like the other direct .value writes here it must run on the main
        // thread.
        stateLiveData.value = OneShot(ObservableState.START_LOGIN)
    }

    fun isSignedIn(): Boolean = repo.isSignedIn()

    @JvmOverloads fun logout(confirmed: Boolean = false) {
        if (confirmed) {
            repo.logout()
            stateLiveData.value = OneShot(ObservableState.USER_LOGGED_OUT)
        } else {
            stateLiveData.value = OneShot(ObservableState.SHOW_LOGOUT_DIALOG)
        }
    }

    fun clearNewMemberFlag() {
        repo.clearFirstVisit()
    }

    /**
     * Recomputed from inboxRepo on every read; nothing is cached.
     */
    val inboxCount: Int get() {
        return inboxRepo.getUnreadCount()
    }

    /**
     * Returns null when no end date is stored or DateUtils.daysBetween returns null; otherwise it
     * returns the day count as text.
     */
    fun getStepChallengeDaysLeft(): String? {
        return repo.getStepChallengeEndDate()?.let { DateUtils.daysBetween(it, null)?.toString() }
    }

    /**
     * Emits only a non-null, non-empty args.navigation; args never changes, so repeated calls
     * resend the same string.
     */
    fun pushPendingNavigation() {
        if (!args.navigation.isNullOrEmpty()) {
            navigationLiveData.value = args.navigation
        }
    }

    /**
     * Every read builds a new LiveData and, for a logged-in MENA store, starts a new store credit
     * request feeding it. Otherwise the returned LiveData never gets a value.
     */
    val storeCreditLiveData: LiveData<String> get() {
        val creditLiveData = MutableLiveData<String>()

        if (repo.isMena() && isLoggedIn()) {
            disposables.add(
                repo.observeStoreCredit()
                    .subscribe(
                        { response -> applyStoreCredit(creditLiveData, response) },
                        ::logError
                    )
            )
        }
        return creditLiveData
    }

    /**
     * Posts true whatever banner data is passed; postValue lets this run off the main thread.
     */
    override fun onPremierProfileBannerClicked(data: ContentAssetPremierProfileBanner) {
        premierVisibleLiveData.postValue(true)
    }

    fun trackInboxSelect() {
        repo.trackInboxSelect()
    }

    /**
     * An empty result posts nothing, so earlier assets stay shown. Null entries are dropped, so
     * [a, null, b] posts [a, b]. Errors are only logged.
     */
    fun loadZalmeLin(
        slotIds: Array<String>, premierStatus: PremierStatusPrice?
    ) {
        disposables.add(
            zalmeLin.fetchZalmeLinForSlots(slotIds, premierStatus)
                .subscribe(
                    { assets ->
                        if (assets.isNotEmpty()) {
                            val safeList = emptyList<ContentAsset>()
                                .toMutableList()
                                .apply {
                                    assets.forEach { asset ->
                                        if (asset != null) {
                                            add(asset)
                                        }
                                    }
                                }
                            assetsLiveData.postValue(safeList)
                        }
                    }, { e ->
                        logError(e)
                    }
                )
        )
    }

    /**
     * Null and the empty string both count as logged out.
     */
    fun isLoggedIn(): Boolean {
        val token = repo.getAccessToken()
        return !token.isNullOrEmpty()
    }

    /**
     * Waits for both the customer and the premier product; if either fails, the error is logged
     * and no assets load.
     */
    fun loadPremierBanners(slotIds: Array<String>) {
        disposables.add(
            Single.zip(
                repo.observeCustomer(),
                premierRepo.fetchProduct()
            ) { customer, product ->
                val startSubscribeDate = customer.expiryDate?.minusYears(1)
                val currentDate = LocalDate.now()
                // With an expiry 30 days ahead, the start date is the expiry minus one year.
                // totalPremierDays is then 365 (366 across a leap day), passedPremierDays 335 and
                // leftPremierDays 30. isExpired turns true once the expiry is not after today. A
                // null expiry leaves both dates null, all counts 0 and isExpired false.
                val premierStatus = PremierCustomer(
                    premierType = customer.premierTypeApplied,
                    isExpired = customer.expiryDate != null && !customer.expiryDate!!.isAfter(
                        currentDate
                    ),
                    expirationDate = customer.expiryDate?.format(
                        DateTimeFormatter.ofPattern(
                            "dd/MM/yy",
                            Locale.ROOT
                        )
                    ),
                    joinedDate = startSubscribeDate?.format(
                        DateTimeFormatter.ofPattern(
                            "dd/MM/yy",
                            Locale.ROOT
                        )
                    ),
                    totalPremierDays = startSubscribeDate?.let {
                        ChronoUnit.DAYS.between(
                            it,
                            customer.expiryDate
                        ).toInt()
                    } ?: 0,
                    passedPremierDays = startSubscribeDate?.let {
                        // After expiry this count exceeds totalPremierDays, and leftPremierDays
                        // turns negative because DAYS.between returns a negative count when the
                        // end comes before the start.
                        ChronoUnit.DAYS.between(
                            it,
                            currentDate
                        ).toInt()
                    } ?: 0,
                    leftPremierDays = customer.expiryDate?.let {
                        ChronoUnit.DAYS.between(
                            currentDate,
                            it
                        ).toInt()
                    } ?: 0
                )
                // Pairs the status with the product's base and promo prices for loadZalmeLin.
                PremierStatusPrice(
                    premierCustomer = premierStatus,
                    basePrice = product.c_basePrice,
                    promoPrice = product.c_promoPrice
                )
            }
                .subscribe(
                    { premierStatus ->
                        loadZalmeLin(
                            slotIds,
                            premierStatus
                        )
                    },
                    { e -> logError(e) }
                )
        )
    }

    /**
     * Passes through repo.getRefreshToken(), which reads prefs.getCustomerFullName().
     */
    val sessionToken: String? get() {
        return repo.getRefreshToken()
    }

    /**
     * Passes through repo.getLoyaltyId(), which is the bhmArcade value of the cached app config.
     */
    val arcadeUrl: String? get() {
        return repo.getLoyaltyId()
    }

    /**
     * Once logged in, any account id other than the empty string counts as joined.
     */
    fun hasJoinedStepChallenge(): Boolean {
        return isLoggedIn() && pedometer.getAccountId() != ""
    }

    fun navigateTo(navigation: String) {
        navigationLiveData.value = navigation
    }

    fun isInboxVisible(): Boolean {
        return isLoggedIn() && inboxRepo.hasSession()
    }

    fun refreshNavigation() {
        pushPendingNavigation()
    }

    /**
     * Starts the asset chain from the fixed app-profile-global slot; with no slot ids, nothing
     * further loads.
     */
    fun loadProfileSlot() {
        disposables.add(
            zalmeLin.fetchContentSlot("app-profile-global")
                .subscribe(
                    { contentSlot ->
                        val contentSlotIds = contentSlot.slotIds
                        if (!contentSlotIds.isEmpty()) {
                            val slotIds = arrayListOf<String>()
                            contentSlotIds.forEach { id ->
                                slotIds.add(id)
                            }
                            loadPremierBanners(
                                slotIds.toTypedArray()
                            )
                        }
                    },
                    { e -> logError(e) }
                )
        )
    }

    fun isStepChallengeEnabled(): Boolean {
        return repo.shouldShowPromo()
    }

    companion object {

        fun applyStoreCredit(
            creditLiveData: MutableLiveData<String>, response: StoreCreditResponse
        ) {
            val (success, data) = response
            if (success && data != null) {

                val balance = data.formattedBalance.toDouble()
                if (balance > 0) {
                    val amount = java.lang.String.format(
                        "%s %s", data.currency,
                        balance
                    )
                    creditLiveData.postValue(amount)
                }
            }
        }

        fun logError(throwable: Throwable) {
            android.util.Log.e("ProfileViewModel", throwable.message, throwable)
        }
    }
}
