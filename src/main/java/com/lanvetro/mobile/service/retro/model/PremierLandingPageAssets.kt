/*
 * Turns the Premier landing page JSON into a title, an expiry threshold, an FAQ asset id and an
 * ordered list of content assets. Property initializers run first, then init calls initAssets
 * once. initAssets reads premierStatusPrice.isPremier to decide which parsed banners join the
 * zalmeLin assets. Missing keys fall back to defaults, and malformed banners are dropped rather
 * than failing the whole page.
 */
package com.lanvetro.mobile.service.retro.model

import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetPremierLandingPageCallOutBanner
import com.lanvetro.app.zalmelin.models.TYPE
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import app.premier.PremierStatusPrice
import app.di.AppConstants

/**
 * Builds listOfAssets once, in this order: hero banner, callout, zalmeLin, student banner.
 * The banners and the callout are added only when the user is not Premier.
 */
class PremierLandingPageAssets(
    private val premierJson: JsonObject, zalmeLin: List<ContentAsset>,
    private val premierStatusPrice: PremierStatusPrice
) {

    /**
     * Filled once from init by initAssets.
     */
    var listOfAssets: List<ContentAsset> = emptyList()
    /**
     * Falls back to AppConstants.brandName when view_title is absent.
     */
    val title : String = premierJson.get(TITLE)?.asString ?: AppConstants.brandName
    /**
     * Read as a string and parsed to Int, so a non-numeric value throws NumberFormatException from
     * the constructor. Defaults to 60 when the key is absent.
     */
    val showExpired : Int = premierJson.get(SHOW_EXPIRED)?.asString?.toInt() ?: 60
    /**
     * First entry of the faq_assets array. It is null when the key is missing, the array is empty,
     * or parsing throws JsonParseException.
     */
    val faqAssetId: String? = (try {
        Gson().fromJson(premierJson.get(FAQ_ASSETS)?.asJsonArray,Array<String>::class.java)?.toList() ?: emptyList<String>()
    } catch (e: JsonParseException) {
        emptyList<String>()
    }).firstOrNull()


    /**
     * Runs after the property initializers above, so showExpired is already set when the callout
     * banner is built.
     */
    init {
        initAssets(zalmeLin)
    }

    private fun initAssets(zalmeLin: List<ContentAsset>) {
        // Built in a local list and assigned to the property only at the end, so the property
        // never exposes a half-built list.
        val listOfAssets = ArrayList<ContentAsset>()

        if (!premierStatusPrice.isPremier) {
            val heroBannerObject = premierJson.get(HERO_BANNER)?.asJsonObject
            if (heroBannerObject != null) {
                // Adds the type field to the JSON before parsing so the banner is typed as
                // TYPE.BANNER; this changes premierJson itself.
                heroBannerObject.addProperty("type", TYPE.BANNER.type)
                try {
                    val contentAssetHeroBannerImage: ContentAssetBanner =
                        Gson().fromJson(
                            heroBannerObject,
                            ContentAssetBanner::class.java
                        )
                    listOfAssets.add(contentAssetHeroBannerImage)
                } catch (jsonParseException: JsonParseException) {
                    // A malformed banner is left out
                }
            }
        }

        if (!premierStatusPrice.isPremier) {
            val calloutTextObject = premierJson.get(CALLOUT_TEXT)?.asJsonObject
            if (calloutTextObject != null) {
                // A missing text becomes "".
                val statusNewText = calloutTextObject.get(CALLOUT_TEXT_STATUS_NEW)?.asString ?: ""
                val statusExpiredText = calloutTextObject.get(CALLOUT_TEXT_STATUS_EXPIRED)?.asString ?: ""
                listOfAssets.add(
                    ContentAssetPremierLandingPageCallOutBanner(
                        statusNewText, statusExpiredText, premierStatusPrice, showExpired))
            }
        }

        // Added for every user, Premier or not, between the callout and the student banner.
        listOfAssets.addAll(zalmeLin)

        if (!premierStatusPrice.isPremier) {
            val studentBanner = premierJson.get(STUDENT_BANNER)?.asJsonObject
            if (studentBanner != null) {
                studentBanner.addProperty("type", TYPE.BANNER.type)
                try {
                    val contentAssetHeroBannerImage: ContentAssetBanner =
                        Gson().fromJson(
                            studentBanner,
                            ContentAssetBanner::class.java
                        )
                    listOfAssets.add(contentAssetHeroBannerImage)
                } catch (jsonParseException: JsonParseException) {
                    // A malformed banner is left out
                }
            }
        }

        this.listOfAssets = listOfAssets
    }

    companion object {
        private const val HERO_BANNER = "hero_banner"
        private const val STUDENT_BANNER = "student"
        private const val CALLOUT_TEXT = "premier_callout_text"
        private const val CALLOUT_TEXT_STATUS_NEW= "status_new"
        private const val CALLOUT_TEXT_STATUS_EXPIRED = "status_expired"
        private const val FAQ_ASSETS = "faq_assets"
        private const val SHOW_EXPIRED = "showExpired"
        private const val TITLE = "view_title"
        const val CONTENT_ASSETS = "content_assets"
    }
}
