/*
 * Hosts a fullscreen web view in a platform DialogFragment and connects it to the SDK's dialog and
 * permission plumbing. The parent component and both listeners are held weakly, so each may read
 * null once collected. Cancel and dismiss callbacks from the platform are passed on to
 * dialogListener. Permission requests go out through PermissionRequester, and results come back
 * through onRequestPermissionsResult. The fragment unregisters itself from the permissions
 * controller in onDestroy.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsResultCallback
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.internal.util.android.PermissionRequester

internal class FullscreenWebViewOldDialogFragment : DialogFragment(), FullscreenDialogAbstraction {

    /**
     * Weakly held, so this fragment never keeps the parent, listener or creation callback alive;
     * code reading them must handle null.
     */
    override var parentComponent by WeakReferenceDelegate<SdkComponent?>()
    override var dialogListener by WeakReferenceDelegate<DialogInterface?>()
    override var onCreateDialogListener by WeakReferenceDelegate<OnCreateDialogListener?>()

    override var webView: WebView? = null

    /**
     * Method to check if the current [PermissionHandler] can handle the currently pending permission requests, if any.
     *
     * @return [Boolean] flag indicating if the [PermissionHandler] has all the required dependencies and is in a valid state, like an active Activity reference etc.
     */
    override fun canHandlePermissions(): Boolean {
        // From API 23 the fragment's host must also be present; getHost only exists from that
        // level, so older levels check context and activity alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context != null && activity != null && host != null
        } else {
            context != null && activity != null
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dialogListener?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing to display without a web view or a dialog listener
        if (webView == null && onCreateDialogListener == null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws NullPointerException if the fragment has no context at this point;
        // arguments may be null and are passed on as they are.
        return createDialog(savedInstanceState, context!!, arguments)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this fragment as a permission handler so the controller does not route later
        // requests to a destroyed fragment.
        permissionsController?.unregisterHandler(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogListener?.dismiss()
    }

    override fun onPermissionsRequired(permissions: Array<out String>, resultCallback: PermissionsResultCallback) {
        // Only the granted flag of the requester's callback is forwarded; the other three values
        // are ignored.
        PermissionRequester.requestPermissions(this, permissions) { granted, _, _, _ ->
            resultCallback.onResult(granted)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionRequester received the request in onPermissionsRequired and is given the
        // result here, which lets resultCallback fire.
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The web view's history and state are written into the same bundle before the fragment's
        // own state.
        webView?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun setIsCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }

    override fun show(activity: Activity, tag: String?): Boolean {
        if (activity is FragmentActivity) {
            show(activity.fragmentManager, tag)
        } else {
            show(activity.fragmentManager, tag)
        }
        // Reports true whatever the activity type, once show has been called.
        return true
    }

    override fun showNow(activity: Activity, tag: String?): Boolean {
        // Returns false without showing anything, so callers must use show instead.
        return false
    }
}
