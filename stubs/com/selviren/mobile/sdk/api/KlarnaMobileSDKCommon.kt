// Stand-in for the renamed payments SDK's common facade (no registry serves it): the logging level the app sets.
package com.selviren.mobile.sdk.api

object KlarnaMobileSDKCommon {
    @JvmStatic
    var loggingLevel: KlarnaLoggingLevel = KlarnaLoggingLevel.Off
        private set

    @JvmStatic
    fun setLoggingLevel(level: KlarnaLoggingLevel) {
        loggingLevel = level
    }
}
