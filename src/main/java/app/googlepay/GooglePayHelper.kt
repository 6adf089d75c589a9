/*
 * Builds Google Pay requests from the country app config and sends them through a PaymentsClient.
 * isReadyToPay first checks the config's Google Pay override and only then asks the client.
 * createPaymentsClient makes a client for the production environment. requestPayment turns the
 * basket into a JSON payment request, and the result comes back to the activity under
 * CheckoutActivity.REQUEST_CODE_GOOGLE_PAY.
 */
package app.googlepay

import android.app.Activity
import android.content.Context
import app.payment2.MerchantInfo
import app.payment2.PaymentConfig
import app.payment2.PaymentRequest
import app.payment2.TransactionInfo
import app.di.CountryCache
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.dorsalin.sdk.R
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.gson.Gson

object GooglePayHelper {

    /**
     * Checks the server config for Google Pay and, if it is enabled, asks Google
     * whether the user is ready to pay
     */
    fun isReadyToPay(paymentsClient: PaymentsClient, context: Context)
            : Task<Boolean>? {

        val appConfig = CountryCache.accessor.getAppConfig(context)
        val paymentMethod = appConfig.googlepayOverride

        // A missing override, or enabled not set to true, yields null rather than a task, so
        // callers must treat null as not available.
        if (paymentMethod == null || paymentMethod.enabled != true) {
            return null
        }

        val paymentConfig = PaymentConfig()
        // The app config is read again here, and its paymentMethodParams are attached before Gson
        // serialises the config into the JSON the Wallet request parser reads.
        paymentConfig.attach(CountryCache.accessor.getAppConfig(context).paymentMethodParams)
        val configToUse = Gson().toJson(paymentConfig, PaymentConfig::class.java)

        // A null parse result also returns null, the same as a disabled config.
        val request = IsReadyToPayRequest.fromJson(configToUse) ?: return null
        return paymentsClient.isReadyToPay(request)
    }

    fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build()

        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    fun requestPayment(activity: Activity, basket: Basket, paymentsClient : PaymentsClient){
        // Request the payment data fields we need to complete the customer order
        val basketTotal = basket.orderTotalMinusGiftCertificates.toString()
        val country = SettingsRepo(activity).storeLocale.country
        val currency = basket.currency

        val transactionInfo = TransactionInfo(basketTotal, "FINAL", country,
                currency)

        val merchantInfo = MerchantInfo(activity.getString(R.string.app_name))

        val paymentRequest = PaymentRequest(transactionInfo, merchantInfo)

        val parameterConfig = CountryCache.accessor.getAppConfig(activity).paymentMethodParams
        paymentRequest.attach(parameterConfig)

        val requestString = Gson().toJson(paymentRequest, PaymentRequest::class.java)

        // The task is resolved against the activity, so the outcome arrives in its
        // onActivityResult under the Google Pay request code.
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(requestString)), activity, CheckoutActivity.REQUEST_CODE_GOOGLE_PAY)
    }

}
