package com.lanvetro.mobile.service.retro.model

import com.lanvetro.mobile.service.retro.model.results.ApiResult
import com.google.gson.JsonParser
import java.io.Serializable
import java.util.Date

/**
 * A content asset: c_body is its HTML, c_JSONData its JSON payload as a string.
 */
open class ContentAssetResult(
    var id: String? = null,
    var name: String? = null,
    var c_body: String? = null,
    var c_JSONData: String? = null
) : ApiResult(), Serializable {
    /** Until when the cached copy on disk is used. */
    var dateToExpireFromDisk: Date? = null

    /** The "name" that c_JSONData holds, if any. */
    val nameInsideJSON: String?
        get() = c_JSONData?.let { JsonParser.parseString(it).asJsonObject.get("name")?.asString }
}
