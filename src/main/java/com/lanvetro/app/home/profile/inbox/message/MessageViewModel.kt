/*
 * Drives the screen for one inbox message and decides how it is shown. If there is no message, the
 * screen is sent back. If there are asset entries, they are published. A premier promo with no
 * assets triggers a four-way parallel load. Any other message gets the regular layout. The primary
 * call to action is routed by the push payload's category to premier navigation, home, a mini-game
 * URL or a product list. Analytics are sent along the way. Results reach the view only through the
 * LiveData fields, so the view must observe them before setupMessage runs.
 */
package com.lanvetro.app.home.profile.inbox.message

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.push.RichPushNotificationPayload.NotificationCategory
import com.lanvetro.app.push.RichPushNotificationPayload.NotificationCategory.MINI_GAME
import com.lanvetro.app.push.RichPushNotificationPayload.NotificationCategory.PREMIER_PROMO
import com.lanvetro.app.push.RichPushNotificationPayload.NotificationCategory.PROMO_1
import com.lanvetro.app.push.RichPushNotificationPayload.NotificationCategory.TEASER
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.inbox.Message
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.google.gson.Gson
import com.gpshopper.boohooman.R
import app.network.rx.BaseViewModel
import app.inbox.InboxRepository
import app.inbox.PremierPromoBody
import app.logging.AppLogger
import app.di.AppConstants
import app.di.NavigationDirections
import app.premier.PremierRepository
import app.profile.ProfileSessionRepo
import io.reactivex.Single
import app.ui.DateUtils
import app.ui.OneShot
import app.ui.ifAllNotNull
import java.text.SimpleDateFormat
import java.util.Locale

