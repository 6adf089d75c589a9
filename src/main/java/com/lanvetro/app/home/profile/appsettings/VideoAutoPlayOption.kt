/*
 * Lists the three video autoplay choices, each tied to a string resource that stringId exposes for
 * display.
 */
package com.lanvetro.app.home.profile.appsettings

import androidx.annotation.StringRes
import com.gpshopper.boohooman.R

enum class VideoAutoPlayOption(@StringRes private val stringResourceId: Int) {
    WIFI_AND_DATA(R.string.on_wifi_and_mobile_connections),
    WIFI_ONLY(R.string.on_wifi_only),
    NEVER(R.string.never_autoplay);

    @get:StringRes
    val stringId get() = stringResourceId
}
