/*
 * Shows the Klarna payment view during checkout and reports the outcome to the launching activity
 * as an activity result. start passes a client id and a category as extras. onCreate cancels at
 * once if either is missing, and otherwise sets up the view. SDK callbacks then drive it from
 * initialize to load, which reveals the pay button. payNowButtonPressed asks for authorization. An
 * approved authorize or finalize returns RESULT_OK with the auth token, while errors, back presses
 * and a finalize that is not approved return RESULT_CANCELED.
 */
package com.lanvetro.app.checkout.payment.views.payment.option_klarna

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.databinding.KlarnaActivityBinding
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.gpshopper.boohooman.R
import com.lanvetro.app.checkout.CheckoutActivity
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentViewCallback
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentsSDKError

class KlarnaActivity : Activity(), KlarnaPaymentViewCallback {

    private lateinit var binding: KlarnaActivityBinding
    private var clientId: String? = null
    private var categoryId: String? = null
    private var paymentView: KlarnaPaymentView? = null

    companion object Launcher {
        fun start(activity: Activity, clientId: String, category: String) {
            val intent = Intent(activity, KlarnaActivity::class.java)
            intent.putExtra("klarna_client_id", clientId)
            intent.putExtra("klarna_category_id", category)
            // The outcome comes back to the caller under CheckoutActivity.REQUEST_CODE_KLARNA.
            activity.startActivityForResult(intent, CheckoutActivity.REQUEST_CODE_KLARNA)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Analytics.trackScreen(ScreenValue.CHECKOUT_KLARNA)
        super.onCreate(savedInstanceState)
        binding = KlarnaActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        clientId = intent.extras?.getString("klarna_client_id")
        categoryId = intent.extras?.getString("klarna_category_id")
        if (clientId.isNullOrEmpty() || categoryId.isNullOrEmpty()) {
            // The activity's own incoming intent is reused as the result, so the launch extras go
            // back to the caller along with any flags added later.
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        } else {
            setupPaymentView()
        }
    }

    private fun setupPaymentView() {
        paymentView = findViewById(R.id.payment_view)
        // These non-null assertions rely on onCreate calling this only after both ids passed the
        // empty check.
        paymentView?.category = categoryId!!
        paymentView?.registerPaymentViewCallback(this)
        paymentView?.initialize(clientId!!, "lanvetro://kp")
    }

    override fun onInitialized(view: KlarnaPaymentView) {
        // Loading can start only from this callback, after initialize has finished.
        view.load(null)
    }

    override fun onLoaded(view: KlarnaPaymentView) {
        val klarnaPaymentButton = binding.klarnaPaymentButton
        klarnaPaymentButton.setText(R.string.pay_now)
        // The button stays hidden until the view has loaded, so the user cannot authorize earlier.
        klarnaPaymentButton.visibility = View.VISIBLE
    }

    override fun onLoadPaymentReview(view: KlarnaPaymentView, showForm: Boolean) { }

    override fun onErrorOccurred(view: KlarnaPaymentView, error: KlarnaPaymentsSDKError) {
        // This flag lets the caller tell this error apart from other cancellations, since both
        // return RESULT_CANCELED.
        if (error.name == "ShowFormFalseError") {
            intent.putExtra("ShowFormFalseError", true)
        }
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    override fun onAuthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?, finalizeRequired: Boolean?) {
        // An authorization that is not approved does nothing, so the activity stays open and the
        // user can try again.
        if (approved) {
            intent.putExtra("klarna_auth_token", authToken)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onReauthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) {
        //not using reauthorise
    }

    override fun onFinalized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) {
        if (approved) {
            intent.putExtra("klarna_auth_token", authToken)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    fun payNowButtonPressed(view: View) {
        // The outcome does not come from this call. It arrives later through onAuthorized or
        // onFinalized.
        paymentView?.authorize(true, null)
    }
}
