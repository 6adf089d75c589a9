/*
 * Defines the stores the app can serve, each with a lowercase code that toString returns. It
 * converts into a Store from either a Locale's country or a code string, and gives null when
 * neither matches. The companion also exposes two config fetches as JSON Observables from a new
 * ConfigRepository.
 */
package com.lanvetro.app.home.profile.appsettings

import app.network.ConfigRepository
import com.google.gson.JsonObject
import java.util.Locale
import io.reactivex.Observable

enum class Store constructor(val storeCode: String) {
    UK("uk"),
    US("us"),
    AU("au"),
    IE("ie"),
    DE("de"),
    FR("fr"),
    SE("se"),
    IL("il"),
    AE("ae"),
    BH("bh"),
    JO("jo"),
    KW("kw"),
    OM("om"),
    QA("qa"),
    SA("sa"),
    AT("at"),
    BE("be"),
    NL("nl");

    override fun toString() : String {
        return storeCode
    }

    fun isSwedish(): Boolean {
        return this == SE
    }

    /**
     * True only for AE, BH, JO, KW, OM, QA and SA; every other store, IL included, gives false.
     */
    fun isMENA(): Boolean {
        return when(this) {
            AE, BH, JO, KW, OM, QA, SA -> true
            else -> false
        }
    }

    companion object {
        /**
         * Each call builds a new ConfigRepository, and no instance is kept between calls.
         */
        fun fetchLocaleJson(): Observable<JsonObject> {
            return ConfigRepository().fetchRegionOverview()
        }

        fun fetchStoreOverrides(): Observable<JsonObject> {
            return ConfigRepository().fetchStoreConfig()
        }

        /**
         * Matches on the locale's uppercase country code. Great Britain is the one case whose name
         * differs, so country "GB" gives UK, while "UK" or an empty country gives null.
         */
        fun fromLocale(locale: Locale): Store? {
            return when (locale.country) {
                "AE" ->  AE
                "AT" ->  AT
                "AU" ->  AU
                "BE" ->  BE
                "BH" ->  BH
                "DE" ->  DE
                "FR" ->  FR
                "GB" ->  UK
                "IE" ->  IE
                "IL" ->  IL
                "JO" ->  JO
                "KW" ->  KW
                "NL" ->  NL
                "OM" ->  OM
                "QA" ->  QA
                "SA" ->  SA
                "SE" ->  SE
                "US" ->  US
                else -> null
            }
        }

        /**
         * The input is lowercased first, so "SE" and "se" both give SE. Only "uk" is accepted for
         * UK here, not "gb".
         */
        fun fromStoreCode(code: String): Store? {
           return when (code.lowercase()) {
                "ae" -> AE
                "at" -> AT
                "au" -> AU
                "be" -> BE
                "bh" -> BH
                "de" -> DE
                "fr" -> FR
                "ie" -> IE
                "il" -> IL
                "jo" -> JO
                "kw" -> KW
                "nl" -> NL
                "om" -> OM
                "qa" -> QA
                "sa" -> SA
                "se" -> SE
                "uk" -> UK
                "us" -> US
                else -> null
            }
        }
    }
}
