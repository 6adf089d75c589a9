/*
 * Shows the customer's saved payment instruments through one of two UIs picked by
 * isComposeEnabled(): a view-based list with a zero-state view and swipe refresh, or Compose
 * content drawn into a ComposeView. onCreateView inflates only the matching binding, and every
 * later step checks the same flag before touching a binding. onViewCreated registers the back
 * callback, sets the toolbar and analytics, creates the ViewModel (which starts a load) and then
 * observes its state, so renderState turns Loading, Loaded, Error and Refreshing into the active
 * UI. When the companion actionHandler is non-null the screen acts as a checkout picker: card taps
 * and back press pass an instrument to it, and Compose cards hide the delete button.
 */
package com.lanvetro.app.home.profile.paymentmethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout.CheckoutPaymentInstrumentWrapper
import com.airbnb.lottie.LottieAnimationView
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity
import com.lanvetro.app.home.profile.paymentmethods.PaymentMethodsViewModel.UiState
import com.lanvetro.app.utils.compose.sfccTheme
import com.lanvetro.app.utils.compose.Loader
import com.lanvetro.app.utils.compose.FilledButton
import com.lanvetro.app.views.ZeroStateView
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.forter.mobile.fortersdk.models.NavigationType
import com.gpshopper.boohooman.R
import app.databinding.PaymentOptionsBinding
import app.databinding.PaymentOptionsComposeBinding
import app.di.AppModule
import androidx.appcompat.app.AlertDialog
import app.error.handling.ErrorHandler
import app.payment.AddNewCardDirections
import app.payment.PaymentInstrumentAdapter
import app.payment.PaymentMethodsFragmentArgs
import com.lanvetro.app.utils.compose.AppTheme
import app.tracking.ScreenTracker
import app.ui.AppBarElevation
import app.ui.BrandUtils.isComposeEnabled
import app.ui.isDarkTheme

class PaymentMethodsFragment : Fragment() {

    /**
     * Only the binding that matches isComposeEnabled() in onCreateView is ever assigned; reading
     * the other one throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PaymentOptionsBinding
    private lateinit var composeBinding: PaymentOptionsComposeBinding

    /**
     * Built on first access, so it needs fragment arguments by then, and it receives the value
     * actionHandler holds at that moment. The Compose path also reads it through
     * getSelectedInstrument, so it is created there too, though only the view path calls
     * setInstruments.
     */
    private val adapter by lazy { PaymentInstrumentAdapter(actionHandler, { showDeleteDialog(it) }, args.selectedInstrumentId) }
    private lateinit var viewModel: PaymentMethodsViewModel

    private val args: PaymentMethodsFragmentArgs by navArgs()

