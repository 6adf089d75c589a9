/*
 * Groups the form field definitions that apply to a list of country codes, both read from JSON.
 */
package com.lanvetro.app.home.profile.addressbook.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CountryFieldInfo : Serializable {
    /**
     * Reading this before it is set, for example when the JSON lacks country_code, throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("country_code")
    lateinit var countryCodes: List<String>

    @SerializedName("fields")
    lateinit var fields: List<CountryField>
}