class MessageViewModel(
    private val assetRepo: ContentAssetRepo,
    message: Message?,
    private val inboxRepo: InboxRepository,
    private val profileRepo: ProfileSessionRepo,
    private val premierRepo: PremierRepository,
    private val basketRepo: BasketRepo
) : BaseViewModel() {

    /**
     * Each one-off event is wrapped in OneShot. Every setValue call on these fields must run on
     * the main thread, but postValue may be called from any thread.
     */
    val shareUrlEvent = MutableLiveData<OneShot<String>>()
    val navigationEvent = MutableLiveData<OneShot<NavDirections>>()
    val observableState = MutableLiveData<ObservableState>()
    /**
     * Holds the game URL and the flag saying whether to add the customer ID. Unlike the event
     * fields above, it holds a bare Pair rather than a OneShot.
     */
    val gameUrlEvent = MutableLiveData<Pair<String, Boolean>>()

    val messageAssets = MutableLiveData<Array<String>>()
    val premierPromoBody = MutableLiveData<PremierPromoBody>()
    /**
     * The message may be null. Every method below checks it, and each level of the push payload
     * under it, before use.
     */
    val message: Message? = message

    fun trackCtaInteraction() {
        inboxRepo.trackEvent(
            Analytics.InboxInteractionsEvent.CTA,
            null,
            null,
            null,
            message?.title,
            getPrimaryCtaLabelRes()
        )
    }

    fun trackViewInteraction() {
        inboxRepo.trackEvent(
            Analytics.InboxInteractionsEvent.VIEW,
            null,
            null,
            "read",
            message?.title,
            null
        )
    }

    /**
     * Fills the given body in place with the product's price and currency and the two premier
     * flags, then posts it. The post sits inside the ifAllNotNull block, which receives the price
     * and the currency.
     */
    fun createPremierPromoMessage(
        pdpProduct: PDPProduct,
        customerHasPremier: Boolean,
        premierInBasket: Boolean,
        premierPromoBody: PremierPromoBody
    ) {
        ifAllNotNull(
            pdpProduct.price,
            pdpProduct.currency
        ) { productPrice, currency ->
            premierPromoBody.price = productPrice
            premierPromoBody.currency = currency
            premierPromoBody.userHasPremier = customerHasPremier
            premierPromoBody.premierIsInTheBag = premierInBasket
            // postValue is used here because this runs from the Rx subscription callback.
            this.premierPromoBody.postValue(premierPromoBody)
        }
    }

    /**
     * The four Singles are built here and start only when the zip subscribes.
     */
    fun loadPremierPromo() {
        val assetFetch = assetRepo.fetchContentAsset("premier_promo")
        val premierFetch = premierRepo.fetchProduct()
        val profileFetch = profileRepo.observePremierFlag()
        val basketFetch = basketRepo.isPremierInBasket()

        // The subscription is stored in disposables, which BaseViewModel owns. If any one of the
        // four sources fails, zip fails as a whole and the error handler runs.
        disposables.add(
            Single.zip(
                premierFetch,
                profileFetch,
                basketFetch,
                assetFetch,
                zipPremierResults()
            )
                .subscribe(
                    { onPremierDataLoaded(it) },
                    { onPremierDataError(it) }
                ))
    }

    /**
     * Returns the string resource for the call-to-action button. The shop label is used whenever
     * any level of the payload is missing.
     */
    fun getPrimaryCtaLabelRes(): Int {
        val defaultLabel = R.string.shop

        message ?: return defaultLabel
        message!!.gcmPushInboxItem ?: return defaultLabel
        message!!.gcmPushInboxItem!!.rawMessage ?: return defaultLabel
        message!!.gcmPushInboxItem!!.rawMessage!!.data ?: return defaultLabel

        val data = message!!.gcmPushInboxItem!!.rawMessage!!.data!!
        val category = NotificationCategory(data.category.orEmpty())

        return when {
            category == PREMIER_PROMO -> R.string.premier_notify_button
            category == TEASER -> R.string.teaser_view_button
            category == MINI_GAME -> R.string.play_now_button
            // This check compares the raw category string, not a NotificationCategory. Only a
            // category equal to PROMO_1's name keeps the plain shop label; every other unmatched
            // one gets shop_now.
            data.category != PROMO_1.categoryName -> R.string.shop_now
            else -> defaultLabel
        }
    }

    /**
     * The rich body is prepared before the screen view is tracked, so the view state is chosen
     * first.
     */
    fun setupMessage() {
        prepareRichBody()
        trackCampaignDate()
    }

    fun navigateToPremierLanding() {
        navigationEvent.setValue(OneShot(
                NavigationDirections.toPremierLanding("app-premier-product-landing-page")
                        .setBrandName(AppConstants.brandName)))
    }

    fun openPremierLandingPage() {
        navigationEvent.setValue(OneShot(
                NavigationDirections.toPremierLanding("app-premier-product-landing-page")
                        .setBrandName(AppConstants.brandName)))
    }

    /**
     * The routing here follows the same category branches as getPrimaryCtaLabelRes. This keeps the
     * action matching the button label.
     */
    fun primaryCtaPressed() {
        message ?: return
        message!!.gcmPushInboxItem ?: return
        message!!.gcmPushInboxItem!!.rawMessage ?: return
        message!!.gcmPushInboxItem!!.rawMessage!!.data ?: return

        val data = message!!.gcmPushInboxItem!!.rawMessage!!.data!!
        when (NotificationCategory(data.category.orEmpty())) {
            PREMIER_PROMO -> {
                navigationEvent.setValue(OneShot(NavigationDirections.toPremierLanding("app-premier-product-landing-page").setBrandName(AppConstants.brandName)))
            }
            TEASER -> observableState.setValue(ObservableState.GO_HOME)
            MINI_GAME -> {
                // addGameCustomerID falls back to false, so whether the game event is sent depends
                // on the URL alone.
                ifAllNotNull(
                    data.gameData?.url,
                    data.gameData?.addGameCustomerID ?: false
                ) { url, addGameId ->
                    gameUrlEvent.setValue(Pair(url, addGameId))
                }
            }

            else -> navigationEvent.setValue(OneShot(
                    NavigationDirections.navigateToPlp().apply {
                        // Any category not matched above, including an empty one, opens a product
                        // list built from the payload's cgid and category title.
                        setCategoryId(data.cgid)
                        setTitle(data.categoryTitle)
                    }
                ))
        }

        // The interaction is tracked after every branch that is reached, even when the mini-game
        // has no URL. The early returns above skip it.
        trackCtaInteraction()
    }

    fun shareMessage() {
        message ?: return
        message!!.gcmPushInboxItem ?: return
        message!!.gcmPushInboxItem!!.rawMessage ?: return
        message!!.gcmPushInboxItem!!.rawMessage!!.data ?: return

        val data = message!!.gcmPushInboxItem!!.rawMessage!!.data!!

        // No event is sent when the payload has no share URL.
        data.shareUrl?.let { shareUrl -> shareUrlEvent.setValue(OneShot(shareUrl)) }
    }

    fun trackCampaignDate() {
        message ?: return
        // When the campaign date does not parse, no screen view is sent.
        DateUtils.parseDate(message!!.campaignCreationDate)?.let { date ->
            val formattedDate = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(date)
            val title = message!!.title
            // The format string for the message screen receives the formatted date first and the
            // title second.
            val screenName = String.format(
                ScreenValue.MESSAGE.screenName,
                formattedDate,
                title
            )

            Analytics.sendScreen(screenName)
        }
    }

    fun prepareRichBody() {
        message ?: run {
            observableState.setValue(ObservableState.GO_BACK)
            return
        }

        // An asset collection that is null or empty leads to the premier-promo flag check. Only a
        // true flag loads the promo; a null flag counts as false.
        if (message!!.richBody?.messageAssetCollection.isNullOrEmpty()) {
            if (message!!.richBody?.isPremierPromo == true) {
                loadPremierPromo()
            } else {
                observableState.setValue(ObservableState.SHOW_REGULAR_MESSAGE)
            }
        } else {
            messageAssets.setValue(message!!.richBody?.messageAssetCollection)
        }
    }

    enum class ObservableState {
        GO_BACK,
        GO_HOME,
        SHOW_REGULAR_MESSAGE
    }

    companion object {

        /**
         * Builds the zip combiner. Its parameter types must match the order of the Singles passed
         * to Single.zip, because the results are read back by index.
         */
        private fun zipPremierResults() =
            { premier: PDPProduct, customerHasPremier: Boolean, premierInBasket: Boolean, contentAsset: ContentAssetResult -> listOf(premier, customerHasPremier, premierInBasket, contentAsset) }

        // Entries are in zip order: product, premier flag, basket flag, content asset
        private fun MessageViewModel.onPremierDataLoaded(dataList: List<Any>) {
            val contentAsset: ContentAssetResult? = dataList[3] as ContentAssetResult
            val premierPromoJson: String? = contentAsset?.c_JSONData
            val premierPromoBody: PremierPromoBody? =
                premierPromoJson?.let { Gson().fromJson(premierPromoJson, PremierPromoBody::class.java) }
            val pdpProduct: PDPProduct = dataList[0] as PDPProduct
            val customerHasPremier: Boolean = dataList[1] as Boolean
            val premierInBasket: Boolean = dataList[2] as Boolean
            // Content with no JSON data goes to the same error path as a failed fetch, which sends
            // the screen back.
            premierPromoBody ?: return onPremierDataError(IllegalStateException("Premier promo content has no JSON data"))
            createPremierPromoMessage(
                pdpProduct,
                customerHasPremier,
                premierInBasket,
                premierPromoBody
            )
        }

        private fun MessageViewModel.onPremierDataError(throwable: Throwable) {
            AppLogger.error(throwable)
            // postValue is used because this error path may run off the main thread.
            observableState.postValue(ObservableState.GO_BACK)
        }
    }
}
