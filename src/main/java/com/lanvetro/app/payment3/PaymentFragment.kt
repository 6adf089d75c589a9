/*
 * Runs the payment step of checkout. When its view is created it binds the basket from
 * AppStateStore to the bag overview, the footer and the payment host. It also wires the gift card
 * and billing address buttons to PaymentPresenter and starts the store credit and cash-on-delivery
 * fee fetches. The presenter answers through LiveData for gift cards and store credit, and through
 * PaymentView callbacks for render states, messages and the finished order. Paying runs a stock
 * check and then takes one of four paths: no payment, store credit, gift cards or the chosen
 * method. Loading and order completion go through the hosting CheckoutActivity.
 */
package com.lanvetro.app.payment3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseMvpFragment
import app.checkout.AppStateStore
import app.databinding.FragmentCheckoutPaymentBinding
import app.error.handling.ErrorHandler
import app.payment3.GiftVoucherAdapter
import app.payment3.PaymentResponseListener
import app.payment3.PaymentView
import payment.MessageSink
import com.google.android.material.snackbar.Snackbar
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.payment.PaymentPresenter
import com.lanvetro.app.checkout.payment.PaymentRenderModel
import com.lanvetro.app.checkout.views.OverviewFooter
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.PriceFormatter
import java.math.BigDecimal
import app.cache.CacheManager
import app.logging.AppLogger
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity
import com.lanvetro.app.home.profile.addressbook.AddressBookFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The payment step of checkout: the bag, the payment methods of PaymentHostView, store credit and
 * the totals. Paying checks stock first; an order that needs no payment skips the methods.
 */
class PaymentFragment : BaseMvpFragment<PaymentView, PaymentPresenter>(), PaymentView, PaymentResponseListener {

    companion object {
        /**
         * This request code marks the address book pick, so onActivityResult can tell its result
         * apart from others.
         */
        private const val BILLING_ADDRESS = 2200

        /**
         * The premier flag is passed in the fragment arguments, so it survives fragment
         * recreation.
         */
        fun newInstance(hasPremier: Boolean): Fragment = PaymentFragment().apply {
            arguments = Bundle().apply { putBoolean("has_premier", hasPremier) }
        }
    }

    /**
     * Set in onCreateView, so any access before the view exists throws.
     */
    private lateinit var binding: FragmentCheckoutPaymentBinding

