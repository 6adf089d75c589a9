/*
 * Describes one address form field for a country, with its title, property key, required flag,
 * optional dropdown options, icon type and validation regex, all read from JSON.
 */
package com.lanvetro.app.home.profile.addressbook.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CountryField : Serializable {
    @SerializedName("title")
    lateinit var title: String

    @SerializedName("property_key")
    lateinit var propertyKey: String

    /**
     * Stays false when the JSON has no required key, because the initializer runs in the
     * no-argument constructor.
     */
    @SerializedName("required")
    val isRequired: Boolean = false

    @SerializedName("values")
    val dropDownValues: List<CountryDropdownValue>? = null

    @SerializedName("icon_type")
    var iconType: String? = null

    @SerializedName("regex_validation")
    val regexValidation: String? = null
}
