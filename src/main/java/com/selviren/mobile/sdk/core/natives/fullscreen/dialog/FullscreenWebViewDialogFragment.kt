/*
 * Implements the full-screen web view dialog as an androidx DialogFragment. onCreateDialog defers
 * to the shared createDialog, which registers this fragment as a permissions handler, and
 * onDestroy unregisters it. Cancel and dismiss events are forwarded to dialogListener. The web
 * view state is saved into the instance-state Bundle, and permission requests and results are
 * relayed through PermissionRequester. All properties except webView are held through
 * WeakReferenceDelegate.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsResultCallback
import com.selviren.mobile.sdk.internal.di.SdkComponent
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.internal.util.android.PermissionRequester

internal class FullscreenWebViewDialogFragment : DialogFragment(), FullscreenDialogAbstraction {

    override var webView: WebView? = null

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override var dialogListener: DialogInterface? by WeakReferenceDelegate()

    override var onCreateDialogListener: OnCreateDialogListener? by WeakReferenceDelegate()

    override fun canHandlePermissions(): Boolean {
        // Permissions are handled only while the fragment is attached, that is when context,
        // activity and host are all non-null.
        return context != null && activity != null && host != null
    }

    override fun setIsCancelable(isCancelable: Boolean) = setCancelable(isCancelable)

    override fun isShowing(): Boolean {
        // Returns true if either the fragment reports itself visible or its dialog reports
        // showing.
        return (isVisible || dialog?.isShowing == true)
    }

    /**
     * Returns false without showing anything when the activity has no supportFragmentManager. show
     * commits the transaction asynchronously, while showNow below commits it immediately.
     */
    override fun show(activity: Activity, tag: String?): Boolean {
        return if (activity is FragmentActivity) {
            show(activity.supportFragmentManager, tag)
            true
        } else {
            false
        }
    }

    override fun showNow(activity: Activity, tag: String?): Boolean {
        return if (activity is FragmentActivity) {
            showNow(activity.supportFragmentManager, tag)
            true
        } else {
            false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireContext throws when the fragment is detached; the framework calls onCreateDialog
        // only while it is attached.
        return createDialog(savedInstanceState, requireContext(), arguments)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerHandler call in createDialog.
        permissionsController?.unregisterHandler(this)
    }

    override fun onPermissionsRequired(permissions: Array<out String>, resultCallback: PermissionsResultCallback) {
        // Only the granted flag from the requester's callback reaches the caller; the other three
        // values are ignored.
        PermissionRequester.requestPermissions(
            this,
            permissions
        ) { permissionGranted: Boolean, _, _, _ ->
            resultCallback.onResult(permissionGranted)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed on so PermissionRequester can complete the request started in
        // onPermissionsRequired.
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dialogListener?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogListener?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The state is written before super into the same outState that createDialog later passes
        // to restoreState on recreation.
        webView?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both are fields set by prepare, so they are null after the fragment is recreated from
        // its arguments alone.
        if (webView == null && onCreateDialogListener == null) {
            // Dismiss immediately if there is nothing to show.
            dismiss()
        }
    }
}
