package app.ui

import android.content.Context
import app.config.RemoteConfigManager

/**
 * Whether the seasonal promotion (the easter egg in the bottom navigation) is on. The remote
 * config switch is read once and kept until the flag is cleared.
 */
class PromoGate {
    companion object {
        var cachedFlag: Boolean? = null

        fun isPromoActive(context: Context): Boolean =
            cachedFlag ?: RemoteConfigManager.getInstance().getBoolean("easter_egg_enabled").also { cachedFlag = it }
    }
}
