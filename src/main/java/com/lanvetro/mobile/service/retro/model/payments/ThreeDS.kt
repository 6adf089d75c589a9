/*
 * Holds 3-D Secure challenge data as Gson models, with one subclass per payment provider. Each
 * subclass is built from a JSON string by its companion convert, and toMap turns any instance back
 * into a map keyed by field name.
 */
package com.lanvetro.mobile.service.retro.model.payments

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

open class ThreeDS : Serializable {
    var paRequest : String? = null
    var orderNo : String? = null

    fun toMap() : Map<String, Any?> {
        val gson = Gson()
        // Serializes to JSON and back so that subclass fields, under their serialized names,
        // become map keys; Gson omits null fields by default.
        val hashMap = gson.fromJson<HashMap<String, Any?>>(gson.toJson(this), object : TypeToken<HashMap<String, Any?>>() {}.type)
        // Adyen serialises its continue URL as "ContinueURL"; expose it under the camel-case key
        if (hashMap.isNotEmpty() && hashMap.entries.any{it.key == "ContinueURL"})
            // remove returns the old value, so the entry is renamed rather than duplicated.
            hashMap["continueURL"] = hashMap.remove("ContinueURL")
        return hashMap
    }

    class WorldPayThreeDS : ThreeDS() {
        var redirectUrl: String? = null

        companion object {
            fun convert(jsonString: String) : WorldPayThreeDS = Gson().fromJson(jsonString, WorldPayThreeDS::class.java)
        }
    }

    class AdyenThreeDS : ThreeDS() {
        @SerializedName("ContinueURL")
        var continueURL: String? = null
        var issuerUrl: String? = null
            private set
        var md: String? = null
            private set
        var token3ds2: String? = null
        var resultCode: String? = null
        var paymentMethod: String? = null

        companion object {
            fun convert(jsonString: String) : AdyenThreeDS = Gson().fromJson(jsonString, AdyenThreeDS::class.java)
        }
    }
}
