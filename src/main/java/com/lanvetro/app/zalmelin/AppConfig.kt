/*
 * Holds the app's remote configuration, read from JSON through Gson's SerializedName keys and kept
 * Serializable so it can be passed around whole. Each property has a default, so a key missing
 * from the JSON leaves that default in place. Three derived members read the parsed values: a
 * pricing flag, a filtered list of contact options, and the payment-option list with two optional
 * overrides added.
 */
package com.lanvetro.app.zalmelin

import android.webkit.URLUtil
import app.payment2.Attachable
import app.payment2.MerchantInfo
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CardRegex
import com.lanvetro.app.zalmelin.models.SyteConfig
import com.lanvetro.mobile.service.retro.model.ContactOption
import com.lanvetro.mobile.service.retro.model.PricingStyling
import com.lanvetro.mobile.service.retro.model.payments.MIDOverride
import com.lanvetro.mobile.service.retro.model.payments.PaymentOption
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A property without SerializedName is matched by its own name, so the snake_case names here are
 * the JSON keys themselves.
 */
data class AppConfig(
    var amplience_base_url: String = "",
    var help_assets: String = "",
    var size_prefix: String = "",
    var world_pay_merchant_id: String = "",
    var welcome_screen_asset_id: String = "",
    var non_clothing_item_ids: ArrayList<String> = ArrayList(),
    var stock_warehouse_id: String = "",
    @SerializedName("basket_exp_minutes") var basketExpirationInMinutes: Int = 10080,
    var dw_image_lib_base_url: String = "",
    @SerializedName("single_item_max") var maxQuantityForSingleItem: Int = Int.MAX_VALUE,
    @SerializedName("bag_items_max") var maxQuantityOfItemsInBag: Int = Int.MAX_VALUE,
    @SerializedName("syte") var syteConfig: SyteConfig? = null,
    @SerializedName("android_forced_version") var forcedVersionCode: Long = 0L,
    @SerializedName("use_adyen") var useAdyen: Boolean = false,
    @SerializedName("plp_request_count") var plpRequestCount: Int = 18,
    @SerializedName("jigsaw_enabled") val isJigsawEnabled: Boolean = false,
    @SerializedName("pudo_enabled") val isPudoEnabled: Boolean = false,
    @SerializedName("jigsaw_max_card_count") val jigsawMaxCardCount: Int = -1,
    @SerializedName("notification_permission_prompt_session_counts") val notificationPermissionSessionCount: Array<Int> = arrayOf(),
    @SerializedName("location_permission_prompt_session_counts") val locationPermissionPromptSessionCounts: Array<Int> = arrayOf(),
    @SerializedName("payment_methods") val paymentOptionList: ArrayList<PaymentOption> = ArrayList(),
    @SerializedName("zippay_override") val zippayOverride: PaymentOption? = null,
    @SerializedName("googlepay_override") val googlepayOverride: PaymentOption? = null,
    @SerializedName("forter_enabled") val isForterEnabled: Boolean = false,
    @SerializedName("leg_length_enabled") val isLegLengthEnabled: Boolean = false,
    @SerializedName("inbox_enabled") val isInboxEnabled: Boolean = false,
    @SerializedName("google_pay_merchant_info") var googlePayMerchantInfo: MerchantInfo? = null,
    @SerializedName("google_pay_payment_method") val paymentMethodParams: Attachable = Attachable(),
    @SerializedName("pricing_styling") val priceStyling: PricingStyling? = null,
    @SerializedName("domain_url_override") val publicUrlOverride: String? = null,
    @SerializedName("mid_overrides") val midOverrides: ArrayList<MIDOverride> = ArrayList(),
    @SerializedName("bag_total_max") val basketCap: Int = -1,
    @SerializedName("multi_mobile_asset_download_disabled") val multiAssetDownloadDisabled: Boolean = false,
    @SerializedName("scarcity_enabled") val isScarcityEnabled: Boolean = false,
    @SerializedName("account_deletion_enabled") val isAccountDeletionEnabled: Boolean = false,
    @SerializedName("contact_options") val contactOptionsList: ArrayList<ContactOption> = ArrayList(),
    @SerializedName("premier_id") val premierId: String? = null,
    @SerializedName("discount_percentage_threshold") var discountPercentageThreshold: Int = 0,
    @SerializedName("arcade") val bhmArcade: String? = null,
    @SerializedName("card_types") val cardTypes: List<CardRegex> = emptyList(),
) : Serializable {
    // True only when priceStyling and its priceOverride are both present and priceOverride
    // contains "percentage_off". Any null along the way compares as null against true, which gives
    // false.
    val hasPercentageOffPricing: Boolean
        get() = priceStyling?.priceOverride?.contains("percentage_off") == true

    // Builds a new list on every read. An entry is kept only if it is non-null, its enabled is
    // exactly true (null counts as false), and its link is non-empty and passes
    // URLUtil.isValidUrl.
    val validContactOptions: ArrayList<ContactOption>
        get() = ArrayList(contactOptionsList.filter { it != null && it.enabled == true && it.link.isNullOrEmpty().not() && URLUtil.isValidUrl(it.link) })

    // apply changes paymentOptionList itself and then returns it, so any override added here stays
    // in the stored list. Each override is added only if it is enabled and no entry with its
    // method already exists, so later calls do not add it again.
    fun getPaymentOptions(): List<PaymentOption> =
        paymentOptionList.apply {
            // For example, with [card, zippay] already in the list, an enabled zippay override is
            // skipped, while an enabled googlepay override below is appended, giving [card,
            // zippay, googlepay].
            zippayOverride?.let { zo ->
                if (zo.enabled && indexOfFirst { it.method == "zippay" } == -1) add(zo)

            }
            // The Google Pay override is checked after the zippay one, so when both are added it
            // comes last in the list.
            googlepayOverride?.let { gpo ->
                if (gpo.enabled && indexOfFirst { it.method == "googlepay" } == -1) add(gpo)
            }
        }
}