    /**
     * Enabled from creation and tied to the view lifecycle in onViewCreated, so it intercepts
     * every back press while the view exists.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // In checkout mode back press only delivers the adapter's selected instrument and the
            // callback stays enabled, so this handler never pops the fragment itself.
            if (actionHandler != null) {
                actionHandler?.invoke(CheckoutPaymentInstrumentWrapper(adapter.getSelectedInstrument()))
            } else {
                // Disabling first is required: otherwise the re-dispatched onBackPressed would
                // land in this same callback again instead of reaching the next handler.
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the same ViewModel instance is returned when the view is
        // recreated.
        val factory = AppModule.provideViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)
            .get(PaymentMethodsViewModel::class.java)
        // Runs on every onViewCreated, so a recreated view reloads; the pull-to-refresh listeners
        // pass true instead of false.
        viewModel.getPaymentCards(false)
    }

    /**
     * View path only; it is called once per created view, and each new view has a new binding, so
     * the divider decoration is not stacked.
     */
    private fun setupRecyclerView() {
        binding.pmRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.pmRecycler.adapter = adapter
        binding.pmRecycler.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayout.VERTICAL))
    }

    /**
     * Reached from the adapter's delete callback and from the Compose delete button.
     */
    internal fun showDeleteDialog(instrument: PaymentInstrument) {
        val paymentCard = instrument.payment_card
        // Instruments without a payment_card get no dialog, and none is shown while the activity
        // is missing or finishing.
        if (paymentCard != null && activity != null && activity?.isFinishing == false) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete_card_question)
                .setMessage(String.format(getString(R.string.Are_you_sure_want_delete_card_s), paymentCard.maskedCardLabel()))
                .setPositiveButton(R.string.delete) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed before deletion is handed to the ViewModel; this
                    // method does not change the list itself.
                    viewModel.deletePaymentInstrument(instrument)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * Only "add_new_card" is recognized; any other string is ignored without effect.
     */
    internal fun handleAction(action: String) {
        when (action) {
            "add_new_card" -> {
                findNavController().navigate(AddNewCardDirections.actionToAddNewCard())
            }
        }
    }

    /**
     * View path only: hides the zero-state view, stops the swipe spinner and makes the list
     * container visible again after Loading hid it.
     */
    private fun showContent() {
        with(binding) {
            pmZeroStateView.hide()
            refreshLayout.isRefreshing = false
            refreshLayout.visibility = View.VISIBLE
        }
    }

    private fun showError(
        error: Throwable?,
        onRetry: () -> Unit
    ) {
        // Stops the spinner first so a failed pull-to-refresh does not keep spinning behind the
        // error.
        binding.refreshLayout.isRefreshing = false
        binding.pmZeroStateView.showError(
            ErrorHandler.getErrorMessage(
                context,
                error
            ),
            action = onRetry
        )
    }

    /**
     * State is a single UiState subtype, so at most one of these independent if blocks runs per
     * call.
     */
    private fun renderState(
        state: UiState
    ) {
        if (state is UiState.Loading) {
            // In Compose, Loading replaces the whole content with a centered spinner instead of
            // keeping the previous list.
            if (isComposeEnabled()) {
                composeBinding.composeView.setContent {
                    sfccTheme(requireContext().isDarkTheme()) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
            } else {
                // The view path hides the refresh container while loading; showContent or the
                // zero-state view is what takes over afterwards.
                binding.pmZeroStateView.setLoading(true)
                binding.refreshLayout.visibility = View.GONE
            }
        }

        if (state is UiState.Loaded) {
            val customer = state.customer
            if (isComposeEnabled()) {
                // The Compose spinner is stopped before new content replaces the old.
                composeBinding.refreshLayout.isRefreshing = false
                composeBinding.composeView.setContent {
                    sfccTheme(requireContext().isDarkTheme()) {
                        PaymentMethodScreen(customer = customer)
                    }
                }

            } else {
                displayPaymentMethods(customer)
            }
        }

        if (state is UiState.Error) {
            if (isComposeEnabled()) {
                composeBinding.refreshLayout.isRefreshing = false
                composeBinding.composeView.setContent {
                    sfccTheme(requireContext().isDarkTheme()) {
                        ErrorScreen(
                            throwable = state.throwable,
                            onRetry = state.onRetry
                        )
                    }
                }
            } else {
                showError(state.throwable, state.onRetry)
            }

        }

        // Refreshing has no effect on the view path, where SwipeRefreshLayout already shows its
        // own spinner when the user pulls.
        if (state is UiState.Refreshing && isComposeEnabled()) {
            composeBinding.refreshLayout.isRefreshing = true
        }
    }

    /**
     * Example: zero instruments shows the empty-wallet zero state whose action runs
     * handleAction("add_new_card"); three instruments call showContent. Either way the adapter
     * gets the list, so an empty result also clears old rows.
     */
    private fun displayPaymentMethods(
        customer: Customer
    ) {
        val paymentMethods = customer.paymentInstruments
        if (paymentMethods.isEmpty()) {
            binding.pmZeroStateView.showError(
                text = context?.getString(R.string.no_saved_cards_payment_methods),
                actionText = context?.getString(R.string.add_new_card),
                animationRes = R.raw.lottie_anim_empty_wallet
            ) {
                handleAction("add_new_card")
            }
        } else {
            showContent()
        }

        adapter.setInstruments(paymentMethods)
    }

    /**
     * isComposeEnabled() must return the same answer for the whole fragment lifetime, because
     * every later method reads the binding chosen here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return if (isComposeEnabled()) {
            composeBinding = PaymentOptionsComposeBinding.inflate(inflater, container, false)
            composeBinding.root
        } else {
            binding = PaymentOptionsBinding.inflate(inflater, container, false)
            binding.root
        }
    }

    override fun onResume() {
        super.onResume()
        // Replaces the listener on each resume, so repeated resumes do not stack listeners.
        if (!isComposeEnabled()) binding.addNewButton.setOnClickListener { handleAction("add_new_card") }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,

        ) {
        // handle back press.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // change toolbar.
        if (isComposeEnabled()) {
            (activity as? HomeActivity)?.setupToolbar(composeBinding.appBar.toolbar)
            (activity as? ProfileSectionHolderActivity)?.setupToolbar(composeBinding.appBar.toolbar)
        } else {
            (activity as? HomeActivity)?.setupToolbar(binding.appBar.toolbar)
            (activity as? ProfileSectionHolderActivity)?.setupToolbar(binding.appBar.toolbar)
        }

        // Reference comparison: when the current screen is CHECKOUT_PAYMENT this screen is
        // reported as CHECKOUT_METHODS, otherwise as PAYMENT_METHODS.
        if (Analytics.getCurrentScreen() === ScreenValue.CHECKOUT_PAYMENT) {
            Analytics.sendScreenToSolraren(ScreenValue.CHECKOUT_METHODS)
        } else {
            Analytics.sendScreenToSolraren(ScreenValue.PAYMENT_METHODS)
        }

        // init view model.
        initViewModel()
        // Must follow initViewModel because viewModel is lateinit; LiveData hands the latest value
        // to the new observer, so the state from the load already started is not lost.
        observeViewModel()
        ScreenTracker.trackNavigation(NavigationType.ACCOUNT, this@PaymentMethodsFragment::class.java.simpleName)

        super.onViewCreated(view, savedInstanceState)

        // Both branches reload with true; only the view path also sets up the RecyclerView and
        // toolbar elevation.
        if (isComposeEnabled()) {
            composeBinding.refreshLayout.apply {
                setOnRefreshListener {
                    viewModel.getPaymentCards(true)
                }
            }
        } else {
            binding.refreshLayout.setOnRefreshListener { viewModel.getPaymentCards(true) }
            setupRecyclerView()
            // Links the app bar's elevation to the recycler, which is why setupRecyclerView runs
            // first.
            AppBarElevation.bindRecyclerElevation(binding.pmRecycler, binding.appBar.appBar)
        }
    }

    /**
     * Observing with viewLifecycleOwner stops updates when the view is destroyed and lets the next
     * onViewCreated register a fresh observer.
     */
    private fun observeViewModel() {
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state -> renderState(state) }
        )
    }

    //*************************************************************************************
    // region COMPOSE BRANCH
    //*************************************************************************************

    /**
     * Show Cards.
     */
    @Composable
    fun PaymentMethodScreen(
        customer: Customer
    ) {
        // The surface color fills the list when there are cards; with none, the background color
        // is used and no items are drawn.
        val colors = AppTheme.colors
        val isCardAvailable = customer.paymentInstruments.isNotEmpty()
        LazyColumn(
            Modifier
                .fillMaxSize()
                .background(
                    when {
                        isCardAvailable -> colors.surface
                        else -> colors.background
                    }
                )
        ) {
            // Highlights the card equal to the adapter's selected instrument; checkout mode is
            // inferred from actionHandler being set.
            items(customer.paymentInstruments) { instrument ->
                PaymentMethodCard(
                    paymentInstrument = instrument,
                    isCurrentCard = instrument == adapter.getSelectedInstrument(),
                    isCheckout = actionHandler != null
                )
            }
        }

    }

    /**
     * Show Error
     */
    @Composable
    fun ErrorScreen(
        throwable: Throwable? = null,
        onRetry: () -> Unit
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // remember keeps one LottieAnimationView across recompositions instead of creating a
            // new view each time.
            val animationView = remember { LottieAnimationView(context) }
            Loader(
                R.raw.lottie_anim_out_of_stock,
                Modifier.size(40.dp),
                Modifier.fillMaxSize(),
                animationView,
                Alignment.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                ErrorHandler.getErrorMessage(context, throwable),
                Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center
            )
            // The retry callback comes from the Error state, so retry behavior is decided by the
            // ViewModel.
            FilledButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 21.dp)
                    .fillMaxWidth(),
                textStr = stringResource(id = R.string.retry),
                onClick = { onRetry() }
            )
        }
    }

    @Composable
    fun PaymentMethodCard(
        paymentInstrument: PaymentInstrument,
        isCurrentCard: Boolean,
        isCheckout: Boolean
    ) {
        // Taps only do something in checkout mode; with a null actionHandler the click does
        // nothing.
        val modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 8.dp)
            .clickable { actionHandler?.invoke(CheckoutPaymentInstrumentWrapper(paymentInstrument)) }
        val border = if (isCurrentCard) {
            BorderStroke(1.dp, AppTheme.colors.selectedBorder)
        } else {
            BorderStroke(1.dp, AppTheme.colors.cardBorder)
        }

        // Cards failing PaymentInstrument.isValid are drawn at 0.38 alpha; the click modifier
        // above is applied either way.
        val isDisabled = !PaymentInstrument.isValid(paymentInstrument)

        Card(
            modifier = modifier
                .border(border)
                .alpha(if (isDisabled) 0.38f else 1f),
            shape = RectangleShape,
            backgroundColor = if (isCurrentCard) {
                AppTheme.colors.selectedBackground
            } else {
                AppTheme.colors.surface
            },
            elevation = 0.dp,
        ) {
            Column(modifier = Modifier.padding(start = 10.dp, top = 8.dp)) {
                // A null onClick makes the radio button display-only; its state comes only from
                // isCurrentCard.
                RadioButton(selected = isCurrentCard, onClick = null)
                // A missing payment_card shows an empty label rather than failing.
                Text(text = paymentInstrument.payment_card?.maskedCardLabel() ?: "")
                // Delete is offered only outside checkout, so cards cannot be removed while
                // picking one.
                if (!isCheckout) {
                    TextButton(onClick = { showDeleteDialog(paymentInstrument) }) {
                        Text(text = stringResource(id = R.string.delete))
                    }
                }
            }
        }
    }
    //*************************************************************************************
    // endregion
    //*************************************************************************************

    companion object {

        /**
         * Shared by every instance of this fragment and set from elsewhere; non-null switches on
         * checkout behavior, and the adapter keeps whatever value it held when the adapter was
         * built.
         */
        var actionHandler: ((CheckoutPaymentInstrumentWrapper) -> Unit)? = null
    }
}
