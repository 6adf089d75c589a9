/*
 * Shows and tracks the app's location, push-notification and activity-recognition permission
 * prompts, keeping their state in AppPrefs. incrementSession is meant to run at the start of a
 * session: it clears the per-session "prompt shown" flags and bumps the session count.
 * requestStartupPermissions and checkLocationAccess read those values later to decide whether to
 * show a dialog at all. Each dialog marks its flag as soon as it is asked for, so later checks in
 * the same session skip it. Dialogs report results through callbacks or through OS permission
 * requests (codes 630 and 888), whose results reach the host activity.
 */
package com.lanvetro.app.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.databinding.DataBindingUtil

import com.lanvetro.app.Analytics
import com.lanvetro.app.push.LanvetroNotificationManager
import com.forter.mobile.fortersdk.models.TrackType
import com.gpshopper.boohooman.R

import app.databinding.DialogNotificationPermissionBinding
import app.databinding.DialogPedometerPermissionBinding

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.di.AppPrefs

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.tracking.ScreenTracker

import app.ui.BooleanCallback
import app.ui.ContextUtils
import app.ui.DateUtils
import app.ui.VisibilityListener
import app.ui.BrandUtils.isAlternateBrand

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * File-wide scope on the IO dispatcher so preference writes in incrementSession leave the calling
 * thread; nothing in this file cancels it.
 */
private val ioScope = CoroutineScope(Job() + Dispatchers.IO)

/**
 * Returns at once and writes the preferences in the background, so a prompt check made right after
 * this call may still see the previous session's flags and count. A null context skips every
 * write, including the count increment.
 */
fun incrementSession(context: Context?) {
    ioScope.launch {
        // The launch completes only after the awaited async block finishes; the caller is not held
        // up either way.
        ioScope.async {
            context?.let {
                setLocationPermissionRequested(false, it)
                setNotificationPermissionRequested(false, it)
                AppPrefs.forContext(it).incrementSessionCount()
                AppPrefs.forContext(it).isPinpoint = false
            }
        }.await()
    }
}

/**
 * Returns true when either the OS fine-location grant or the stored consent is absent; the stored
 * consent alone is not enough.
 */
fun isLocationPromptNeeded(context: Context): Boolean {
    return isLocationPermissionMissing(context)
            || isGeolocationConsentMissing(context)

}

/**
 * An unset key reads as false, so consent counts as missing until setGeolocationConsent stores it.
 */
private fun isGeolocationConsentMissing(context: Context) =
    !AppPrefs.forContext(context).getBooleanValue("GEOLOCATION_CONSENTED_KEY", false)

fun isLocationPermissionMissing(context: Context) =
    !EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * Opens the system details page for this package, where the user can change permissions and
 * notifications by hand.
 */
private fun openAppSettings(context: Context) {
    context.startActivity(
        Intent()
            .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
    )
}

/**
 * The callback is reached only through the dialog's first button, with false. If the system
 * reports notifications enabled, no dialog shows and the callback is never invoked.
 */
fun requestNotificationPermission(context: Context, callback: BooleanCallback) {
    if (isActivityPermissionMissing(context)) {
        showNotificationPermissionDialog(context, callback)
    }
}

/**
 * Shows nothing unless shouldShowNotificationPrompt holds; then the in-app notification dialog
 * when the NotificationManagerCompat check fails, otherwise the app-settings dialog. Both paths set the notification
 * flag, so at most one shows per session.
 */
fun requestStartupPermissions(activity: Activity) {
    val appContext = activity.applicationContext
    val shouldShowRationale = shouldShowNotificationPrompt(appContext)
    when {
        shouldShowRationale && isActivityPermissionMissing(appContext) -> {
            // The dialog is built on the activity rather than appContext, because a Dialog window
            // needs an activity token. appContext serves only the preference and system checks.
            showNotificationPermissionDialog(activity)
        }
        shouldShowRationale -> {
            showAppSettingsDialog(activity)
        }
    }
}

