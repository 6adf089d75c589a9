/*
 * Keeps one ActionState per PaymentAction, seeded IDLE for every enum value, and changes it under
 * a lock on the state map. Setting an action that is already PENDING to PENDING again logs a debug
 * message and dispatches a PAYMENT_ACTION_REQUEST_PENDING analytics event carrying that action.
 * The new state is stored afterwards.
 */
package com.selviren.mobile.sdk.payments

import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import com.selviren.mobile.sdk.core.action.PaymentAction
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog
import com.selviren.mobile.sdk.payload.PaymentActionPayload
import com.selviren.mobile.sdk.core.di.EventDispatcher
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.log.logd
import com.selviren.mobile.sdk.internal.util.EnumNameFormatter
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate

/**
 * Tracks the state of each payment action and reports when an action is requested again while its result is pending.
 */
internal class PaymentActionTracker(parentComponent: SdkComponent?) : SdkComponent {

    // region COMPONENT
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)
    // endregion

    private val actionStates: MutableMap<PaymentAction, ActionState> =
        PaymentAction.values().associateTo(mutableMapOf()) { it to ActionState.IDLE }

    /**
     * Any Throwable raised inside the lock, including one from logging or event dispatch, is
     * swallowed, so callers never see a failure. If it is thrown before the store, the old state
     * stays in place.
     */
    fun setActionState(action: PaymentAction, newState: ActionState) {
        synchronized(actionStates) {
            try {
                // Every enum value is seeded at construction, so this lookup normally hits. A
                // missing entry returns without changing anything.
                val oldState = actionStates[action] ?: return
                val currentState = oldState
                val nextState = newState

                // Only PENDING followed by PENDING is reported. For example, IDLE to PENDING or
                // PENDING to IDLE is stored silently.
                if (currentState == ActionState.PENDING && nextState == ActionState.PENDING) {
                    val tag = KlarnaPaymentView::class.java.simpleName
                    val actionName = EnumNameFormatter.format(action.name)
                    val message = "Klarna's ${actionName}() method was called multiple times " +
                        "while its result is pending."
                    logd(tag = tag, message = message)

                    EventDispatcher.dispatchEvent(this, EventDispatcher.createEvent(
                        this, name = AnalyticsEventCatalog.AnalyticsEventName.PAYMENT_ACTION_REQUEST_PENDING)
                        .addAction(PaymentActionPayload.FACTORY.create(action)))
                }

                // The state is stored even after a duplicate is reported, so the action stays
                // PENDING.
                actionStates[action] = nextState
            } catch (e: Throwable) {
                // Do nothing
            }
        }
    }

    /**
     * Returns null only for an action absent from the map. It reads without taking the lock that
     * setActionState holds.
     */
    fun getActionState(action: PaymentAction): ActionState? = actionStates[action]
}
