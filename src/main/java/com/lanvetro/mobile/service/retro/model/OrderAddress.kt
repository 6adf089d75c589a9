/*
 * A mutable, serializable order address that is filled in place from a click-and-collect location,
 * a saved customer address or a geocoding result, and then turned into an HTML preview. Each from*
 * method overwrites only the fields it knows and returns the same instance, so calls can be
 * chained, and fields it skips keep their earlier values. The preview reads the shared
 * CountryCache and the current store's settings, so its output depends on what those hold when it
 * is called.
 */
package com.lanvetro.mobile.service.retro.model

import android.content.Context
import app.di.CountryCache
import app.maps.geocode.GeocodeResult
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import java.io.Serializable
import java.util.Locale

data class OrderAddress(
		var address1: String? = null,
		var address2: String? = null,
		var city: String? = null,
		var company_name: String? = null,
		var country_code: String? = null,
		var first_name: String? = null,
		var last_name: String? = null,
		var phone: String? = null,
		var post_box: String? = null,
		var postal_code: String? = null,
		var title: String? = null,
		var state_code: String? = null,

		var c_region: String? = null,
		var c_county: String? = null,
		var c_pickupLocationId: String? = null,
		var c_lat: String? = null,
		var c_lng: String? = null
) : Serializable {

	/**
	 * Set only by the from* methods; reading it before any of them has run throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var id: String

	/**
	 * Leaves company_name, c_region, title and the coordinates untouched, so they keep any values
	 * from earlier use of this instance.
	 */
	fun fromClickAndCollectLocation(customer: Customer, clickAndCollectLocation: ClickCollectLocation, phone: String?): OrderAddress {
		id = clickAndCollectLocation.supplier
		address1 = clickAndCollectLocation.description
		address2 = clickAndCollectLocation.address?.street
		city = clickAndCollectLocation.address?.city
		country_code = clickAndCollectLocation.address?.countryCode
		first_name = customer.first_name
		last_name = customer.last_name
		postal_code = clickAndCollectLocation.address?.postCode
		c_pickupLocationId = clickAndCollectLocation.pudoLocationId
		c_county = clickAndCollectLocation.address?.county
		// A null phone is stored as an empty string rather than null.
		this.phone = if (phone != null) phone else ""
		state_code = clickAndCollectLocation.address?.stateCode
		return this
	}

	/**
	 * Copies the saved address field by field, including nulls, except for the coordinates.
	 */
	fun fromCustomerAddress(customerAddress: CustomerAddress): OrderAddress {
		id = customerAddress.address_id
		address1 = customerAddress.address1
		address2 = customerAddress.address2
		city = customerAddress.city
		country_code = customerAddress.country_code
		first_name = customerAddress.first_name
		last_name = customerAddress.last_name
		phone = customerAddress.phone
		postal_code = customerAddress.postal_code
		c_region = customerAddress.c_region
		c_county = customerAddress.c_county
		state_code = customerAddress.state_code
		company_name = customerAddress.company_name
		c_pickupLocationId = customerAddress.c_pickupLocationId
		// Coordinates are overwritten only when the source has them, so existing lat/lng survive a
		// null in the source.
		customerAddress.c_lng?.let { c_lng = it }
		customerAddress.c_lat?.let { c_lat = it }
		return this
	}

	/**
	 * id becomes "" because a geocoding result carries no address id.
	 */
	fun fromMapResult(result: GeocodeResult): OrderAddress {
		id = ""
		val addressFormComponents = result.getComponentsByType("street_address")
		val streetNumberComponents = result.getComponentsByType("street_number")
		// Street text plus number, e.g. "High St" and "12" give "High St 12"; street only gives
		// "High St " with a trailing space; number only gives "12".
		address1 = "${if (addressFormComponents.isNotEmpty()) addressFormComponents[0].longName + " " else ""}"
		if (streetNumberComponents.isNotEmpty()) {
			address1 += streetNumberComponents[0].longName
		}
		// With neither component, the whole formatted address is used instead.
		if (addressFormComponents.isEmpty() && streetNumberComponents.isEmpty()) {
			address1 = result.formatted_address
		}

		// The city, county, postal code and country fields below are assigned only when the
		// component exists; otherwise earlier values stay.
		val cityComponents = result.getComponentsByType("locality")
		if (cityComponents.isNotEmpty()) {
			city = cityComponents[0].longName
		}

		val countyComponent = result.getComponentsByType("administrative_area_level_1")
		if (countyComponent.isNotEmpty()) {
			c_county = countyComponent[0].longName
		}

		val postalCodeComponents = result.getComponentsByType("postal_code")
		if (postalCodeComponents.isNotEmpty()) {
			postal_code = postalCodeComponents[0].longName
		}
		val coutryCodeComponents = result.getComponentsByType("country")
		if (coutryCodeComponents.isNotEmpty()) {
			// The short name is used here so the field holds a country code rather than a full
			// name.
			country_code = coutryCodeComponents[0].shortName
		}
		// Coordinates are always overwritten, stored as decimal strings.
		c_lat = result.geometry.location.lat.toString()
		c_lng = result.geometry.location.lng.toString()
		return this
	}

	/**
	 * Builds one line per part, drops null or blank parts and joins the rest with "<br/>"; the
	 * name is bold unless the brand check is true.
	 */
	fun getPreviewParsed(context: Context): String {
		val country = CountryCache.countries?.find { it.countryCode == country_code }
		// County, region and state are shown by the display name of the matching dropdown option when there is one
		return listOf(
			if (isBoohoomanBrand()) "$first_name $last_name" else "<strong>$first_name $last_name</strong>",
			company_name,
			address1,
			address2,
			city,
			if (postal_code == SettingsRepo(LanvetroApp.instance).getStoreCodePadding(SettingsRepo(LanvetroApp.instance).currentStore)) null else postal_code,
			CountryCache.countryFieldInfos
				?.filter {
					// Country codes are matched case-insensitively; the first c_county field with
					// an option whose code equals c_county supplies that option's name, e.g. "CA"
					// shown as "California", else the raw code.
					it.countryCodes
						.map { countryCode -> countryCode.lowercase(Locale.getDefault()) }
						.contains(country_code?.lowercase(Locale.getDefault()))
				}
				?.flatMap { info -> info.fields.filter { it.propertyKey == "c_county" } }
				?.find { it.dropDownValues?.any { option -> option.code == c_county } == true }
				?.dropDownValues
				?.find { it.code == c_county }
				?.name ?: c_county,
			CountryCache.countryFieldInfos
				?.filter {
					// Same lookup as above, for c_region.
					it.countryCodes
						.map { countryCode -> countryCode.lowercase(Locale.getDefault()) }
						.contains(country_code?.lowercase(Locale.getDefault()))
				}
				?.flatMap { info -> info.fields.filter { it.propertyKey == "c_region" } }
				?.find { it.dropDownValues?.any { option -> option.code == c_region } == true }
				?.dropDownValues
				?.find { it.code == c_region }
				?.name ?: c_region,
			CountryCache.countryFieldInfos
				?.filter {
					// Same lookup as above, for state_code.
					it.countryCodes
						.map { countryCode -> countryCode.lowercase(Locale.getDefault()) }
						.contains(country_code?.lowercase(Locale.getDefault()))
				}
				?.flatMap { info -> info.fields.filter { it.propertyKey == "state_code" } }
				?.find { it.dropDownValues?.any { option -> option.code == state_code } == true }
				?.dropDownValues
				?.find { it.code == state_code }
				?.name ?: state_code,
			country?.countryName ?: country_code
		).filter { !it.isNullOrBlank() }
			.joinToString("<br/>")
	}
}
