/*
 * Models the three follow-ups a payment can need (a 3DS2 action, a JSON details payload or a
 * redirect action) as one sealed type, so callers can match every case.
 */
package app.payment.action

import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.components.model.payments.response.Threeds2Action
import org.json.JSONObject

sealed class PaymentAction {
    class Threeds2PaymentAction(val action: Threeds2Action) : PaymentAction()
    class DetailsAction(val details: JSONObject) : PaymentAction()
    class RedirectPaymentAction(val action: RedirectAction) : PaymentAction()
}
