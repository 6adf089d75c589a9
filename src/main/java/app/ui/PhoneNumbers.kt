/*
 * Downloads the mobile code list as a content asset, stores its raw JSON under one preference key,
 * and later parses that JSON to find the entry for the current store. getPhoneNumberInfo only sees
 * what savePhoneNumbers last wrote. The other helpers pick a national number length per store and
 * reorder three-part dialling strings so the plus sits at the front or the back.
 */
package app.ui

import android.content.Context
import app.di.AppPrefs
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.PhoneNumberInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import io.reactivex.Completable

class PhoneNumbers {

    companion object {

        /**
         * Subclassing captures the generic ArrayList element type so Gson can deserialize a list
         * of PhoneNumberInfo.
         */
        private class PhoneNumberInfoListType : TypeToken<ArrayList<PhoneNumberInfo>>()

        /**
         * Any failure, including a null JSON field that RxJava's map rejects, is swallowed by
         * onErrorComplete, so the stored list simply stays as it was.
         */
        fun fetchMobileCodes(context: Context): Completable {
            return BoopiServiceLocator.getFacade(context).getContentAsset("app_mobile_codes")
                .map(::extractJsonData)
                .doOnSuccess { saveMobileCodesFromResult(context, it) }
                .ignoreElement()
                .onErrorComplete()
        }

        private fun extractJsonData(it: ContentAssetResult) = it.c_JSONData

        private fun saveMobileCodesFromResult(context: Context, jsonData: String?) {
            savePhoneNumbers(context, jsonData)
        }

        fun getPhoneNumberLength(storeCode: String): Int {
            val list = listOf(Store.AE.storeCode, Store.SA.storeCode)
            return if (list.contains(storeCode.lowercase(Locale.getDefault())))
                9 else
                8
        }

        fun getPhoneNumberInfo(context: Context): PhoneNumberInfo? {
            val storeCode = SettingsRepo(context).currentStore.storeCode.uppercase(Locale.getDefault())
            val json = AppPrefs.forContext(context)
                .getStringValue("PREFS_LANVETRO_PHONE_NUMBERS_INFO")
            // Returns null when nothing is stored, when the JSON parses to null, or when no
            // entry's countryLocaleCode equals the uppercased store code.
            return if (json != null) {
                val phoneNumberInfoList = Gson().fromJson(
                    json, PhoneNumberInfoListType().type
                ) as ArrayList<PhoneNumberInfo>?

                phoneNumberInfoList?.firstOrNull { it.countryLocaleCode == storeCode }?.also {
                    // nnSize is set on a freshly parsed object each call, so no stored data is
                    // changed.
                    it.nnSize = getPhoneNumberLength(storeCode)
                }
            } else {
                null
            }

        }

        fun savePhoneNumbers(context: Context, jsonData: String?) {
            AppPrefs.forContext(context).setStringValue("PREFS_LANVETRO_PHONE_NUMBERS_INFO", jsonData)
        }

        fun parseIntOr(s: String?, fallback: Int): Int {
            // For example "42" gives 42, while null or "4a" gives the fallback.
            return s?.toIntOrNull() ?: fallback
        }

        fun normalizeLeadingPlus(text: String?): String? {
            if (text.isNullOrEmpty() || text.split(" ").size != 3) {
                return null
            }

            return if (text[0] == '+') {
                text
            } else if (text[text.length-1] == '+') {
                try {
                    val s = text.split(" ")
                    String.format("+%s %s %s", s[2].substring(0, s[2].length-1), s[1], s[0])
                } catch (ex: IndexOutOfBoundsException) {
                    null
                }
            } else  {
                null
            }
        }

        fun normalizeTrailingPlus(text: String?): String? {
            if (text.isNullOrEmpty() || text.split(" ").size != 3) {
                return null
            }

            return if (text[text.length-1] == '+') {
                text
            } else if (text[0] == '+') {
                val s = text.split(" ")
                String.format("%s %s %s+", s[2], s[1], s[0].substring(1))
            } else {
                null
            }
        }
    }

}
