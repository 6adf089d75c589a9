package com.selviren.mobile.sdk.internal.util.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import com.selviren.mobile.sdk.internal.analytics.event.AnalyticsEventFactory
import com.selviren.mobile.sdk.internal.component.SdkComponent
import com.selviren.mobile.sdk.internal.component.dispatchEvent
import com.selviren.mobile.sdk.internal.logging.loge

/**
 * Lookups an [Activity] based on current [Context].
 */
inline fun <reified T : Activity> Context.findActivity(): T? {
    var context = this
    // Walks the baseContext chain outward and stops at the first context that is not a
    // ContextWrapper.
    while (context is ContextWrapper) {
        if (context is T) {
            return context
        }
        val parentContext = context.baseContext
        // A wrapper whose base is itself would otherwise loop forever.
        if (context == parentContext) {
            return null
        }
        context = parentContext
    }
    return null
}

/**
 * Get the device theme by reading [Configuration.uiMode]:
 * - [UI_MODE_NIGHT_YES] will be returned if the system is in dark mode.
 * - [UI_MODE_NIGHT_NO] will be returned if the system is in light mode.
 * */
fun Context.getDarkModeConfiguration() = resources.configuration.uiMode.and(UI_MODE_NIGHT_MASK)

/**
 * Check if system is in dark mode.
 */
fun Context.isDarkModeEnabled() = getDarkModeConfiguration() == UI_MODE_NIGHT_YES

/**
 * Check if visibility of all the packages installed on the device is limited.
 */
fun Context.limitedPackageVisibility(): Boolean {
    val targetSdkVersion = applicationInfo.targetSdkVersion
    // Package visibility filtering applies to apps targeting API 30 or higher.
    return targetSdkVersion >= 30
}

/**
 * Open an activity safely without throwing serious crash if activity fails to open.
 * */
fun Context.startActivitySafe(sdkComponent: SdkComponent?, intent: Intent): Boolean {
    // Returns false on any failure, so callers can fall back without catching anything.
    try {
        startActivity(intent)
        return true
    } catch (ex: ActivityNotFoundException) {
        val errorMessage = "ActivityNotFoundException was thrown when trying to open external activity. error: ${ex.message}"
        val extendedErrorMessage = "${errorMessage}\nintent: ${intent}"
        loge(this, extendedErrorMessage)
        // Only a missing activity is reported to analytics, and the intent appears only in the log
        // message.
        sdkComponent.dispatchEvent(AnalyticsEventFactory.createEvent(sdkComponent, "externalActivityNotFound", errorMessage))
    } catch (throwable: Throwable) {
        // Other failures are only logged, with no analytics event.
        loge(this, "Failed to open external activity when trying to open external app. error: ${throwable.message}")
    }
    return false
}

/**
 * Resolve the activity and start it if it can be resolved otherwise gracefully handle incapability.
 * It handles the case when visibility of all the packages is limited by the system. In such case `Intent.resolveActivity(packageManager)`
 * may return null even though the activity can be opened.
 * This method will attempt to open an activity without resolving it. If it succeeds returns true otherwise false.
 */
fun Context.resolveAndStartActivity(sdkComponent: SdkComponent?, intent: Intent, useResolveLogic: Boolean): Boolean {
    // If the package visibility is limited and caller intend to use resolve logic
    return if (limitedPackageVisibility() && useResolveLogic && startActivitySafe(sdkComponent, intent)) {
        // Tries to start activity even if resolve fails.
        true
        // If the package visibility is limited but caller doesn't intend to use resolve logic
    } else if (limitedPackageVisibility() && !useResolveLogic) {
        // Starts activity as developer want's to do so.
        startActivity(intent)
        // Reached only if startActivity did not throw; this branch does not catch its exceptions.
        true
    } else {
        // Otherwise resolve logic can be used.
        if (intent.resolveActivity(packageManager) != null) {
            // This branch is also reached under limited visibility when the first start attempt
            // failed. resolveActivity may then return null, giving false.
            startActivity(intent)
            true
        } else {
            // No matching activity was found, so nothing is started.
            false
        }
    }
}

/**
 * Get the SDK target level for current application.
 */
fun Context.targetSdkVersion(): Int {
    return applicationInfo.targetSdkVersion
}

/**
 * Check if device has a feature.
 */
fun Context.hasSystemFeature(featureName: String): Boolean {
    return packageManager.hasSystemFeature(featureName)
}
