package app.ui

import app.di.CountryCache
import com.google.gson.Gson
import com.lanvetro.mobile.service.retro.model.OrderAddress

/**
 * Checks an address against the form fields the country config lists for its country.
 */
object CountryFieldValidator {

    /** The region a geocode search is limited to, or null for none. */
    fun getRegionCode(countryCode: String?): String? = countryCode?.takeIf { it.isNotBlank() }?.uppercase()

    /**
     * False for no address; otherwise every required field of the country must be filled, and a
     * filled field must match its regex when it has one. A country without a config passes.
     */
    fun validateFields(countryCode: String?, address: OrderAddress?): Boolean {
        val values = Gson().toJsonTree(address ?: return false).asJsonObject
        val fields = CountryCache.countryFieldInfos
            ?.firstOrNull { info -> info.countryCodes.any { it.equals(countryCode, ignoreCase = true) } }
            ?.fields ?: return true
        return fields.all { field ->
            val value = values.get(field.propertyKey)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            if (value.isBlank()) !field.isRequired
            else field.regexValidation.isNullOrEmpty() || Regex(field.regexValidation!!).matches(value)
        }
    }
}
