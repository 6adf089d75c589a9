package com.lanvetro.app.payment3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseMvpFragment
import app.checkout.AppStateStore
import app.databinding.FragmentCheckoutPaymentBinding
import app.error.handling.ErrorHandler
import app.payment3.PaymentView2
import app.payment3.PaymentView3
import payment.MessageSink
import com.google.android.material.snackbar.Snackbar
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.payment.PaymentPresenter
import com.lanvetro.app.checkout.payment.PaymentRenderModel
import com.lanvetro.app.checkout.views.OverviewFooter
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse

/**
 * The payment step of checkout: the bag, the payment methods of PaymentHostView, store credit and
 * the totals. Paying checks stock first; an order that needs no payment skips the methods.
 */
class PaymentFragment : BaseMvpFragment<PaymentView3, PaymentPresenter>(), PaymentView3, PaymentView2 {

    companion object {
        fun newInstance(hasPremier: Boolean): Fragment = PaymentFragment().apply {
            arguments = Bundle().apply { putBoolean("has_premier", hasPremier) }
        }
    }

    private lateinit var binding: FragmentCheckoutPaymentBinding

    override fun createPresenter(): PaymentPresenter = PaymentPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckoutPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppStateStore.getInstance().emitCount(1)
        val basket = AppStateStore.getInstance().getBasket(requireContext())
        binding.bagOverview.bindBasket(basket)
        // The layout's bindings hand these to the payment host on the next frame.
        binding.basket = basket
        binding.setClickListener { pay() }
        binding.setViewModel(object : MessageSink {
            override fun showMessage(message: String) {}
        })
        binding.executePendingBindings()
        binding.overviewFooter.updateTotals(basket)
        binding.overviewFooter.listener = object : OverviewFooter.OverviewFooterListener {
            override fun onProceed() = pay()
        }
        presenter.fetchStoreCredit(requireContext())
        presenter.fetchCashOnDeliveryFee(activity)
    }

    private fun pay() {
        val basket = AppStateStore.getInstance().getBasket(requireContext())
        setLoading(true)
        presenter.checkStock(activity, {
            if (presenter.isBasketTotalZero(basket)) presenter.gotoNoPaymentFlow(this, requireContext())
            else binding.paymentHost.submitPayment(this)
        }, { showError(it) })
    }

    private val checkout: CheckoutActivity? get() = activity as? CheckoutActivity

    override fun showPayment(paymentRenderModel: PaymentRenderModel) {
        val basket = AppStateStore.getInstance().getBasket(requireContext())
        when (paymentRenderModel.state) {
            PaymentRenderModel.State.refreshing -> setLoading(true)
            PaymentRenderModel.State.refreshingDone -> setLoading(false)
            PaymentRenderModel.State.gotCashOnDeliveryFee -> {
                binding.paymentHost.setCashOnDeliveryFee(presenter.cashOnDeliveryFee)
                binding.overviewFooter.updateTotals(basket, cashOnDelivery = presenter.cashOnDeliveryFee)
            }
            PaymentRenderModel.State.gotStoreCredit -> binding.storeCreditCard.show(presenter)
            PaymentRenderModel.State.error -> {
                setLoading(false)
                ErrorHandler.showErrorSnackbar(binding.root, paymentRenderModel.error, Snackbar.LENGTH_LONG, paymentRenderModel.retryAction)
            }
            PaymentRenderModel.State.generalPaymentError -> {
                setLoading(false)
                checkout?.showPaymentProblem()
            }
            else -> binding.paymentHost.refreshOptions(basket)
        }
    }

    override fun showTotal(total: Double?) {
        binding.overviewFooter.updateTotals(AppStateStore.getInstance().getBasket(requireContext()))
    }

    override fun showError(e: Throwable?) {
        setLoading(false)
        ErrorHandler.showErrorDialog(context, e)
    }

    override fun finish() {
        activity?.finish()
    }

    override fun showMessage(msg: String?, showViewBasket: Boolean?) {
        showMessage(msg)
    }

    override fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) ErrorHandler.showMessageSnackbar(binding.root, message, Snackbar.LENGTH_LONG, null)
    }

    override fun showMessageWithAction(message: String, retryAction: Runnable?) {
        setLoading(false)
        ErrorHandler.showMessageSnackbar(binding.root, message, Snackbar.LENGTH_LONG, retryAction?.let { { it.run() } })
    }

    override fun dismiss() {
        setLoading(false)
    }

    override fun showEmptyState() {
        setLoading(false)
        activity?.finish()
    }

    override fun setLoading(loading: Boolean) {
        if (loading) checkout?.showLoading() else checkout?.hideLoading()
    }

    override fun showOrder(order: OrderResponse?) {
        setLoading(false)
        checkout?.completeOrder(order?.order_no)
    }
}
