/*
 * Serializable variation attribute whose value list can be asked for a preferred value or
 * reordered so a chosen colour's value comes first.
 */
package com.lanvetro.mobile.service.retro.model

import java.io.Serializable

class VariationAttribute : Serializable {

    var _type: String? = null
    var id: String? = null
    var name: String? = null
    var values: ArrayList<VariationAttrValue>? = null

    /**
     * Prefers the first orderable value, falls back to the first value, and is null when the list
     * is null or empty.
     */
    val orderableValueIfPossible: String? get() =
        values?.firstOrNull { it.orderable }?.value ?: values?.firstOrNull()?.value

    /**
     * Moves the first value matching the colour's value to the front, changing the stored list
     * itself, and returns that list; a null colour matches nothing.
     */
    fun getValues(color: DefaultColor?): List<VariationAttrValue> {
        values?.firstOrNull { it.value == color?.value }?.let {
            values?.remove(it)
            values?.add(0, it)
        }
        return values ?: emptyList()
    }
}
