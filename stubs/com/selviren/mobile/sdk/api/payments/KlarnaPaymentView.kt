// Stand-in for the renamed payments SDK's payment view (no registry serves it). A payment service:
// authorisation answers declined unless a test sets approveAuthorizations.
package com.selviren.mobile.sdk.api.payments

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class KlarnaPaymentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val callbacks = mutableListOf<KlarnaPaymentViewCallback>()
    var category: String? = null
    var returnUrl: String? = null
        private set
    private var clientToken: String? = null

    fun registerPaymentViewCallback(callback: KlarnaPaymentViewCallback) {
        callbacks += callback
    }

    fun initialize(clientToken: String, returnUrl: String) {
        this.clientToken = clientToken
        this.returnUrl = returnUrl
        callbacks.toList().forEach { it.onInitialized(this) }
    }

    fun load(sessionData: String?) {
        if (clientToken == null) {
            callbacks.toList().forEach { it.onErrorOccurred(this, KlarnaPaymentsSDKError("NotInitializedError", "load before initialize", false)) }
            return
        }
        callbacks.toList().forEach { it.onLoaded(this) }
    }

    fun authorize(autoFinalize: Boolean, sessionData: String?) {
        val approved = approveAuthorizations
        val token = if (approved) "auth-${clientToken.hashCode()}" else null
        callbacks.toList().forEach { it.onAuthorized(this, approved, token, if (approved) !autoFinalize else null) }
    }

    companion object {
        /** Declined by default; a test turns it on to have authorize approve. */
        @JvmStatic
        var approveAuthorizations = false
    }
}
