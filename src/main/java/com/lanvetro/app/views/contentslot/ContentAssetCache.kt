/*
 * Stores content assets in app preferences through one shared instance that is created on first
 * request. Each call takes a context to reach the preferences. Storing an asset attaches an expiry
 * date that defaults to 15 days after the call.
 */
package com.lanvetro.app.views.contentslot

import android.content.Context
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import app.ui.DateUtils
import app.di.AppPrefs
import java.util.Date

class ContentAssetCache {

    companion object {
        /**
         * Computed on each read, so every store call that uses the default
         * gets a date 15 days from the time of storing.
         */
        val defaultExpiryDate get() = DateUtils.minutesFromNow(15 * 24 * 60)
        private var instance: ContentAssetCache? = null


        /**
         * Creates the instance on the first call, and every later call returns that same object.
         */
        fun getInstance(): ContentAssetCache {
            if (instance == null) {
                instance =
                    ContentAssetCache()
            }
            return instance!!
        }
    }

    /**
     * With no expiryDate given, the date is taken at the moment of this call, so assets stored at
     * different times expire at different times.
     */
    fun storeAsset(
        context: Context,
        asset: ContentAssetResult,
        expiryDate: Date = defaultExpiryDate
    ) {
        AppPrefs.forContext(context).addAsset(asset, expiryDate)
    }

    fun clearAll(context: Context) {
        AppPrefs.forContext(context).clearAssets()
    }

    fun getAsset(context: Context, assetId: String): ContentAssetResult? {
        return AppPrefs.forContext(context).getAssetById(assetId)
    }
}
