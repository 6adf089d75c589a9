/*
 * Gson model for the JSON keys "type" and "cta"; either may be null.
 */
package app.ui

import com.google.gson.annotations.SerializedName

data class JsCta (
    @SerializedName("type"   ) var type   : String?,
    @SerializedName("cta"    ) var smartzerProductId : String?,
)
