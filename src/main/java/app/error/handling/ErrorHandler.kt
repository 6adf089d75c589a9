/*
 * Turns throwables into user-facing text and shows it as a Snackbar or an alert dialog, logging
 * each display to Analytics. showErrorSnackbar and showErrorDialog log the exception, map it
 * through getErrorMessage, and pass the text to showMessageSnackbar or showAlertDialog. Those two
 * show nothing when the host Activity implements ActiveCheckable and reports itself inactive, and
 * dialogs are also skipped while the Activity is finishing. logError sends a throwable to the
 * crash reporter and is not called by any display method. Everything sits in the companion object,
 * so callers use it statically and no state is shared beyond the log prefix in Constants.
 */
package app.error.handling

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

import app.crash.CrashReporter
import app.dialog.SimpleDialogBuilder
import app.dialog.builder.BaseDialogBuilder
import app.ui.ActiveCheckable
import app.ui.ContextUtils

import com.lanvetro.app.Analytics
import com.lanvetro.app.utils.LanvetroClientException
import com.google.android.material.snackbar.Snackbar
import com.gpshopper.boohooman.R

import java.net.SocketException
import java.net.UnknownHostException

class ErrorHandler {

    /**
     * Prefix for every Analytics message written here, so Snackbar and dialog events share one
     * label.
     */
    private object Constants {
        const val ERROR_GENERAL = "General Error"
    }

    companion object {

        /**
         * Returns an empty string when context is null, since no resources can be read. Both
         * connection failures map to the same no-connection text. A LanvetroClientException shows
         * its own message and falls back to the general error when that message is null.
         */
        fun getErrorMessage(context: Context?, e: Throwable?): String {
            context ?: return ""

            return when (e) {
                is SocketException -> context.getString(R.string.no_connection_error)
                is UnknownHostException -> context.getString(R.string.no_connection_error)
                is LanvetroClientException -> e.message ?: context.getString(R.string.error_general)
                is ActivityNotFoundException -> context.getString(R.string.You_have_no_app_to_open_this)
                else -> context.getString(R.string.error_general)
            }
        }

        /**
         * Records a non-null throwable with the crash reporter and silently drops a null one.
         */
        fun logError(e: Throwable?) {
            val crashReporter = CrashReporter.getInstance()
            e ?: return

            crashReporter.recordException(e)
        }

        /**
         * The lint check on the Int passed as duration is suppressed. Returns null without showing
         * or logging anything when the Activity reports itself inactive. Otherwise it returns the
         * Snackbar already shown, so the caller can dismiss it.
         */
        @SuppressLint("WrongConstant")
        fun showMessageSnackbar(view: View, errorMessage: String, duration: Int, onRetry: (() -> Unit)?): Snackbar? {
            val activity = ContextUtils.getActivityFromView(view)

            // Do not show Snackbars when a given screen is not active
            if (activity is ActiveCheckable) {
                if (!activity.isActive()) {
                    return null
                }
            }

            view.context?.let { context ->
                Analytics.create(context.applicationContext).logMessage("${Constants.ERROR_GENERAL}: Snackbar: $errorMessage")
            }

            val snackbar = Snackbar.make(view, errorMessage, duration)
            // Brand-specific snackbar colours
            if ("boohooman" == "nastygal") {
                snackbar.view.setBackgroundColor(view.context.resources.getColor(R.color.snackbar_background))
                val snackbarView = snackbar.view
                val snackTextView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                snackTextView.setTextColor(view.context.resources.getColor(R.color.snackbar_text))
            }

            // Without onRetry the Snackbar has no action button and only goes away after its
            // duration.
            if (onRetry != null) {
                snackbar.setAction(R.string.retry) { view ->
                    onRetry.invoke()
                }
            }
            snackbar.show()

            return snackbar
        }

        fun showErrorSnackbar(view: View, e: Throwable?, duration: Int = Snackbar.LENGTH_SHORT, onRetry: (() -> Unit)? = null): Snackbar? {
            // These lines are logged before showMessageSnackbar checks whether the screen is
            // active, so they are recorded even when no Snackbar appears. A shown Snackbar then
            // logs a second line that carries its text.
            view.context?.let { context ->
                Analytics.create(context.applicationContext).logMessage("${Constants.ERROR_GENERAL}: Snackbar")
                if (e != null) {
                    Analytics.create(context.applicationContext).logException(e)
                }
            }
            // For example, an UnknownHostException becomes the no-connection string, and a null
            // throwable becomes the general error text.
            val errorMessage = getErrorMessage(view.context, e)
            return showMessageSnackbar(view, errorMessage, duration, onRetry)
        }

        /**
         * Returns without showing anything when context is null, when the Activity reports itself
         * inactive, or when it is finishing. The body is used only when fromBackend is true.
         * Otherwise the general error text replaces it, so a direct caller must pass fromBackend =
         * true to show its own body.
         */
        fun showAlertDialog(context: Context?, title: String? = null, body: String?, onRetry: (() -> Unit)? = null, onClosed: (() -> Unit)? = null, fromBackend : Boolean = false, cancelable: Boolean = true) {
            context ?: return

            // Do not show AlertDialogs when a given screen is not active
            val activity = ContextUtils.getActivity(context)
            if (activity is ActiveCheckable) {
                if (!activity.isActive()) {
                    return
                }
            }

            // Do not show AlertDialogs when the given Context's Activity is finishing
            if (ContextUtils.getActivity(context).isFinishing) {
                return
            }

            Analytics.create(context.applicationContext).logMessage("${Constants.ERROR_GENERAL}: Alert Dialog: $title: $body")

            // Example: body "Out of stock" with fromBackend false shows R.string.error_general,
            // because getErrorMessage with a null throwable falls to its else branch. With
            // fromBackend true and a null body, the next statement falls back to that same text.
            val errorMessage = if (!fromBackend) { getErrorMessage(context, null) } else { body }

            val builder = SimpleDialogBuilder(context)
                    .setTitle(title)
                    .setBody(errorMessage ?: getErrorMessage(context, null))

            if (onRetry != null) {
                // Retry goes on the negative button, and the dialog is dismissed before onRetry
                // runs.
                builder.setNegativeButton(R.string.retry) { dialog, which ->
                    dialog.dismiss()
                    onRetry.invoke()
                }
            }
            // Registered even when onClosed is null, in which case closing does nothing extra.
            builder.setOnClosedListener {
                onClosed?.invoke()
            }

            // Runs before showDialog, so any builder changes from the hook are in place when the
            // dialog is built.
            customizeDialog(builder)

            // Cancelability is applied to the object that showDialog returns, after the dialog is
            // already showing.
            builder.showDialog().setCancelable(cancelable)
        }

        @JvmOverloads
        fun showErrorDialog(context: Context?, e: Throwable?, onRetry: (() -> Unit)? = null, onClosed: (() -> Unit)? = null) {
            context?.let {

                Analytics.create(it.applicationContext).logMessage("${Constants.ERROR_GENERAL}: Alert Dialog")
                if (e != null) {
                    Analytics.create(it.applicationContext).logException(e)
                }
            }
            val errorMessage = getErrorMessage(context, e)
            showAlertDialog(context, null, errorMessage, onRetry, onClosed, fromBackend = true)
        }

        fun showDefaultErrorDialog(context: Context?, e: Throwable?) {
            showErrorDialog(context, e)
        }

        /** Adds the button that only closes the dialog. */
        fun addDismissButton(builder: AlertDialog.Builder) {
            builder.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        }

        // Hook for adjusting the dialog before it is shown
        fun customizeDialog(builder: BaseDialogBuilder) {
        }
    }
}