/**
 * Each call builds its own LanvetroNotificationManager; the consent flag is written before either
 * call.
 */
fun setGeolocationConsent(context: Context, consented: Boolean) {
    AppPrefs.forContext(context).setBooleanValue("GEOLOCATION_CONSENTED_KEY", consented)
    LanvetroNotificationManager(context).updateEndpoint(AppPrefs.forContext(context).isLoggedIn())
    LanvetroNotificationManager(context).fetchAndRegisterToken()
}

private fun setLocationPermissionRequested(requested: Boolean, context: Context) {
    AppPrefs.forContext(context).isLocationPromptShown = requested
}

private fun setNotificationPermissionRequested(requested: Boolean, context: Context) {
    AppPrefs.forContext(context).isNotificationPromptShown = requested
}

/**
 * All three must hold. For example, if push is already on and system notifications are enabled,
 * the first check fails and nothing is shown, whatever the session count.
 */
private fun shouldShowNotificationPrompt(context: Context): Boolean =
    shouldShowPermissionPrompt(context)
            && isLocationSessionActive(context)
            && !hasNotificationPromptDeclined(context)

/**
 * Passes only in sessions whose number appears in the remote config list. For example, a list
 * holding 2 and 5 passes in session 5 and fails in session 4.
 */
private fun isLocationSessionActive(context: Context): Boolean =
    AppPrefs.forContext(context).appConfig.notificationPermissionSessionCount
        .contains(getLocationPromptCount(context))

fun showAppSettingsDialog(activity: Activity) {
    // The flag is written before the isFinishing check, so the prompt counts as shown for this
    // session even when no dialog appears.
    setNotificationPermissionRequested(true, activity)
    if (!activity.isFinishing) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.notifications_prompt_app_settings_title)
            .setMessage(activity.getString(R.string.notifications_prompt_app_settings_body, activity.getString(R.string.app_name)))
            .apply {
                setNegativeButton(activity.getString(R.string.not_now), null)
                // This button turns push on inside the app through setNotificationsEnabled and
                // does not open system settings. "Not now" only dismisses, and the dialog cannot
                // be cancelled with back.
                setPositiveButton(activity.getString(R.string.location_access_sure)) { di, _ ->
                    setNotificationsEnabled(true, activity.baseContext)
                    di.dismiss()
                }
            }
            .setCancelable(false)
            .show()
    }
}

/**
 * A non-null positiveCallback selects a plain dialog that forwards both buttons to the callbacks.
 * This dialog is cancelable, so back or an outside tap calls neither callback.
 */
fun showPermanentlyDeniedDialog(activity: Activity, positiveCallback: (() -> Unit)? = null, negativeCallback: () -> Unit = {}) {
    if (positiveCallback != null) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(activity.getString(R.string.Itlooks_like_Geolocation_has_been_denied_permanently_To_switch_it_back_on_please_visit_the_app_settings_and_allow_s_to_always_access_your_Location, activity.getString(R.string.app_name)))
            .setNegativeButton(activity.getString(R.string.not_now)) { _, _ -> negativeCallback() }
            .setPositiveButton(activity.getString(R.string.location_access_sure)) { _, _ -> positiveCallback() }
            .show()
        return
    }
    // Without positiveCallback, EasyPermissions' AppSettingsDialog handles the settings navigation
    // itself, and negativeCallback is not used.
    AppSettingsDialog.Builder(activity)
        .setRationale(
            activity.getString(R.string.Itlooks_like_Geolocation_has_been_denied_permanently_To_switch_it_back_on_please_visit_the_app_settings_and_allow_s_to_always_access_your_Location,
                activity.getString(R.string.app_name)
            )
        )
        .setNegativeButton(activity.getString(R.string.not_now))
        .setPositiveButton(activity.getString(R.string.location_access_sure))
        .setThemeResId(R.style.AppSettingsDialog)
        .build()
        .show()
}

/**
 * Every exit reaches exactly one callback: "not now" and the handler given to setOnDismissListener call
 * negativeCallback, ok calls positiveCallback.
 */
