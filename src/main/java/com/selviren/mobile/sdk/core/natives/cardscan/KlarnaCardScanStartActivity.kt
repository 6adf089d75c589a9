/*
 * Acts as a go-between that launches the card scanner and turns its result into analytics events
 * plus a single emission on CardScanningObservable. onCreate builds an analytics manager for the
 * session_id extra. It then forwards all of its own extras, plus the companion apiKey, to
 * KlarnaCardScanActivity and waits for the result. onActivityResult logs events by outcome, emits
 * the card on success or null otherwise, and then finishes. Observers must therefore be registered
 * before this activity is started.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.getbouncer.cardscan.base.ScanBaseActivity
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog
import com.selviren.mobile.sdk.internal.analytics.AnalyticsLogger
import com.selviren.mobile.sdk.analytics.AnalyticsManager
import com.selviren.mobile.sdk.analytics.event.AnalyticsEvent
import com.selviren.mobile.sdk.internal.analytics.factory.AnalyticsEventFactory

class KlarnaCardScanStartActivity : Activity() {

    /**
     * Stays null until onCreate runs, and logAnalyticEvent skips logging while it is null.
     */
    var analyticsManager: AnalyticsManager? = null
    /**
     * Gets the credit card detail from the activity result
     *
     * @param intent the Intent passed back via [KlarnaCardScanActivity]
     * @return KlarnaCreditCard or null if not successful
     */
    private fun creditCardFromResult(intent: Intent?): KlarnaCreditCard? {
        var creditCard: KlarnaCreditCard? = null
        if (intent != null) {
            val cardNumber = intent.getStringExtra("cardNumber")
            val expiryMonth = intent.getStringExtra("expiryMonth")
            val expiryYear = intent.getStringExtra("expiryYear")
            if (!TextUtils.isEmpty(cardNumber)) {
                // A card is built only when cardNumber is non-empty, so a null or empty number
                // yields null. The expiry values may still be null, and cvv is always null.
                creditCard = KlarnaCreditCard(
                    cardNumber,
                    expiryMonth,
                    expiryYear,
                    null
                )
            }
        }
        return creditCard
    }

    private fun logAnalyticEvent(builder: AnalyticsEvent.Builder) {
        analyticsManager?.logEvent(builder)
    }

    /**
     * Handles the result of the card scanner
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isScanResult(requestCode)) {
            when (resultCode) {
                RESULT_OK -> {
                    // Process result
                    val creditCard: KlarnaCreditCard? = creditCardFromResult(data)
                    if (creditCard != null) {
                        // The card number is non-empty here, but a whitespace-only number such as
                        // a single space still gives a card with no success event.
                        if (!creditCard.cardNumber.isNullOrBlank()) {
                            val builder = AnalyticsEventFactory.createBuilder(
                                null,
                                AnalyticsEventCatalog.Event.CARD_SCANNING_SUCCESS
                            )
                            logAnalyticEvent(builder)
                        }
                        if (!creditCard.expiryYear.isNullOrBlank()
                            && !creditCard.expiryMonth.isNullOrBlank()
                        ) {
                            val builder = AnalyticsEventFactory.createBuilder(
                                null,
                                AnalyticsEventCatalog.Event.CARD_SCANNING_EXPIRATION_DETECTED
                            )
                            logAnalyticEvent(builder)
                        }
                    }
                    // A null card is emitted too, so observers still hear back on RESULT_OK even
                    // when no readable number came back.
                    CardScanningObservable.getInstance().emit(creditCard)
                }
                else -> {
                    // Result codes other than cancel and 51000 log no event but still emit null.
                    if (resultCode == RESULT_CANCELED) {
                        val builder = AnalyticsEventFactory.createBuilder(
                            null,
                            AnalyticsEventCatalog.Event.CARD_SCANNING_CLOSED_BY_USER
                        )
                        logAnalyticEvent(builder)
                    } else if (resultCode == 51000) {
                        // Camera permission was denied
                        val builder = AnalyticsEventFactory.createBuilder(
                            null,
                            AnalyticsEventCatalog.Event.CARD_SCANNING_PERMISSION_REJECTED
                        )
                        logAnalyticEvent(builder)
                    }
                    CardScanningObservable.getInstance().emit(null)
                }
            }
            // Finishes only for this activity's own request code, so results carrying other codes
            // leave it open.
            finish()
        }
    }

    private fun isScanResult(requestCode: Int): Boolean {
        return requestCode == REQUEST_CODE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScanBaseActivity.warmUp(this)

        val sessionId = intent.getStringExtra("session_id")
        val builder = AnalyticsLogger.create(
            null,
            sessionId
        )
        analyticsManager = AnalyticsManager(
            null,
            builder
        )

        // Copies every extra of the launching intent, so the scanner also receives session_id and
        // anything else the caller passed.
        val intent = Intent(this, KlarnaCardScanActivity::class.java)
        if (getIntent() != null) {
            intent.putExtras(getIntent())
        }
        // Adding the api key separately
        intent.putExtra("apiKey", apiKey)
        // Starting the scanner with REQUEST_CODE is what lets onActivityResult recognise its
        // answer. apiKey must be set in the companion beforehand, or a null extra is sent.
        startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        /**
         * Shared by every instance and read in onCreate, so it has to be set before this activity
         * starts.
         */
        var apiKey: String? = null
        /**
         * The request code used in launching the card camera scanner. This value should be
         * unique in your app.
         */
        private const val REQUEST_CODE = 51234

        /**
         * Warms up the card scanner.
         *
         * @param context the context to create the scanner from
         */
        fun warmUp(context: Context) {
            ScanBaseActivity.warmUp(context)
        }
    }
}
