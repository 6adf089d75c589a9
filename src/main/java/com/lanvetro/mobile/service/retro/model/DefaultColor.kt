/*
 * Holds nullable color value and label strings plus localised variants.
 */
package com.lanvetro.mobile.service.retro.model

import java.io.Serializable

class DefaultColor : Serializable {
    var value: String? = null
    var label: String? = null

    var localisedColorList: List<LocalisedColor>? = null

    /**
     * Parses value as an integer: "12" gives 12, while null or "abc" gives 0.
     */
    fun getValueInt() : Int {
        value?.let {
            return it.toIntOrNull() ?: 0
        }
        return 0
    }
}