    override fun createPresenter(): PaymentPresenter = PaymentPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckoutPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppStateStore.getInstance().emitCount(1)
        // Every handler below reads the basket fresh from AppStateStore rather than keeping it in
        // a field, so each step sees the changes the presenter has made.
        val basket = AppStateStore.getInstance().getBasket(requireContext())
        binding.bagOverview.bindBasket(basket)
        // The layout's bindings hand these to the payment host on the next frame.
        binding.basket = basket
        binding.setClickListener { pay() }
        // The layout gets a message sink that discards anything it is sent. User-facing messages
        // go through the showMessage overrides below.
        binding.setViewModel(object : MessageSink {
            override fun showMessage(message: String) {}
        })
        // Applies the basket, the click listener and the sink to the layout right away, so the
        // footer and host below work with bound values.
        binding.executePendingBindings()
        // The first totals leave out the cash-on-delivery fee. showPayment recomputes them once
        // the fee arrives.
        binding.overviewFooter.updateTotals(basket)
        binding.overviewFooter.listener = object : OverviewFooter.OverviewFooterListener {
            // The footer's proceed button runs the same pay() as the layout's click listener.
            override fun onProceed() = pay()
        }
        // Gift cards: the layout's check-balance button (editButton3) and apply button (backButton)
        // send the number (cardNumberEditText) and PIN (cvvEditText) to the presenter; the cards
        // applied show in the gift card list (payMethodsRecyclerView) and the footer.
        binding.editButton3.setOnClickListener { applyGiftCard(false) }
        binding.backButton.setOnClickListener { applyGiftCard(true) }
        // The layout manager is set once here, while the observer below replaces the adapter on
        // every voucher change.
        binding.payMethodsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Each new voucher list builds a fresh adapter and recomputes the footer in the current
        // basket's currency. The observer stops with the view lifecycle, so it never touches a
        // destroyed binding.
        presenter.getGiftVoucherListLiveData().observe(viewLifecycleOwner) { vouchers ->
            val current = AppStateStore.getInstance().getBasket(requireContext())
            binding.payMethodsRecyclerView.adapter = GiftVoucherAdapter(vouchers, current.currency, presenter)
            binding.overviewFooter.setGiftVouchers(vouchers, current)
        }
        // Each store credit value recomputes the footer against the latest basket.
        presenter.getStoreCreditLiveData().observe(viewLifecycleOwner) {
            binding.overviewFooter.setStoreCredit(it, AppStateStore.getInstance().getBasket(requireContext()))
        }
        // Billing address: change_billing_address_button (applyCouponButton) picks one from the address book.
        binding.applyCouponButton.setOnClickListener {
            // The result comes back to onActivityResult under BILLING_ADDRESS.
            startActivityForResult(ProfileSectionHolderActivity.createIntentWithPayload(requireContext(), "address_book_select", null), BILLING_ADDRESS)
        }
        // Both fetches answer later, through the store credit LiveData and through showPayment.
        presenter.fetchStoreCredit(requireContext())
        presenter.fetchCashOnDeliveryFee(activity)
    }

    private fun pay() {
        // This snapshot is the one the path decision uses. A basket changed during the stock check
        // is not re-read.
        val basket = AppStateStore.getInstance().getBasket(requireContext())
        // Loading stays on until a path, showError or a presenter callback hides it.
        setLoading(true)
        presenter.checkStock(activity, {
            // The voucher list defaults to empty before the LiveData has a value. The store credit
            // value is read with !!, so it must be set once a non-zero total gets that far. The
            // checks run in order. For example, a total of 0 takes the no-payment path. A total of
            // 50 with 10 of store credit takes the store credit path. With no credit and a 60
            // voucher against 50, verifyGiftCertPayment gets false because the vouchers cover the
            // total.
            val vouchers = presenter.getGiftVoucherListLiveData().value.orEmpty()
            // Store credit or gift cards go into the basket first; when they leave some to pay,
            // dismiss() goes on with the method chosen.
            if (presenter.isBasketTotalZero(basket)) presenter.gotoNoPaymentFlow(this, requireContext())
            else if (presenter.getStoreCreditLiveData().value!! > BigDecimal.ZERO) presenter.gotoStoreCreditFlow(this, requireContext())
            else if (vouchers.isNotEmpty()) presenter.verifyGiftCertPayment(this, requireContext(), !presenter.isBasketCoveredByVouchers(basket))
            else binding.paymentHost.submitPayment(this)
        }, { showError(it) })
    }

    /** The address picked for billing goes to the basket and shows in billing_address_label (orderReviewTitle). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored.
        if (requestCode != BILLING_ADDRESS || resultCode != Activity.RESULT_OK) return
        // A successful pick is expected to return the selected address id in data. The full
        // address is looked up on the io thread and applied on the main thread, and failures are
        // only logged.
        addDisposable(CacheManager.getInstance().getCustomerAddress(data!!.getStringExtra(AddressBookFragment.ADDRESS_SELECTED_KEY))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                presenter.setBasketBilling(context, it)
                // Empty parts are skipped. For example, address1 A, city B and an empty postal
                // code give "A, B".
                binding.orderReviewTitle.text = listOf(it.address1, it.city, it.postal_code).filter { part -> !part.isNullOrEmpty() }.joinToString(", ")
            }, { AppLogger.logError(it) }))
    }

    private fun applyGiftCard(apply: Boolean) {
        // Both fields are trimmed before sending, and this fragment is passed as the view the
        // presenter reports back to.
        presenter.applyGiftVoucher(binding.cardNumberEditText.text.toString().trim(), binding.cvvEditText.text.toString().trim(),
            requireContext(), this, apply)
    }

    /**
     * This is null when the host is not a CheckoutActivity, and then the loading, problem and
     * completion calls do nothing.
     */
    private val checkout: CheckoutActivity? get() = activity as? CheckoutActivity

    override fun showPayment(paymentRenderModel: PaymentRenderModel) {
        val basket = AppStateStore.getInstance().getBasket(requireContext())
        // Any state not listed here, including states added later, refreshes the payment options
        // against the current basket.
        when (paymentRenderModel.state) {
            PaymentRenderModel.State.refreshing -> setLoading(true)
            PaymentRenderModel.State.refreshingDone -> setLoading(false)
            PaymentRenderModel.State.gotCashOnDeliveryFee -> {
                // The fee goes both to the payment host and into the footer totals.
                binding.paymentHost.setCashOnDeliveryFee(presenter.cashOnDeliveryFee)
                binding.overviewFooter.updateTotals(basket, cashOnDelivery = presenter.cashOnDeliveryFee)
            }
            // The store credit card gets the presenter, so its actions go straight to it.
            PaymentRenderModel.State.gotStoreCredit -> binding.storeCreditCard.show(presenter)
            PaymentRenderModel.State.error -> {
                setLoading(false)
                // The render model's retry action, if any, becomes the snackbar's action.
                ErrorHandler.showErrorSnackbar(binding.root, paymentRenderModel.error, Snackbar.LENGTH_LONG, paymentRenderModel.retryAction)
            }
            PaymentRenderModel.State.generalPaymentError -> {
                setLoading(false)
                // A payment failure is handed to CheckoutActivity rather than shown here.
                checkout?.showPaymentProblem()
            }
            else -> binding.paymentHost.refreshOptions(basket)
        }
    }

    /** The balance of the gift card checked (gift_card_balance_text). */
    override fun showTotal(total: Double?) {
        // Clears any refused-card message before showing the balance. A null total shows as zero
        // in the basket's currency.
        binding.cardNumberLabel.text = null
        binding.cardErrorText.text = PriceFormatter.formatPriceWithCurrency(requireContext(), total ?: 0.0,
            AppStateStore.getInstance().getBasket(requireContext()).currency)
    }

    override fun showError(e: Throwable?) {
        // Loading is hidden first so the dialog is not left behind a spinner.
        setLoading(false)
        ErrorHandler.showErrorDialog(context, e)
    }

    override fun finish() {
        activity?.finish()
    }

    /** The presenter's gift card notices: a refused card in gift_card_error, others in promo_message. */
    override fun showMessage(msg: String?, showViewBasket: Boolean?) {
        (if (showViewBasket == true) binding.cardNumberLabel else binding.shippingNumber).text = msg
    }

    override fun showMessage(message: String?) {
        // Null or empty messages show nothing.
        if (!message.isNullOrEmpty()) ErrorHandler.showMessageSnackbar(binding.root, message, Snackbar.LENGTH_LONG, null)
    }

    override fun showMessageWithAction(message: String, retryAction: Runnable?) {
        setLoading(false)
        // The Runnable is wrapped in a Kotlin lambda for the snackbar. A null retry gives a
        // snackbar with no action.
        ErrorHandler.showMessageSnackbar(binding.root, message, Snackbar.LENGTH_LONG, retryAction?.let { { it.run() } })
    }

    /** Store credit or gift cards that leave some to pay are in the basket: the method chosen pays the rest. */
    override fun dismiss() {
        setLoading(false)
        // Loading is hidden before the chosen method is submitted, and that submission reports
        // back to this fragment.
        binding.paymentHost.submitPayment(this)
    }

    override fun showEmptyState() {
        setLoading(false)
        // With nothing to pay for, the host activity closes.
        activity?.finish()
    }

    override fun setLoading(loading: Boolean) {
        // Loading is shown only through CheckoutActivity, and nothing happens under any other
        // host.
        if (loading) checkout?.showLoading() else checkout?.hideLoading()
    }

    override fun showOrder(order: OrderResponse?) {
        setLoading(false)
        // A null order passes a null number to completeOrder.
        checkout?.completeOrder(order?.order_no)
    }
}
