/*
 * Collects analytics data into an event through a builder that records each with-call as a
 * deferred action and applies the actions only when build is called. build first makes a base
 * event: either a fresh one whose payloads are tied to the parent component, or a copy of an
 * existing event. It then runs the recorded actions in the order they were added, each changing
 * the event's payloads, extra payloads or extra params. Calls that take views or holders also
 * queue the web view those contain, after their own payloads, and toPayloadMap flattens the
 * finished event into nested string maps.
 */
package com.selviren.mobile.sdk.analytics.event

import android.view.ViewGroup
import android.webkit.WebView
import com.selviren.mobile.sdk.api.checkout.KlarnaCheckoutView
import com.selviren.mobile.sdk.bridge.PaymentViewAbstraction
import com.selviren.mobile.sdk.core.SdkCallback
import com.selviren.mobile.sdk.core.action.PaymentAction
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog.AnalyticsLevel
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog.InternalErrors
import com.selviren.mobile.sdk.payload.BridgeMessagePayload
import com.selviren.mobile.sdk.payload.ErrorPayload
import com.selviren.mobile.sdk.payload.MessageBridgePayload
import com.selviren.mobile.sdk.core.analytics.model.payload.MessageHandlerPayload
import com.selviren.mobile.sdk.payload.MessageQueueControllerPayload
import com.selviren.mobile.sdk.payload.Payload
import com.selviren.mobile.sdk.payload.PaymentErrorPayload
import com.selviren.mobile.sdk.payload.PaymentViewPayload
import com.selviren.mobile.sdk.payload.SdkInfoPayload
import com.selviren.mobile.sdk.payload.WebViewMessagePayload
import com.selviren.mobile.sdk.payload.WebViewPayload
import com.selviren.mobile.sdk.payload.WebViewWrapperPayload
import com.selviren.mobile.sdk.core.communication.MessageQueueController
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.SdkDispatchers
import com.selviren.mobile.sdk.core.messaging.MessageHandler
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.webview.BridgeInfo
import com.selviren.mobile.sdk.core.webview.WebViewBridgeMessage
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Represents an analytics event.
 *
 * @property name Name of the event
 * @property level Log level of the event
 * @property payloads All payloads, everything used for building the message.
 * @property extraPayloads Additional payloads, at most one per payload class
 * @property extraParams Any key/value pairs which should be included
 */

