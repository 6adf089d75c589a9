/*
 * Holds one option of a country dropdown, read from JSON as a code and a display name.
 */
package com.lanvetro.app.home.profile.addressbook.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CountryDropdownValue : Serializable {
    @SerializedName("code")
    lateinit var code: String

    @SerializedName("name")
    lateinit var name: String
}
