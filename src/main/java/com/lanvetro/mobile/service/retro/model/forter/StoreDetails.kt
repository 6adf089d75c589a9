/*
 * Holds a URI prefix and site ID that round-trip through JSON: the string constructor parses Gson
 * text, and toString writes it back.
 */
package com.lanvetro.mobile.service.retro.model.forter

import com.google.gson.Gson

data class StoreDetails(var uriPrefix: String = "",  var siteId: String = "") {
    constructor(jsonString:String) : this() {
        // If parsing yields null, both fields keep their empty defaults.
        Gson().fromJson(jsonString, StoreDetails::class.java)?.let {
            this.uriPrefix = it.uriPrefix
            this.siteId = it.siteId
        }
    }

    override fun toString(): String{
        return Gson().toJson(this)
    }
}
