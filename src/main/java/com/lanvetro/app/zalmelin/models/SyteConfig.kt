/*
 * Gson-mapped, serializable settings with two optional endpoint flags; each stays null when its
 * key is absent.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SyteConfig(
        @SerializedName("imageEndpointEnabled")
        var imageEndpointEnabled: Boolean? = null,
        @SerializedName("skuEndpointEnabled")
        var skuEndpointEnabled: Boolean? = null
) : Serializable
