/*
 * Handles four fullscreen transitions of a message's web view by first calling the fullscreen
 * event callback and passing it a completion. That completion advances the native controller's
 * state and replies `true` to the message. If no callback was supplied, the completion runs at
 * once. If a callback was supplied but has since been collected, only a log line is written; the
 * completion never runs and no reply is sent. When the message carries no web view, the handlers
 * only log.
 */
package com.selviren.mobile.sdk.fullscreen

import android.animation.ObjectAnimator

import com.selviren.mobile.sdk.api.OnCompletion
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.logging.loge
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.delegates.MovingFullscreenDelegate
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate

internal class CallbackFullscreenDelegate(callback: KlarnaFullscreenEventCallback?) :
    MovingFullscreenDelegate() {

    /**
     * Held weakly so this delegate does not keep the callback alive; reading it can therefore
     * yield null later.
     */
    private var fullscreenCallback: KlarnaFullscreenEventCallback? by WeakReferenceDelegate(callback)
    /**
     * Fixed at construction, so a callback that was never supplied can be told apart from one that
     * was supplied and later collected.
     */
    private val callbackMissing = callback == null

    override fun moveWebView(
        message: WebViewMessage,
        nativeFunctionsController: NativeFunctionsController
    ) {
        val webView = message.wrapper?.webView
        if (webView != null) {
            // Runs either immediately or whenever the callback invokes it, so the state change and
            // the reply wait on the callback.
            val completion = OnCompletion {
                // Only the exact string "true" enables scrolling; a missing key or any other
                // string gives false.
                val shouldScrollToTop =
                    (message.params["shouldScrollToTop"] as String?)?.let { it == "true" }
                        ?: false

                val animated =
                    (message.params["animated"] as String?)?.let { it == "true" } ?: false
                if (shouldScrollToTop) {
                    if (animated) {
                        // Animates `scrollY` from its current value to 0 over 400 ms; for example,
                        // from 1200 down to 0.
                        val animation: ObjectAnimator =
                            ObjectAnimator.ofInt(webView, "scrollY", webView.scrollY, 0)
                        animation.duration = 400
                        animation.start()
                    } else {
                        // Keeps the horizontal offset and jumps vertically to the top.
                        webView.scrollTo(webView.scrollX, 0)
                    }
                }
                nativeFunctionsController.moveToSuccessiveState(message)
                respond(true, message, nativeFunctionsController)
            }

            if (callbackMissing) {
                completion.run()
            } else {
                // Reads the weak reference once so the null check and the call use the same
                // object.
                val fullscreenCallback = fullscreenCallback
                if (fullscreenCallback == null) {
                    loge(
                        this,
                        "Merchant's listener was deallocated. This should be reported to the merchant."
                    )
                } else {
                    // Called after the move, paired with the scroll handling above.
                    fullscreenCallback.didShowFullscreenContent(webView, completion)
                }
            }

        } else {
            loge(this, "Web view source in this message was lost. This should be reported to the merchant.")
        }

    }

    /**
     * Notifies `willHideFullscreenContent` and advances state without setting or clearing the
     * moving source component.
     */
    override fun replaceOverlay(
        message: WebViewMessage,
        nativeFunctionsController: NativeFunctionsController
    ) {
        val webView = message.wrapper?.webView
        if (webView != null) {
            val completion = OnCompletion {
                nativeFunctionsController.moveToSuccessiveState(message)
                respond(true, message, nativeFunctionsController)
            }

            if (callbackMissing) {
                completion.run()
            } else {
                val fullscreenCallback = fullscreenCallback
                if (fullscreenCallback == null) {
                    loge(
                        this,
                        "Merchant's listener was deallocated. This should be reported to the merchant."
                    )
                } else {
                    fullscreenCallback.willHideFullscreenContent(
                        webView, completion
                    )
                }
            }

        } else {
            loge(this, "Web view source in this message was lost. This should be reported to the merchant.")
        }
    }

    /**
     * Notifies `willShowFullscreenContent` before the web view goes fullscreen.
     */
    override fun replaceWebView(
        message: WebViewMessage,
        nativeFunctionsController: NativeFunctionsController
    ) {
        val webView = message.wrapper?.webView
        if (webView != null) {
            val completion = OnCompletion {
                // Records the sender as the moving source component; `restoreWebView` clears it
                // back to null.
                nativeFunctionsController.setMovingFullscreenSourceComponent(message.sender)
                nativeFunctionsController.moveToSuccessiveState(message)
                respond(true, message, nativeFunctionsController)
            }

            if (callbackMissing) {
                completion.run()
            } else {
                val fullscreenCallback = fullscreenCallback
                if (fullscreenCallback == null) {
                    loge(
                        this,
                        "Merchant's listener was deallocated. This should be reported to the merchant."
                    )
                } else {
                    fullscreenCallback.willShowFullscreenContent(
                        webView, completion
                    )
                }
            }
        } else {
            loge(this, "Web view source in this message was lost. This should be reported to the merchant.")
        }
    }

    /**
     * Notifies `didHideFullscreenContent` once the web view is restored.
     */
    override fun restoreWebView(
        message: WebViewMessage,
        nativeFunctionsController: NativeFunctionsController
    ) {
        val webView = message.wrapper?.webView
        if (webView != null) {
            val completion = OnCompletion {
                // Clears the source recorded by `replaceWebView` before advancing state.
                nativeFunctionsController.setMovingFullscreenSourceComponent(null)
                nativeFunctionsController.moveToSuccessiveState(message)
                respond(true, message, nativeFunctionsController)
            }

            if (callbackMissing) {
                completion.run()
            } else {
                val fullscreenCallback = fullscreenCallback
                if (fullscreenCallback == null) {
                    loge(
                        this,
                        "Merchant's listener was deallocated. This should be reported to the merchant."
                    )
                } else {
                    fullscreenCallback.didHideFullscreenContent(
                        webView, completion
                    )
                }
            }
        } else {
            loge(this, "Web view source in this message was lost. This should be reported to the merchant.")
        }
    }
}
