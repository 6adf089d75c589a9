/*
 * Wraps the JSON "Items" array; reading items throws if that key was absent.
 */
package com.lanvetro.mobile.service.retro.model.magic_address

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MagicAddressResponse : Serializable {
    @SerializedName("Items")
    lateinit var items: List<MagicAddress>
}