fun showPermissionDeniedDialog(activity: Activity, positiveCallback: () -> Unit = {}, negativeCallback: () -> Unit) {
    if (!activity.isFinishing) {
        // Needed because the dismiss listener also fires after a button's di.dismiss(). Without
        // it, "not now" would call negativeCallback twice, and "ok" would call both callbacks.
        // When the activity is finishing, no dialog shows and neither callback runs.
        var handled = false
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.Apppermissions)
            .setMessage(activity.getString(R.string.step_challenge_permission_denied_body_android, activity.getString(R.string.app_name)))
            .apply {
                setNegativeButton(activity.getString(R.string.not_now)) { di, _ ->
                    handled = true
                    di.dismiss()
                    negativeCallback()
                }
                setPositiveButton(activity.getString(R.string.ok)) { di, i ->
                    handled = true
                    di.dismiss()
                    positiveCallback()
                }
            }
            .setCancelable(false)
            .setOnDismissListener { di ->
                di.dismiss()
                if (!handled) negativeCallback()
            }
            .show()
    }
}

/**
 * The first button, labelled cancel, and a back-press cancel both dismiss and call callback. The
 * second button, labelled ok, asks the OS for activity recognition and never calls callback.
 */
fun showPedometerPermissionDialog(context: Context, callback: () -> Unit) {
    val binding = DataBindingUtil.inflate<DialogPedometerPermissionBinding>(
        LayoutInflater.from(context),
        R.layout.dialog_pedometer_permission,
        null,
        false
    )
    val permissionDialog = Dialog(context)
    permissionDialog.setContentView(binding.root)
    permissionDialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    binding.contentAsset.loadAsset("APP-PEDOMETER-PROMPT-ACTIVITY-ACCESS-DENIED")
    binding.titleText.text =
        context.getString(R.string.generic_dialog_title_error)
    binding.subtitleText.text =
        context.getString(R.string.step_challenge_Android_Google_Fit_Denied)
    binding.primaryButton.text =
        context.getString(R.string.cancel)
    binding.secondaryButton.text =
        context.getString(R.string.ok)

    binding.primaryButton.setOnClickListener {
        permissionDialog.dismiss()
        callback()
    }

    binding.secondaryButton.setOnClickListener {
        permissionDialog.dismiss()
        // ACTIVITY_RECOGNITION is a runtime permission only from API 29. Below that, ok just
        // closes the dialog. The host activity's permission-result handler must match request code
        // 888.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(
                ContextUtils.getActivity(context),
                arrayOf<String>(Manifest.permission.ACTIVITY_RECOGNITION),
                888
            )
        }
    }

    permissionDialog.dismiss()
    permissionDialog.setCanceledOnTouchOutside(false)
    // Outside taps are ignored, but back still cancels the dialog. Without this listener, back
    // would close it without running callback.
    permissionDialog.setOnCancelListener {
        permissionDialog.dismiss()
        callback()
    }

    permissionDialog.show()
}

/**
 * The flag is set before the dialog shows, so shouldShowNotificationPrompt fails for the rest of
 * the session. The dialog fills the screen, and back closes it without calling the callback.
 */
private fun showNotificationPermissionDialog(context: Context, callback: BooleanCallback? = null) {
    setNotificationPermissionRequested(true, context)
    val binding = DataBindingUtil.inflate<DialogNotificationPermissionBinding>(
        LayoutInflater.from(context),
        R.layout.dialog_notification_permission,
        null,
        false
    )
    val permissionDialog = Dialog(context)
    permissionDialog.setContentView(binding.root)
    permissionDialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

    binding.primaryButton.setOnClickListener {
        permissionDialog.dismiss()
        callback?.onStateChanged(false)
    }

    // Turns push on in the app, which also makes isFirstSession false, then sends the user to the
    // system settings page. The callback is not called on this path.
    binding.secondaryButton.setOnClickListener {
        setNotificationsEnabled(true, context)
        permissionDialog.dismiss()

        openAppSettings(context)
    }

    permissionDialog.dismiss()
    permissionDialog.setCanceledOnTouchOutside(false)
    permissionDialog.show()
}

