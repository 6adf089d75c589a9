/*
 * Holds one lookup suggestion read from JSON; isAddress matches type "Address" case-sensitively.
 */
package com.lanvetro.mobile.service.retro.model.magic_address

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MagicAddressSuggestion : Serializable {
    @SerializedName("Id")
    var id: String = ""

    @SerializedName("Type")
    var type: String = ""

    @SerializedName("Text")
    var text: String = ""

    @SerializedName("Highlight")
    private var highlight: String = ""

    @SerializedName("Description")
    var description: String = ""

    val isAddress
        get() = "Address" == type

    /**
     * Splits on commas or semicolons, then on hyphens; pieces with exactly two integers become
     * inclusive ranges, so "0-3,5-7" gives 0..3 and 5..7, and an empty highlight gives none.
     */
    val highlightRanges: List<IntRange>
        get() = highlight.split(",", ";").mapNotNull {
            it.split("-").mapNotNull(String::toIntOrNull).let { values ->
                if (values.size != 2) null
                else IntRange(values[0], values[1])
            }
        }

}
