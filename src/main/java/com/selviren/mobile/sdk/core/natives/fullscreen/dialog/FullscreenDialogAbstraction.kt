/*
 * Holds the dialog logic shared by the fragment types that show a web view full screen. prepare
 * must run first: it stores the parent, listeners and web view on the instance and returns an
 * arguments Bundle carrying the optional theme. When the fragment later builds its dialog,
 * createDialog reads those fields and the theme back. It registers the instance as a permissions
 * handler, puts the web view in an untitled Dialog and sizes the window to match its parent.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import com.selviren.mobile.sdk.core.natives.fullscreen.dialog.FullscreenDialogUtil.DIALOG_THEME_KEY
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsHandler
import com.selviren.mobile.sdk.internal.di.SdkComponent
import com.selviren.mobile.sdk.internal.util.android.removeFromParent

internal interface FullscreenDialogAbstraction : SdkComponent, PermissionsHandler {
    var webView: WebView?

    override var parentComponent: SdkComponent?

    var dialogListener: DialogInterface?

    var onCreateDialogListener: OnCreateDialogListener?

    fun setIsCancelable(isCancelable: Boolean)

    fun isShowing(): Boolean

    fun getDialog(): Dialog?

    fun show(activity: Activity, tag: String?): Boolean

    fun showNow(activity: Activity, tag: String?): Boolean

    fun createDialog(savedInstanceState: Bundle?, context: Context, arguments: Bundle?): Dialog {
        permissionsController?.registerHandler(this)
        // Bundle.getInt returns 0 when the key is absent, so a null dialogTheme in prepare and a
        // null arguments Bundle both give theme 0, the context's default dialog theme.
        val theme = arguments?.getInt(DIALOG_THEME_KEY) ?: 0
        return Dialog(context, theme).apply {
            setCanceledOnTouchOutside(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            webView?.let { wv ->
                if (savedInstanceState != null) {
                    // This restores the state that the fragment saved into the same Bundle in
                    // onSaveInstanceState.
                    wv.restoreState(savedInstanceState)
                }
                // A View can have only one parent, so the web view is detached from any earlier
                // layout before it becomes the dialog's content.
                wv.removeFromParent()
                setContentView(wv)
            }
            // The listener runs after the web view, if any, has been set as content, and before
            // the window is sized.
            onCreateDialogListener?.onCreated(this, savedInstanceState)

            window?.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // From API 30 the window fits system windows; older versions use adjust-resize so
                // the soft keyboard shrinks the web view instead of covering it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    setDecorFitsSystemWindows(true)
                } else {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
            }
        }
    }

    fun dismiss()

    fun prepare(
        parentComponent: SdkComponent,
        dialogTheme: Int?,
        di: DialogInterface? = null,
        listener: OnCreateDialogListener? = null,
        view: WebView? = null
    ): Bundle {
        // Only the theme goes into the Bundle; the parent, listeners and web view are set as
        // fields on this instance.
        return Bundle().also {
            dialogTheme?.let { theme ->
                it.putInt(DIALOG_THEME_KEY, theme)
            }
            this.parentComponent = parentComponent
            this.dialogListener = di
            this.onCreateDialogListener = listener
            this.webView = view
        }
    }
}
