/*
 * Creates a full-screen web view dialog whose type depends on the activity. A FragmentActivity
 * gets the androidx FullscreenWebViewDialogFragment, and any other activity gets
 * FullscreenWebViewOldDialogFragment. Both receive their arguments from prepare, so the caller
 * gets back an instance that is ready to show.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.content.DialogInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.selviren.mobile.sdk.internal.di.SdkComponent

object FullscreenDialogUtil {
    const val DIALOG_THEME_KEY = "dialogTheme"

    fun newInstance(
        activity: Activity,
        parentComponent: SdkComponent,
        dialogTheme: Int?,
        di: DialogInterface? = null,
        listener: OnCreateDialogListener? = null,
        view: WebView? = null
    ): FullscreenDialogAbstraction {
        if (activity is FragmentActivity) {
            return FullscreenWebViewDialogFragment().apply {
                arguments = prepare(parentComponent, dialogTheme, di, listener, view)
            }.run { this as FullscreenDialogAbstraction }
        }
        // Reached for any Activity that is not a FragmentActivity.
        return FullscreenWebViewOldDialogFragment().apply {
            arguments = prepare(parentComponent, dialogTheme, di, listener, view)
        }
    }
}