/**
 * The callback gets true when the user declines and false after consent. The location-prompt flag
 * is set even if the activity is finishing.
 */
fun showLocationRationaleDialog(
    activity: Activity,
    callback: VisibilityListener?,
) {
    setLocationPermissionRequested(true, activity)

    if (!activity.isFinishing) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.using_your_location)
            .setMessage(activity.getString(R.string.location_click_collect_prompt_body, activity.getString(R.string.app_name)))
            .apply {
                setNegativeButton(
                    if (isAlternateBrand()) activity.getString(R.string.feedback_rate_on_store_negative)
                    else activity.getString(R.string.not_now)
                ) { di, _ ->
                    di.dismiss()
                    callback?.onVisibilityChanged(true)
                }
                // Only records consent and re-registers push. It does not request the OS location
                // permission.
                setPositiveButton(activity.getString(R.string.location_access_sure)) { di, _ ->
                    setGeolocationConsent(activity.baseContext, true)
                    callback?.onVisibilityChanged(false)
                    di.dismiss()
                }
            }
            .setCancelable(false)
            .show()
    }
}

/**
 * this only kicks in if we don't have either a fine location permission or
 * explicit geolocation consent.
 */
fun checkLocationAccess(
    activity: Activity,
    callback: VisibilityListener,
) {
    // The OS permission is checked before stored consent. A missing grant with the location prompt
    // already shown this session reports false without a dialog, so the denied dialog appears at
    // most once per session.
    when {
        isLocationPermissionMissing(activity.baseContext) -> {
            if (hasLocationPromptDeclined(activity)) {
                callback.onVisibilityChanged(false)
            } else {
                showLocationDeniedDialog(activity, callback)
            }
        }
        // This branch does not read the prompt-shown flag, so the rationale appears on every call
        // until consent is stored.
        isGeolocationConsentMissing(activity.baseContext) -> {
            showLocationRationaleDialog(activity, callback)
        }
        else -> {
            callback.onVisibilityChanged(false)
        }
    }
}

/**
 * The positive path on API 29+ hands the result to the host activity via request code 888, instead
 * of calling positiveCallback. The cancel button and back both call negativeCallback.
 */
fun showActivityPermissionDialog(
    context: Context,
    startDate: String,
    endDate: String,
    contentAssetId: String,
    positiveCallback: () -> Unit,
    negativeCallback: () -> Unit,
) {
    val binding = DataBindingUtil.inflate<DialogPedometerPermissionBinding>(
        LayoutInflater.from(context),
        R.layout.dialog_pedometer_permission,
        null,
        false
    )
    val permissionDialog = Dialog(context)
    permissionDialog.setContentView(binding.root)
    permissionDialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    // The day count comes from DateUtils.daysBetween with endDate passed first and startDate
    // second. Only the subtitle is set here; the title, asset and button labels keep the layout's
    // own values.
    binding.subtitleText.text = String.format(
        context.getString(R.string.step_challenge_modal_join_body_android),
        DateUtils.daysBetween(endDate, startDate)
    )

    binding.primaryButton.setOnClickListener {
        permissionDialog.dismiss()
        negativeCallback()
    }

    binding.secondaryButton.setOnClickListener {
        permissionDialog.dismiss()

        // The challenge id and the join event are recorded before the permission request. They
        // persist even if the user then refuses the OS prompt.
        AppPrefs.forContext(context).stepChallengeUid = contentAssetId
        Analytics.create(context).trackStepChallengeJoin()

        // Below API 29 no runtime grant is needed, so the join completes at once through
        // positiveCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(
                ContextUtils.getActivity(context),
                arrayOf<String>(Manifest.permission.ACTIVITY_RECOGNITION),
                888
            )
        } else {
            positiveCallback()
        }
    }

    permissionDialog.dismiss()
    permissionDialog.setCanceledOnTouchOutside(false)
    permissionDialog.setOnCancelListener {
        permissionDialog.dismiss()
        negativeCallback()
    }

    permissionDialog.show()
}

