/*
 * Holds a customer address that is both an ApiResult and Serializable, and turns it into the forms
 * the app needs. An order address can be copied in, an id can be derived from the city, and the
 * address can be rendered as an HTML preview. A MENA store may fill an empty postcode with the
 * store's code padding from SettingsRepo; the preview then hides any postcode equal to that
 * padding. Country and dropdown names come from CountryCache when it holds data, and raw codes are
 * shown otherwise.
 */
package com.lanvetro.mobile.service.retro.model

import android.content.Context

import app.di.CountryCache
import app.ui.BrandUtils.isPlainNameStyle
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.results.ApiResult
import com.gpshopper.boohooman.R

import java.util.Locale

class CustomerAddress : ApiResult(), java.io.Serializable {
    /**
     * Non-null and empty by default. fromOrderAddress and generateAddressId overwrite it.
     */
    var address_id = ""
    var address1: String? = null
    var address2: String? = null
    var company_name: String? = null
    var suite: String? = null
    var city: String? = null
    var postal_code: String? = null
    var state_code: String? = null
    var c_lng: String? = null
    var c_lat: String? = null
    var country_code: String? = null
    var phone: String? = null
    var salutation: String? = null
    var first_name: String? = null
    var last_name: String? = null
    var full_name: String? = null
    var suffix: String? = null
    var title: String? = null
    var job_title: String? = null
    var preferred = false
    // Pickup
    var c_pickupLocationId: String? = null
    var c_dpdDeliveryDate: String? = null
    var c_region: String? = null
    var c_county: String? = null

    var _resource_state: String? = null

    /**
     * Fills this object in place and returns it, so the call can be chained. A null input returns
     * null and leaves every field unchanged. Most fields are overwritten even when the source
     * value is null.
     */
    fun fromOrderAddress(address: OrderAddress?): CustomerAddress? {
        if (address == null)
            return null

        address_id = address.id
        address1 = address.address1
        address2 = address.address2
        city = address.city
        country_code = address.country_code
        first_name = address.first_name
        last_name = address.last_name
        phone = address.phone
        postal_code = address.postal_code
        c_county = address.c_county
        c_region = address.c_region
        state_code = address.state_code
        company_name = address.company_name
        c_pickupLocationId = address.c_pickupLocationId
        // Coordinates are copied only when present, so existing values survive a source that lacks
        // them.
        address.c_lat?.let { c_lat = it }
        address.c_lng?.let { c_lng = it }
        return this
    }

    /**
     * Sets the id on this object, not on the address passed in, whose city is used only as the
     * base. Example: city "Leeds" with saved ids "leeds" and "leeds-1" gives counter 1, then 2, so
     * the id is "leeds-2". If no saved id equals "leeds" exactly, the result is "leeds" even when
     * "leeds-1" exists.
     */
    fun generateAddressId(address: CustomerAddress, addresses: List<CustomerAddress>?) {
        val newAddressBaseName = address.city ?: ""
        // Narrows the list to ids that start with the city, ignoring case, so a city that holds a
        // "-" itself, such as "Stoke-on-Trent", still finds its saved ids.
        val existingAddresses = addresses?.filter { it.address_id.startsWith(newAddressBaseName, ignoreCase = true) }
            ?: emptyList()
        // A suffix is added only when the bare city is already taken. The suffix check ignores
        // case, but the stored id is always lowercased.
        if (existingAddresses.isNotEmpty() && existingAddresses.any { it.address_id.equals(newAddressBaseName, ignoreCase = true) }) {
            var counter = 1
            while (existingAddresses.any { it.address_id.equals("$newAddressBaseName-$counter", ignoreCase = true) }) {
                counter++
            }
            address_id = "${newAddressBaseName.lowercase(Locale.getDefault())}-$counter"
        } else {
            address_id = newAddressBaseName.lowercase(Locale.getDefault())
        }
    }

    /**
     * Builds an HTML string of non-blank lines joined by "<br/>", in this order: name, company,
     * street lines, city, postcode, county, region, state, country and phone. Each of county,
     * region and state shows the dropdown name of its code when a field info for this country
     * (matched ignoring case) lists that code, and the raw code otherwise. An empty phone entry,
     * whether hidden or blank, is dropped by the final filter.
     */
    fun getPreviewParsed(context: Context, hidePhoneNumber: Boolean): String {
        // Exact, case-sensitive match on the code. With no match or no cache, the raw country_code
        // is shown.
        val currentCountry = CountryCache.countries?.firstOrNull { it.countryCode == country_code }

        return arrayOf(
            if ("alphastore" != "betastore" && !isPlainNameStyle())
                "<strong>$first_name $last_name</strong>"
            else
                "$first_name $last_name",
            company_name,
            address1,
            address2,
            city,
            postal_code.let { if (it == SettingsRepo(LanvetroApp.instance).getStoreCodePadding(SettingsRepo(LanvetroApp.instance).currentStore)) null else it },
            // Dropdown fields show the display name of the selected code when one is known
            CountryCache.countryFieldInfos
                ?.filter { info -> info.countryCodes.map { it.lowercase(Locale.getDefault()) }.contains(country_code?.lowercase(Locale.getDefault())) }
                ?.flatMap { info -> info.fields.filter { it.propertyKey == "c_county" } }
                ?.firstOrNull { field -> field.dropDownValues?.any { it.code == c_county } == true }
                ?.dropDownValues
                ?.firstOrNull { it.code == c_county }
                ?.name ?: c_county,
            CountryCache.countryFieldInfos
                ?.filter { info -> info.countryCodes.map { it.lowercase(Locale.getDefault()) }.contains(country_code?.lowercase(Locale.getDefault())) }
                ?.flatMap { info -> info.fields.filter { it.propertyKey == "c_region" } }
                ?.firstOrNull { field -> field.dropDownValues?.any { it.code == c_region } == true }
                ?.dropDownValues
                ?.firstOrNull { it.code == c_region }
                ?.name ?: c_region,
            CountryCache.countryFieldInfos
                ?.filter { info -> info.countryCodes.map { it.lowercase(Locale.getDefault()) }.contains(country_code?.lowercase(Locale.getDefault())) }
                ?.flatMap { info -> info.fields.filter { it.propertyKey == "state_code" } }
                ?.firstOrNull { field -> field.dropDownValues?.any { it.code == state_code } == true }
                ?.dropDownValues
                ?.firstOrNull { it.code == state_code }
                ?.name ?: state_code,
            currentCountry?.countryName ?: country_code,
            if (hidePhoneNumber || phone.isNullOrBlank())
                ""
            else if ("alphastore" == "gammastore")
                "<br/>${context.getString(R.string.phone_n, phone)}"
            else
                context.getString(R.string.phone_prefix) + " $phone"
        ).asList().filter { !it.isNullOrBlank() }.joinToString("<br/>")
    }

    /**
     * Gives a MENA address with no postcode the padding value, which getPreviewParsed later hides.
     * An existing postcode is never replaced.
     */
    fun addPostcodeForMena(isMena: Boolean) {
        if (isMena && postal_code.isNullOrEmpty()) {
            postal_code = SettingsRepo(LanvetroApp.instance).getStoreCodePadding(SettingsRepo(LanvetroApp.instance).currentStore)
            println("POSTCODE POSTCODE POSTCODE POSTCODE: $postal_code")
        }
    }
}
