/*
 * Holds an address in private fields that default to empty strings, with savedData defaulting to
 * SavedData(true, true); the secondary constructor fills the fields from an OrderAddress.
 */
package com.lanvetro.mobile.service.retro.model.forter

import com.lanvetro.mobile.service.retro.model.OrderAddress

data class ForterAddress (
	private var address1: String = "",
	private var city: String = "",
	private var country: String = "",
	private var address2: String = "",
	private var zip: String = "",
	private var region: String = "",
	private var company: String = "",
	private var savedData : SavedData = SavedData(true, true)
) {
	// Copies only the non-null fields of the order address; the rest keep their defaults
	constructor(address: OrderAddress) : this(){
		address.address1?.let { address1 = it }
		address.city?.let { city = it }
		// country is taken from the order's country_code, and zip below from postal_code.
		address.country_code?.let { country = it }
		address.address2?.let { address2 = it }
		address.postal_code?.let { zip = it }
		// company is never copied from the order, so it stays empty.
		address.c_region?.let { region = it }
	}
}