fun showLocationDeniedDialog(
    activity: Activity,
    callback: VisibilityListener
) {
    // Marks the prompt as shown before the isFinishing check. The next checkLocationAccess in this
    // session then reports false without showing a dialog.
    setLocationPermissionRequested(true, activity)
    // Keeps the dismiss listener from reporting again after a button has already handled the
    // result.
    var handled = false

    if (!activity.isFinishing) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.using_your_location)
            .setMessage(
                activity.getString(
                    R.string.location_denied_click_collect_prompt_body,
                    activity.getString(R.string.app_name)
                )
            )
            .apply {
                setNegativeButton(activity.getString(R.string.not_now)) { di, _ ->
                    handled = true
                    di.dismiss()
                    callback.onVisibilityChanged(true)
                }
                setPositiveButton(activity.getString(R.string.location_access_sure)) { di, _ ->
                    handled = true
                    di.dismiss()
                    // This path does not call the callback; the permission result reaches the
                    // caller instead. "Not now" and a dismissal without a button call it once.
                    requestFineLocationPermission(activity)
                }
            }
            .setCancelable(false)
            .setOnDismissListener { if (!handled) callback.onVisibilityChanged(true) }
            .show()
    }
}

/**
 * EasyPermissions shows its rationale first when the OS asks for one. The result arrives in the
 * activity's onRequestPermissionsResult under request code 630.
 */
fun requestFineLocationPermission(activity: Activity) {
    EasyPermissions.requestPermissions(
        PermissionRequest
            .Builder(activity, 630, Manifest.permission.ACCESS_FINE_LOCATION)
            .setRationale(activity.getString(R.string.geolocation_dialog_explanation, activity.getString(R.string.app_name)))
            .setPositiveButtonText(activity.getString(R.string.location_access_sure))
            .setNegativeButtonText(activity.getString(R.string.not_now))
            .build()
    )
}

/**
 * Enabling fetches and registers a push token and logs a tap; disabling calls
 * initializeAndRegister instead.
 */
fun setNotificationsEnabled(enabled: Boolean, context: Context) {
    if (enabled) {
        LanvetroNotificationManager(context).fetchAndRegisterToken()
        ScreenTracker.trackAction(TrackType.TAP, "PUSH_NOTIFICATION_ON")
    } else if (!enabled) {
        LanvetroNotificationManager(context).initializeAndRegister()
    }
    // Written after the manager calls, so the preference records the requested state whatever
    // those calls do.
    AppPrefs.forContext(context).isPushNotifications = enabled
}

/**
 * True whenever the stored push preference is off, regardless of how many sessions have passed.
 */
private fun isFirstSession(context: Context) = !AppPrefs.forContext(context).isPushNotifications

/**
 * Example: the push preference is on but notifications are disabled in system settings, so this
 * returns true; with both on, it returns false.
 */
fun shouldShowPermissionPrompt(context: Context): Boolean =
    isFirstSession(context) || isActivityPermissionMissing(context)

/**
 * True when the system reports this app's notifications as disabled, whether the user turned them
 * off or never granted them.
 */
private fun isActivityPermissionMissing(context: Context) =
    !NotificationManagerCompat.from(context).areNotificationsEnabled()

private fun getLocationPromptCount(context: Context) =
    AppPrefs.forContext(context).sessionCount

/**
 * Reads the "shown this session" flag that incrementSession clears and the location dialogs set.
 */
private fun hasLocationPromptDeclined(context: Context) =
    AppPrefs.forContext(context).isLocationPromptShown

/**
 * Set by both notification dialogs and cleared by incrementSession, so it means "already shown
 * this session".
 */
private fun hasNotificationPromptDeclined(context: Context) =
    AppPrefs.forContext(context).isNotificationPromptShown
