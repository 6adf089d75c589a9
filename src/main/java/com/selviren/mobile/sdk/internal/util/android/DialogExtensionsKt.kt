/*
 * Shows a dialog only when its context unwraps to an Activity that is not finishing. Otherwise, or
 * when show() throws, the reason is logged at debug level. The reason is also sent as a
 * failedToShowDialog analytics event through the SdkComponent. The result is read from isShowing
 * after the attempt, so a dialog that was already visible also yields true.
 */
package com.selviren.mobile.sdk.internal.util.android

import android.app.Activity
import android.app.Dialog
import com.selviren.mobile.sdk.internal.analytics.event.AnalyticsEventFactory
import com.selviren.mobile.sdk.internal.component.SdkComponent
import com.selviren.mobile.sdk.internal.component.dispatchEvent
import com.selviren.mobile.sdk.internal.logging.logd

/**
 * Tries to show the dialog or dispatch analytics and debug log otherwise.
 * @return true if show completed successfully, otherwise false
 */
fun Dialog.safeShow(sdkComponent: SdkComponent?): Boolean {
    var errorMessage: String
    try {
        val context = context
        // findActivity walks the ContextWrapper chain, so a wrapper around an Activity still
        // counts as an Activity context.
        val activity = context?.findActivity<Activity>()
        if (activity != null) {
            if (!activity.isFinishing) {
                show()
            } else {
                errorMessage = "Activity context instance is finishing, dialog will not be shown."
                logd(this, errorMessage)
                sdkComponent.dispatchEvent(AnalyticsEventFactory.createEvent(sdkComponent, "failedToShowDialog", errorMessage))
            }
        } else {
            errorMessage = "Non activity context instance has been used to create a dialog/view: $context"
            logd(this, errorMessage)
            sdkComponent.dispatchEvent(AnalyticsEventFactory.createEvent(sdkComponent, "failedToShowDialog", errorMessage))
        }
    } catch (exception: Throwable) {
        // Adds the exception's class name, because its message may be null.
        errorMessage = "${exception.javaClass.simpleName}:${exception.message}"
        logd(this, errorMessage)
        sdkComponent.dispatchEvent(AnalyticsEventFactory.createEvent(sdkComponent, "failedToShowDialog", errorMessage))
    }

    return isShowing
}
