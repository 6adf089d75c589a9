/*
 * Holds a colour value as text, with a label and a country code.
 */
package com.lanvetro.mobile.service.retro.model

import java.io.Serializable

class LocalisedColor : Serializable {
    var label: String? = null
    var countryCode: String? = null
    var value: String? = null

    /**
     * Gives 0 when value is null or not an integer, e.g. "12" gives 12.
     */
    fun getValueInt(): Int {
        return value?.toIntOrNull() ?: 0
    }
}
