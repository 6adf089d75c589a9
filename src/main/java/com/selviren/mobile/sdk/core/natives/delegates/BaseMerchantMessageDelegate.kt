/*
 * Routes web view messages with action "actionToNative" to subclass callbacks. canHandleMessage
 * looks only at the action, and handleMessage then also requires the "actionType" param to be
 * "merchant". It parses the params into a MerchantMessage and sends it to onErrorOccurred or
 * onEvent depending on its isError flag. Subclasses implement only those two callbacks.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.natives.models.MerchantMessage
import com.selviren.mobile.sdk.internal.logging.loge

internal abstract class BaseMerchantMessageDelegate : NativeFunctionsDelegate {

    override fun canHandleMessage(message: WebViewMessage): Boolean {
        return when (message.action) {
            "actionToNative" -> true
            else -> false
        }
    }

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // A missing actionType, or any value other than "merchant", is logged and the message is
        // dropped before parsing, so neither callback runs.
        when (val actionType = message.params["actionType"] as String?) {
            null -> {
                loge(this, "Missing action param")
                return
            }
            "merchant" -> {}
            else -> {
                loge(this, "Invalid actionType")
                return
            }
        }

        // When MerchantMessage.init yields null, the message is dropped here without a log.
        val messageBody = MerchantMessage.init(message.params) ?: return
        // On the error path subclasses receive only name, body and isFatal, while events pass the
        // whole MerchantMessage on.
        if (messageBody.isError) {
            handleError(message, messageBody)
        } else {
            handleEvent(message, messageBody)
        }
    }

    abstract fun onErrorOccurred(message: WebViewMessage, name: String, body: String, isFatal: Boolean)

    abstract fun onEvent(message: WebViewMessage, merchantMessage: MerchantMessage)

    private fun handleError(message: WebViewMessage, merchantMessage: MerchantMessage) {
        onErrorOccurred(message, merchantMessage.name, merchantMessage.body, merchantMessage.isFatal)
    }

    private fun handleEvent(message: WebViewMessage, merchantMessage: MerchantMessage) {
        onEvent(message, merchantMessage)
    }
}
