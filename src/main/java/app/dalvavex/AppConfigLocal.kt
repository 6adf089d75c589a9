/*
 * Holds app configuration values mapped from JSON through Gson's SerializedName keys, and derives
 * store-specific values from them. Callers pass a Store, and the class picks the matching base
 * path or social link, falling back to the UK link when the chosen one is empty. resolveShareUrl
 * also reads a public URL override from CountryCache and, in one layout, the store locale from
 * SettingsRepo, so it needs a Context. When the override is present, it takes priority over every
 * store rule.
 */
package app.dalvavex

import android.content.Context
import app.di.CountryCache
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.google.gson.annotations.SerializedName

/**
 * Each property is filled from the JSON key in its SerializedName, so renaming a property does not
 * change the key it reads. For instance, forterKey comes from "forterId" and paymentGateKey from
 * "paymentGatewayApiKey". Only the three dorsalin values are declared nullable.
 */
data class AppConfigLocal(
    @SerializedName("apiKey")
    val apiKey: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("basePath")
    val basePath: String,
    @SerializedName("menaBasePath")
    val menaBasePath: String,
    @SerializedName("publicWebsite")
    val publicWebsite: String,
    @SerializedName("twitterUrlUk")
    val twitterUrlUk: String,
    @SerializedName("twitterUrlUs")
    val twitterUrlUs: String,
    @SerializedName("twitterUrlAu")
    val twitterUrlAu: String,
    @SerializedName("twitterUrlIe")
    val twitterUrlIe: String,
    @SerializedName("twitterUrlDe")
    val twitterUrlDe: String,
    @SerializedName("twitterUrlFr")
    val twitterUrlFr: String,
    @SerializedName("twitterUrlSe")
    val twitterUrlSe: String,
    @SerializedName("facebookUrlUk")
    val facebookUrlUk: String,
    @SerializedName("facebookUrlUs")
    val facebookUrlUs: String,
    @SerializedName("facebookUrlAu")
    val facebookUrlAu: String,
    @SerializedName("facebookUrlIe")
    val facebookUrlIe: String,
    @SerializedName("facebookUrlDe")
    val facebookUrlDe: String,
    @SerializedName("facebookUrlFr")
    val facebookUrlFr: String,
    @SerializedName("facebookUrlSe")
    val facebookUrlSe: String,
    @SerializedName("whatsappUrl")
    val whatsappUrl: String,
    @SerializedName("shareUrl")
    val shareUrl: String,
    @SerializedName("menaShareUrl")
    val menaShareUrl: String,
    @SerializedName("afterPayUrl")
    val afterPayUrl: String,
    @SerializedName("clearPayUrl")
    val clearPayUrl: String,
    @SerializedName("clearPayEuUrl")
    val clearPayEuUrl: String,
    @SerializedName("adyenKey")
    val adyenKey: String,
    @SerializedName("adyenClientKey")
    val adyenClientKey: String,
    @SerializedName("forterId")
    val forterKey: String,
    @SerializedName("paymentGateway")
    val paymentGateway: String,
    @SerializedName("paymentGatewayApiKey")
    val paymentGateKey: String,
    @SerializedName("contentAssetIdPrivacy")
    val contentAssetIdPrivacy: String,
    @SerializedName("contentAssetIdTerms")
    val contentAssetIdTerms: String,
    @SerializedName("wishListUrl")
    val wishListUrl: String,
    @SerializedName("requestTimeout")
    val requestTimeout: Int,
    @SerializedName("dorsalinProjectToken")
    val dorsalinProjectToken: String?,
    @SerializedName("dorsalinAuthToken")
    val dorsalinAuthToken: String?,
    @SerializedName("dorsalinBaseUrl")
    val dorsalinBaseUrl: String?,
    @SerializedName("geocodeBaseUrl")
    val geocodeBaseUrl: String
) {

    // Each check compares this build's brand ("shopb") with one of the supported brands.
    val isSupportedBrand: Boolean
        get() = when {
            "shopb" == "shopa" ||
                    "shopb" == "shopb" ||
                    "shopb" == "shopc" ||
                    "shopb" == "shopd" ||
                    "shopb" == "shope" ||
                    "shopb" == "shopf" ||
                    "shopb" == "shopg" ||
                    "shopb" == "shoph" ||
                    "shopb" == "shopi" ||
                    "shopb" == "shopj" ||
                    "shopb" == "shopk" -> true
            else -> false
        }

    // Stores for which isMENA() returns true use menaBasePath, and all others share basePath.
    fun getBasePathForStore(store: Store) = if (store.isMENA()) menaBasePath else basePath

    fun getTwitterUrlForStore(store: Store): String {
        // Stores outside the seven listed branches take the SE link.
        val twitterUrl = when (store) {
            Store.UK -> twitterUrlUk
            Store.US -> twitterUrlUs
            Store.IE -> twitterUrlIe
            Store.AU -> twitterUrlAu
            Store.DE -> twitterUrlDe
            Store.FR -> twitterUrlFr
            Store.SE -> twitterUrlSe
            else -> twitterUrlSe
        }
        // An empty entry falls back to the UK link, so a store with no link of its own still gets
        // one; for example, an empty twitterUrlDe yields twitterUrlUk for DE.
        return if (twitterUrl.isNullOrEmpty()) twitterUrlUk else twitterUrl
    }

    fun getFacebookUrlForStore(store: Store): String {
        val facebookUrl = when (store) {
            Store.UK -> facebookUrlUk
            Store.US -> facebookUrlUs
            Store.IE -> facebookUrlIe
            Store.AU -> facebookUrlAu
            Store.DE -> facebookUrlDe
            Store.FR -> facebookUrlFr
            Store.SE -> facebookUrlSe
            else -> facebookUrlSe
        }
        // This uses the same fallback as the Twitter lookup: an empty per-store link, including
        // the SE link used for unlisted stores, is replaced by facebookUrlUk.
        return if (facebookUrl.isNullOrEmpty()) facebookUrlUk else facebookUrl
    }

    // Builds the sharing link by joining shareUrl or menaShareUrl with a store or language
    // segment, according to the brand layout.
    fun resolveShareUrl(context: Context, store: Store): String {
        val storage = CountryCache.getAppConfig(context)
        val overrideUrl = storage.publicUrlOverride

        // A null or empty override is ignored. Any other value is returned as is for every store,
        // skipping all the brand rules below.
        if (overrideUrl != null && overrideUrl.length > 0) {
            return overrideUrl
        }

        // Brand checks compare this build's brand ("shopb") with each brand's share URL layout.
        return if ("shopb" == "shopb") {
            // In this layout, UK uses the bare shareUrl, IE maps to "/eu" rather than its own
            // code, and any other store appends "/" plus its storeCode.
            when (store) {
                Store.UK -> shareUrl
                Store.IE -> "$shareUrl/eu"
                else -> shareUrl + "/" + store.storeCode
            }
        } else if ("shopb" == "shopc") {
            // Here UK gets "/gb" and US gets the bare shareUrl, the reverse of the layout above.
            when (store) {
                Store.UK -> "$shareUrl/gb"
                Store.US -> shareUrl
                else -> shareUrl + "/" + store.storeCode
            }
        } else if ("shopb" == "shopa") {
            when (store) {
                Store.UK -> "https://www" + shareUrl
                else -> {
                    if (store.isMENA()) {
                        // The language segment comes from the saved store locale: a language
                        // starting with "ar" gives "", while "en" gives "/en".
                        val storeLocale = SettingsRepo(context).storeLocale
                        // Arabic is the default language of the MENA sites, so it gets no path segment.
                        val langForUrls =
                            if ((storeLocale.language.startsWith("ar", ignoreCase = true))) "" else "/" + storeLocale.language
                        // SA uses menaShareUrl with only the language segment, for example
                        // menaShareUrl + "/en", while other MENA stores put their storeCode before
                        // that segment.
                        if (store == Store.SA) {
                            menaShareUrl + langForUrls
                        } else {
                            menaShareUrl + store.storeCode + langForUrls
                        }
                    } else {
                        "https://" + store.storeCode + shareUrl
                    }
                }
            }
        } else {
            // The remaining brands append "/" plus storeCode for every store except UK, which
            // keeps the bare shareUrl.
            shareUrl + if (store == Store.UK) "" else "/" + store.storeCode
        }

    }

}
