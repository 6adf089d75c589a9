/*
 * Builds the request body for a Klarna payment. It picks the method id from the current store when
 * the object is constructed, and sets the amount through withAmount.
 */
package com.lanvetro.mobile.service.retro.model.payload

import android.content.Context
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class KlarnaCompleteOrderPayload(context: Context) : Serializable {

    @SerializedName("amount")
    var amount: Double = 0.0

    @SerializedName("payment_method_id")
    var paymentMethodId: String = getKlarnaPaymentMethodIdForLocale(context)

    companion object {

        fun getKlarnaPaymentMethodIdForLocale(context: Context): String {
            // UK, US and AU each get a store-specific id; every other store falls back to the
            // plain "Klarna" id.
            return when (SettingsRepo(context).currentStore) {
                Store.UK -> {
                    "KlarnaUK"
                }
                Store.US -> {
                    "KlarnaUS"
                }
                Store.AU -> {
                    "KlarnaAU"
                }
                else -> "Klarna"
            }
        }

        // Amount is set after construction, so the id is fixed by whichever store is current at
        // that moment.
        fun withAmount(context: Context, amount: Double): KlarnaCompleteOrderPayload {
            return KlarnaCompleteOrderPayload(context).apply {
                this.amount = amount
            }
        }
    }
}
