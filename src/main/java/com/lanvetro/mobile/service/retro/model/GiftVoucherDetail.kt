/*
 * Holds a gift voucher record whose fields are mapped to JSON keys by SerializedName, and exposes
 * it through the GiftVoucher interface. The constructor defaults are empty strings, zero and
 * false.
 */
package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName
import app.payment3.GiftVoucher

/**
 * Only amount, balance, voucherCode and voucherCurrency are var, so they are the only fields that
 * can change after creation.
 */
data class GiftVoucherDetail(
    @SerializedName("c_siteID") val cSiteID: String = "",
    @SerializedName("amount") var amount: Double = 0.0,
    @SerializedName("_type") val Type: String = "",
    @SerializedName("recipient_email") val recipientEmail: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("sender_name") val senderName: String = "",
    @SerializedName("merchant_id") val merchantId: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("c_locale") val cLocale: String = "",
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("balance") var balance: Double = 0.0,
    @SerializedName("_v") val V: String = "",
    @SerializedName("recipient_name") val recipientName: String = "",
    @SerializedName("masked_gift_certificate_code") val maskedGiftCertificateCode: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("c_endDate") val cEndDate: String = "",
    @SerializedName("voucherCode") var voucherCode: String = "",
    @SerializedName("c_currency") var voucherCurrency: String = ""
) : GiftVoucher {
    /**
     * The card code is read from voucherCode on each access, so changing voucherCode also changes
     * what GiftVoucher callers see.
     */
    override val cardCode: String
        get() = voucherCode
    /**
     * No PIN is stored, so cardPin always returns an empty string.
     */
    override val cardPin: String
        get() = ""
    /**
     * Reads and writes balance, not amount, so setting the card amount through GiftVoucher
     * changes balance and leaves amount unchanged.
     */
    override var cardAmount: Double
        get() = balance
        set(value) {
            balance = value
        }
}
