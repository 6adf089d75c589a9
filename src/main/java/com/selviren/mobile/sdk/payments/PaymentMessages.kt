/*
 * Builds the messages sent to the payments wrapper page, with one builder per action type. Each
 * builder puts an actionType and its arguments into a String map and passes it to buildMessage.
 * buildMessage wraps the map in a WebViewMessage with fixed action, sender and receiver strings
 * and a freshly generated id. Builders that take session data first run it through
 * parseSessionData, which reports encoding failures as an analytics event through the given
 * component and yields null.
 */
package com.selviren.mobile.sdk.payments

import com.selviren.mobile.sdk.core.analytics.events.AnalyticsEventFactory
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.EventDispatcher
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.util.json.encode

/**
 * Has no instance state; every builder lives in the companion object.
 */
internal class PaymentMessages {

    companion object {
        /**
         * Carries the client token and return URL as given, with no session data and no component
         * to report through.
         */
        fun initializeMessage(clientToken: String, returnUrl: String): WebViewMessage {
            val params = mapOf(
                "actionType" to "initialize",
                "clientToken" to clientToken,
                "returnUrl" to returnUrl
            )
            return buildMessage(params)
        }

        fun loadPaymentReviewMessage(category: String): WebViewMessage {
            val params = mapOf(
                "actionType" to "loadPaymentReview",
                "paymentMethodCategories" to category
            )
            return buildMessage(params)
        }

        fun loadMessage(
            component: SdkComponent?,
            category: String,
            sessionDataString: String?
        ): WebViewMessage {
            // Both the encoded form and the raw string are sent. The map holds only Strings, so a
            // missing value becomes the text "null". For example, with sessionDataString null,
            // parseSessionData returns null and both entries read "null".
            val sessionData = parseSessionData(component, sessionDataString)
            val params = mapOf(
                "actionType" to "load",
                "paymentMethodCategories" to category,
                "sessionData" to (sessionData ?: null.toString()),
                "sessionDataString" to (sessionDataString ?: null.toString())
            )
            return buildMessage(params)
        }

        fun reauthorizeMessage(
            component: SdkComponent?,
            category: String,
            sessionDataString: String?
        ): WebViewMessage {
            val sessionData = parseSessionData(component, sessionDataString)
            // Same keys and null handling as loadMessage; only actionType differs.
            val params = mapOf(
                "actionType" to "reauthorize",
                "paymentMethodCategories" to category,
                "sessionData" to (sessionData ?: null.toString()),
                "sessionDataString" to (sessionDataString ?: null.toString())
            )
            return buildMessage(params)
        }

        fun authorizeMessage(
            component: SdkComponent?,
            category: String,
            sessionDataString: String?,
            autoFinalize: Boolean
        ): WebViewMessage {
            val sessionData = parseSessionData(component, sessionDataString)
            // autoFinalize travels as the text "true" or "false", because every param value must
            // be a String.
            val params = mapOf(
                "actionType" to "authorize",
                "paymentMethodCategories" to category,
                "sessionData" to (sessionData ?: null.toString()),
                "sessionDataString" to (sessionDataString ?: null.toString()),
                "autoFinalize" to autoFinalize.toString()
            )
            return buildMessage(params)
        }

        fun finalizeMessage(
            component: SdkComponent?,
            category: String,
            sessionDataString: String?
        ): WebViewMessage {
            val sessionData = parseSessionData(component, sessionDataString)
            // Same keys and null handling as loadMessage, with actionType set to finalize.
            val params = mapOf(
                "actionType" to "finalize",
                "paymentMethodCategories" to category,
                "sessionData" to (sessionData ?: null.toString()),
                "sessionDataString" to (sessionDataString ?: null.toString())
            )
            return buildMessage(params)
        }

        /**
         * Every message shares the same action, sender and receiver strings. Only the params and
         * the generated id differ between calls.
         */
        private fun buildMessage(params: Map<String, String>): WebViewMessage {
            return WebViewMessage(
                "actionToComponent",
                "Native",
                "KlarnaPaymentsWrapper",
                WebViewMessage.generateUniqueId(),
                params
            )
        }

        /**
         * A null input returns null and dispatches no event. If encode throws, the stack trace is
         * printed, a failedToParseSessionData event carrying the error message is dispatched
         * through component, and null is returned. A successful encode result is returned as is.
         */
        private fun parseSessionData(component: SdkComponent?, sessionDataString: String?): String? {
            return sessionDataString?.runCatching {
                sessionDataString.encode()
            }?.onFailure { error ->
                error.printStackTrace()
                EventDispatcher.dispatchEvent(
                    component,
                    AnalyticsEventFactory.create(
                        component,
                        "failedToParseSessionData",
                        "Failed to parse session data ${error.message}"
                    )
                )
            }?.getOrNull()
        }
    }
}
