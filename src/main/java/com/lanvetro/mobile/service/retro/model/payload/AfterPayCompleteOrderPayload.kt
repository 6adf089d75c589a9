/*
 * Builds the request body that completes an order paid with the pay-later method, and picks that
 * method's id, icon, title and URL for the user's region. The region test in SettingsRepo splits
 * US and Australia from every other store, and each helper builds a fresh SettingsRepo from the
 * context on every call. Gson writes amount and paymentMethodId under their serialized names. The
 * context is only a constructor argument, so the object does not keep it.
 */
package com.lanvetro.mobile.service.retro.model.payload

import android.content.Context
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R
import java.io.Serializable

class AfterPayCompleteOrderPayload(context: Context) : Serializable {

    @SerializedName("amount")
    var amount : Double = 0.0

    @SerializedName("payment_method_id")
    var paymentMethodId : String = getPaymentMethodIdForAfterPay(context)

    companion object {


        // Sets amount after construction, because the constructor only takes the context.
        fun withAmount(context: Context, amount: Double) : AfterPayCompleteOrderPayload {
            return AfterPayCompleteOrderPayload(context).apply {
                this.amount = amount
            }
        }

        fun getPaymentMethodIdForAfterPay(context : Context) : String {
            val isAfterPayRegion = SettingsRepo(context).isUsOrAustralia()
            return if (!isAfterPayRegion) {
                context.getString(R.string.clearpay_payment_method_id)
            } else {
                context.getString(R.string.afterpay_payment_method_id)
            }
        }

        fun getPaymentMethodIconForAfterPay(context: Context): Int {
            val isAfterPayRegion = SettingsRepo(context).isUsOrAustralia()
            return if (!isAfterPayRegion) {
                R.drawable.ic_clearpay
            } else {
                R.drawable.ic_afterpay
            }
        }

        fun getPaymentMethodTitleForAfterPay(context: Context): String {
            val isAfterPayRegion = SettingsRepo(context).isUsOrAustralia()
            return if (!isAfterPayRegion) {
                context.getString(R.string.clearpay)
            } else {
                context.getString(R.string.afterpay)
            }
        }

        // Outside US and Australia, the UK store uses clearPayUrl and any other store uses clearPayEuUrl.
        fun afterPayUrl(context: Context): String {
            val isAfterPayRegion = SettingsRepo(context).isUsOrAustralia()
            return if (!isAfterPayRegion) {
                // A second SettingsRepo is built here just to read the current store.
                when (SettingsRepo(context).currentStore) {
                    Store.UK -> {
                        LanvetroApp.appConfig.clearPayUrl
                    }
                    else -> {
                        LanvetroApp.appConfig.clearPayEuUrl
                    }
                }
            } else {
                LanvetroApp.appConfig.afterPayUrl
            }
        }

    }

}