data class AnalyticsEvent(
    val name: String,
    val level: AnalyticsLevel,
    val payloads: AnalyticsPayloads,
    private val extraPayloads: MutableList<Payload>,
    private val extraParams: MutableMap<String, String>
) {
    /**
     * The builder starts from a copy of this event, so further with-calls add to what the event
     * already holds.
     */
    fun toBuilder(): Builder = Builder(this)

    /**
     * Creates a map of all payloads, extra payloads and extra params.
     */
    fun toPayloadMap(): Map<String, Map<String, String>> = linkedMapOf<String, Map<String, String>>().apply {
        // The linked map keeps insertion order: core payloads come first, then extra payloads,
        // then extra params.
        payloads.toMap().let { putAll(it) }
        // Extra payloads are keyed by their view type, so one whose key equals an existing entry
        // replaces that entry.
        extraPayloads.forEach { payload ->
            payload.getViewType().let { key -> put(key, payload.toMap()) }
        }
        // All params go under the single "extraParams" key, and the key is left out entirely when
        // there are none.
        if (extraParams.isNotEmpty()) put("extraParams", extraParams.toMap())
    }

    class Builder : SdkComponent {

        /**
         * Held weakly, so the builder does not keep the parent alive. It is read when build runs,
         * not when the builder is made, and the copy constructor leaves it null.
         */
        override var parentComponent: SdkComponent? by WeakReferenceDelegate()

        constructor(parent: SdkComponent?, name: String, level: AnalyticsLevel) {
            this.name = name
            this.level = level
            parentComponent = parent
            // Deferred, so each build makes a new event whose AnalyticsPayloads gets the parent as
            // it is at build time.
            buildAction = {
                AnalyticsEvent(
                    name = name,
                    level = level,
                    payloads = AnalyticsPayloads(parentComponent, name, level),
                    extraPayloads = mutableListOf(),
                    extraParams = mutableMapOf()
                )
            }
        }

        constructor(event: AnalyticsEvent) {
            name = event.name
            level = event.level
            // copy is shallow: the new event shares the original's payloads object, extra payload
            // list and extra params map, so actions run by build also change those of the original
            // event.
            buildAction = { event.copy() }
        }

        /**
         * Every recorded action runs again on each call, in the order the with-calls were made;
         * build suspends on each action, including web view payloads created on the main
         * dispatcher.
         */
        suspend fun build(): AnalyticsEvent = buildAction().apply { actions.forEach { it(this) } }

        private fun addAction(action: suspend AnalyticsEvent.() -> Unit) {
            actions.add(action)
        }

        /**
         * Adds an [ErrorPayload] if the event's level is [AnalyticsLevel.Error]
         */
        fun withError(error: String?, description: String?): Builder {
            addAction {
                // The level is checked when build runs, so on Debug or Info events the error and
                // description are dropped.
                if (this.level == AnalyticsLevel.Error) {
                    payloads.add(ErrorPayload.create(error, description))
                }
            }
            return this
        }

        fun withTag(tag: String?): Builder {
            addAction {
                payloads.getTags().setTag(tag)
            }
            return this
        }

        fun withCallback(callback: SdkCallback?): Builder {
            addAction {
                payloads.add(SdkInfoPayload.create(callback))
            }
            return this
        }

        fun withWebView(webView: WebView?): Builder {
            addAction {
                // coroutineScope returns only after the launched job finishes, so the web view
                // payload is in place before the next action runs.
                coroutineScope {
                    launch(SdkDispatchers.main) {
                        payloads.add(WebViewPayload.create(webView))
                    }
                }
            }
            return this
        }

        /**
         * Adds the message bridge and web view wrapper payloads from [BridgeInfo], and its web view if there is one
         */
        fun withWebViewHolder(webViewHolder: BridgeInfo?): Builder {
            // addAction returns Unit, which let ignores. It returns withWebView's builder when the
            // holder has a web view, or this builder otherwise; either way the web view payload
            // comes after the two holder payloads.
            return addAction {
                payloads.add(MessageBridgePayload.create(webViewHolder))
                payloads.add(WebViewWrapperPayload.create(webViewHolder))
            }.let { webViewHolder?.webView?.let { withWebView(it) } ?: this }
        }

        fun withMessageHandler(messageHandler: MessageHandler?): Builder {
            addAction {
                payloads.add(MessageHandlerPayload.create(messageHandler))
            }
            return this
        }

        fun withCommunication(communication: MessageQueueController?): Builder {
            addAction {
                payloads.add(MessageQueueControllerPayload.create(communication))
            }
            return this
        }

        fun withWebViewMessage(message: WebViewMessage?): Builder {
            addAction {
                payloads.add(WebViewMessagePayload.create(message))
            }
            return this
        }

        fun withBridgeMessage(message: WebViewBridgeMessage?): Builder {
            // As in withWebViewHolder, the bridge message's inner message, if any, is queued as a
            // web view message payload after these two.
            return addAction {
                payloads.add(MessageBridgePayload.create(message))
                payloads.add(BridgeMessagePayload.create(message))
            }.let { message?.message?.let { withWebViewMessage(it) } ?: this }
        }

        fun withPaymentView(paymentView: ViewGroup?): Builder {
            // Null still adds a payload built from null. A ViewGroup that is not a
            // PaymentViewAbstraction adds nothing, not even its web view.
            return if (paymentView == null || paymentView is PaymentViewAbstraction) {
                addAction {
                    payloads.add(PaymentViewPayload.create(paymentView as PaymentViewAbstraction?))
                }.let { (paymentView as PaymentViewAbstraction?)?.paymentView()?.paymentSDKController?.webView?.let { withWebView(it) } ?: this }
            } else {
                this
            }
        }

        fun withFormFieldsPayload(payload: PaymentErrorPayload?): Builder {
            addAction {
                // The payload may be null; it is passed to payloads.add as given.
                payloads.add(payload)
            }
            return this
        }

        fun withFields(action: PaymentAction?, fields: List<String>?, fieldsIncomplete: Boolean?, fieldsValidation: Boolean?): Builder = withFormFieldsPayload(
            PaymentErrorPayload.create(action, fields, fieldsIncomplete, fieldsValidation)
        )

        /**
         * Converts the array to a list and leaves both flags null unless they are given.
         */
        @Suppress("unused")
        fun withInvalidFields(action: PaymentAction?, invalidFields: Array<String>, fieldsIncomplete: Boolean? = null, fieldsValidation: Boolean? = null): Builder = withFields(
            action,
            invalidFields.toList(),
            fieldsIncomplete,
            fieldsValidation
        )

        /**
         * A null view, or one with no controller or web view, adds only the empty action.
         */
        fun withCheckoutView(klarnaCheckoutView: KlarnaCheckoutView?): Builder = addAction {
            // The checkout view itself adds no payload, only its web view below
        }.let { klarnaCheckoutView?.checkoutController?.webView?.let { withWebView(it) } ?: this }

        /**
         * Add an arbitrary key/value pair to [extraParams]
         */
        fun withExtra(extra: Pair<String, String>): Builder {
            addAction {
                // Actions run in call order, so a later extra with the same key replaces an
                // earlier one.
                extra.second?.let { extraParams[extra.first] = it }
            }
            return this
        }

        @Suppress("unused")
        fun withExtras(extras: Map<String, String>): Builder {
            addAction {
                // Values from this map overwrite any keys already present.
                extraParams.putAll(extras)
            }
            return this
        }

        fun withPayloads(payloads: List<Payload>): Builder {
            // Each payload becomes its own action, so duplicates among them are filtered one by
            // one in list order.
            payloads.forEach { withPayload(it) }
            return this
        }

        fun withPayload(payload: Payload): Builder {
            addAction {
                // Compares exact runtime classes at build time, so the first payload of a class
                // wins, including one already in a copied event. For example, withPayload(a) then
                // withPayload(b), with a and b of the same class, keeps only a.
                if (extraPayloads.none { it.javaClass == payload.javaClass }) {
                    extraPayloads.add(payload)
                }
            }
            return this
        }

        val name: String

        val level: AnalyticsLevel

        /**
         * Filled by the with-calls and never cleared, so a builder built more than once applies
         * every action again.
         */
        private val actions: MutableList<suspend AnalyticsEvent.() -> Unit> = mutableListOf()

        /**
         * Set by both constructors; it makes the base event that the actions then change.
         */
        private val buildAction: suspend () -> AnalyticsEvent

    }

    @Suppress("unused")
    companion object {

        fun debug(component: SdkComponent?, name: String) = Builder(component, name, AnalyticsLevel.Debug)

        fun error(component: SdkComponent?, name: String) = Builder(component, name, AnalyticsLevel.Error)

        fun info(component: SdkComponent?, name: String) = Builder(component, name, AnalyticsLevel.Info)

        /**
         * Always uses the Error level, so withError's ErrorPayload is added; the event name comes
         * from the internal error entry.
         */
        fun errorWithMessage(component: SdkComponent?, error: String?, description: String?) =
            Builder(
                component,
                name = InternalErrors.INTERNAL_ERROR.getName(),
                level = AnalyticsLevel.Error
            ).withError(error, description)

    }
}
