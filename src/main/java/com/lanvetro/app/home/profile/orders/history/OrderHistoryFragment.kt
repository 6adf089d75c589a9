/*
 * Shows a list of orders, choosing at view creation between a data-binding layout with a
 * RecyclerView and a layout that hosts one ComposeView, based on the brand check. The fragment
 * builds its view model from the navigation arguments and then observes three LiveData streams. UI
 * state drives the loading, empty and error displays. The order array fills the list. One-shot
 * events navigate away. On the Compose path every state change or order emission replaces the
 * whole content of the single ComposeView, so whichever arrives last is what the user sees.
 */
package com.lanvetro.app.home.profile.orders.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import coil.compose.rememberImagePainter
import com.airbnb.lottie.LottieAnimationView
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.utils.compose.FilledButton
import com.lanvetro.app.utils.compose.Loader
import com.lanvetro.app.utils.compose.SFCCDivider
import com.lanvetro.app.utils.compose.SFCCLoader
import com.lanvetro.app.utils.compose.sfccTheme
import androidx.compose.material.Text
import com.lanvetro.mobile.service.retro.model.OrderListItem
import com.forter.mobile.fortersdk.models.NavigationType
import com.gpshopper.boohooman.R
import app.ui.BrandUtils
import app.ui.isDarkTheme
import app.ui.OneShot
import app.ui.AppBarElevation
import app.ui.StringUtils.formatDate
import orderhistory.OrderHistoryAdapter
import orderhistory.OrderHistoryArgs
import orderhistory.OrderHistoryDirections
import app.databinding.FragmentProfileOrdersBinding
import app.databinding.ProfileOrdersComposeBinding
import app.error.handling.ErrorHandler
import app.di.AppModule
import com.lanvetro.app.utils.compose.AppTheme
import app.tracking.ScreenTracker

class OrderHistoryFragment : Fragment() {

    /**
     * Only one of the two bindings is inflated per instance. Every access is guarded by the same
     * brand check, because reading the uninitialised one throws.
     */
    private lateinit var binding: FragmentProfileOrdersBinding
    private lateinit var composeBinding: ProfileOrdersComposeBinding
    private lateinit var viewModel: OrderHistoryViewModel
    /**
     * Passed to the view-model factory, so the view model is built with the arguments this
     * destination was opened with.
     */
    private val navArgs: OrderHistoryArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This check must agree with the identical checks in the other methods, since they decide
        // which lateinit binding they touch.
        if (BrandUtils.isBoohoomanBrand()){
            composeBinding = ProfileOrdersComposeBinding.inflate(inflater , container  ,false)
          return  composeBinding.root
        }else{
            binding = FragmentProfileOrdersBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenTracker.trackNavigation(NavigationType.ACCOUNT, this.javaClass.simpleName)
        Analytics.trackScreen(ScreenValue.ORDERS)

        // setupViewModel must run before observeViewModel, because observing reads the lateinit
        // viewModel field and would throw if it were still unassigned.
        setupViewModel()
        observeViewModel()
        setupToolbar()
        if (!BrandUtils.isBoohoomanBrand()) {
            // Only the RecyclerView layout has this button; on the Compose path the empty screen
            // supplies its own shopping button.
            binding.goShoppingButton.setOnClickListener {
                navigateToShop()
            }
        }
    }

    private fun setupToolbar() {
        if (BrandUtils.isBoohoomanBrand()){
            (activity as? HomeActivity)?.setupToolbar(composeBinding.appBar.toolbar)
        }else{
            (activity as? HomeActivity)?.setupToolbar(binding.appBar.toolbar)
            // Ties the app bar's elevation to the list's scrolling, which exists only in the
            // RecyclerView layout.
            AppBarElevation.bindRecyclerElevation(binding.orderList, binding.appBar.appBar)
        }
    }

    private fun setupViewModel() {
        val factory = AppModule.provideOrderHistoryViewModelFactory(requireContext(),navArgs)
        // Scoped to the fragment, so a later call returns the existing instance instead of
        // invoking the factory again.
        viewModel = ViewModelProvider(this, factory).get(OrderHistoryViewModel::class.java)
        if (!BrandUtils.isBoohoomanBrand()){
            binding.viewModel =  viewModel
            // Uses the view lifecycle so that binding expressions stop updating once the view is
            // destroyed, even if the fragment lives on.
            binding.lifecycleOwner = viewLifecycleOwner
        }else{
            composeBinding.viewModel =  viewModel
            composeBinding.lifecycleOwner = viewLifecycleOwner
        }
    }

    private fun observeViewModel() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->  viewModelStateChanged(state)}

        // Each emission builds a new adapter and layout manager from scratch rather than updating
        // the existing ones.
        viewModel.orders.observe(viewLifecycleOwner) {
            populateAdapter(it)
        }
        viewModel.navigation.observe(viewLifecycleOwner, ::navigateToScreen)
    }

    private fun populateAdapter(items: Array<OrderListItem>) {
        if (!BrandUtils.isBoohoomanBrand()){
            binding.orderList.adapter = OrderHistoryAdapter(items, viewModel)
            binding.orderList.layoutManager = LinearLayoutManager(requireContext())
            // Clears the loading indicator that the Loading state turned on, once the rows are in
            // place.
            binding.zeroState.setLoading(false)
        }else{
                // Replaces whatever loader, empty or error content was in the ComposeView with the
                // order list.
                composeBinding.composeView.setContent {
                    LanvetroOrderScreen(items)
                }
        }

    }

    /**
     * States other than Loading, Error and Empty fall through to the else branch and change
     * nothing; list content arrives through the orders observer instead.
     */
    private fun viewModelStateChanged(state: OrderHistoryViewModel.OrderHistoryState) {
        if (!BrandUtils.isBoohoomanBrand()){
            when (state) {
                OrderHistoryViewModel.OrderHistoryState.Loading -> binding.zeroState.setLoading(true)
                is OrderHistoryViewModel.OrderHistoryState.Error -> displayError()
                OrderHistoryViewModel.OrderHistoryState.Empty ->{
                    binding.zeroState.setLoading(false)
                    binding.noOrdersLayout.visibility = View.VISIBLE
                }
                else -> {}
            }
        }else{
            when (state) {
                OrderHistoryViewModel.OrderHistoryState.Loading -> {
                    composeBinding.composeView.setContent {
                        SFCCLoader(composeBinding.root.context)
                    }
                }
                is OrderHistoryViewModel.OrderHistoryState.Error -> {
                    composeBinding.composeView.setContent {
                        // The Compose path passes the state's own throwable and retry callback to
                        // the screen, whereas the RecyclerView path ignores them and retries
                        // through the view model.
                        LanvetroErrorScreen(state.throwable,state.onRetry)
                    }
                }
                OrderHistoryViewModel.OrderHistoryState.Empty ->
                    composeBinding.composeView.setContent {
                        LanvetroEmptyOrderScreen()
                    }
                else -> {}

     }
        }
    }


    private fun displayError() {
       binding.zeroState.setLoading(false)
        // The error view's action calls back into the view model to reload the orders.
        binding.zeroState.showError(action = { viewModel.retry() })
    }

    private fun navigateToScreen(event: OneShot<String>) {
        // Navigates only when take() yields a non-null value, which is then passed to the
        // generated direction as its argument.
        event.take()?.let { findNavController().navigate(OrderHistoryDirections.toScreen(it)) }
    }

    private fun navigateToShop() {
        // Navigates by destination id rather than through a generated direction.
        findNavController().navigate(R.id.nav_item_shop)
    }

    @Composable
    fun LanvetroEmptyOrderScreen() {
        // The theme follows the dark-mode setting read from the fragment's context at composition
        // time.
        sfccTheme(requireContext().isDarkTheme()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

                val drawableRes =R.drawable.ic_order
                Icon(painter = painterResource(drawableRes),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint= AppTheme.colors.primary)

            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.No_orders_go_shopping_orders_zero_state),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 16.dp)
            )


                FilledButton(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 21.dp)
                        .fillMaxWidth(),
                    textStr = stringResource(R.string.Go_shopping).uppercase(),
                    onClick = {
                        navigateToShop()
                    }
                )

        }
    }}

    @Composable
    fun LanvetroErrorScreen(
        throwable: Throwable? = null, onRetry: (() -> Unit)?
    ) {
        sfccTheme(requireContext().isDarkTheme()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // remember keeps one LottieAnimationView for this composition across
                // recompositions instead of creating a new view on each pass.
                val lottieView = remember { LottieAnimationView(context) }
                Loader(animationRes = R.raw.lottie_anim_out_of_stock, modifier = Modifier.size(40.dp),
                    Modifier
                        .fillMaxSize(),
                    lottieView,
                    Alignment.Center
                )

                Spacer(Modifier.height(24.dp))

                // The message shown is derived from the throwable; a null throwable is passed
                // straight through to the handler.
                Text(text = ErrorHandler.getErrorMessage(context, throwable))

                Spacer(Modifier.height(21.dp))
                FilledButton(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    textStr = stringResource(R.string.retry),
                    onClick = { onRetry?.invoke() }
                )

            }
        }
    }


/**
 * Emits one card per order in array order, and only the visible cards are composed.
 */
@Composable
fun LanvetroOrderScreen(dataSet: Array<OrderListItem>) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(dataSet) { order ->
            LanvetroOrderCard(order)
        }
    }
}

    @Composable
    fun LanvetroOrderCard(
        order: OrderListItem
) {

            sfccTheme(requireContext().isDarkTheme()) {
                // Reads the context from the Compose binding, so this card can only be rendered on
                // the Compose path, where that binding is inflated.
                val context = composeBinding.root.context

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.onOrderClicked(order) }
                        .background(AppTheme.colors.surface)
                        .padding(top = 8.dp),
                ) {
                    SFCCDivider(Modifier.padding(bottom = 20.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                end = 3.dp
                            )
                    ) {
                        // The text column takes 35% of the row's width, leaving the rest for the
                        // thumbnail strip.
                        Column(
                            modifier = Modifier.fillMaxWidth(0.35f)
                        ) {
                            Text(
                                text = stringResource(R.string.OrderDate),
                            )
                            Text(
                                text = order.getLocalisedDate(context).orEmpty(),
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                modifier = Modifier.padding(top = 10.dp),
                                text = stringResource(R.string.Order_total_colon),
                            )
                            order.orderTotalFormatted?.let {
                                Text(
                                    text = it,
                                    fontWeight = FontWeight.Bold
                                )
                            }

                            // Exactly one SKU selects the singular label. Any other count,
                            // including zero or a null list (which counts as 0), formats the
                            // plural string; for example, 4 SKUs formats n_items with 4.
                            val count = if (order.productSkus?.size == 1) {
                                getString(R.string.item)
                            } else {
                                context.getString(R.string.n_items).format(order.productSkus?.size ?: 0)
                            }

                            Text(
                                text = "($count)",
                            )
                        }

                        Spacer(Modifier.width(30.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // At most this many thumbnails are shown; the last one carries a "+N" badge
                            val MAX_DISPLAY_ITEMS = 3
                            LazyRow(
                                contentPadding = PaddingValues(end = 8.dp)
                            ) {
                                // Caps the list at three SKUs, but the SKUs only set how many
                                // slots there are. Each image comes from productImageUrls at the
                                // same index, and a slot whose URL is missing renders nothing. For
                                // example, 5 SKUs with 2 URLs show two images.
                                order.productSkus?.let { skus ->
                                    if (skus.size > MAX_DISPLAY_ITEMS) skus.take(MAX_DISPLAY_ITEMS) else skus
                                }?.let { skuList ->
                                    items(skuList.size) { index ->
                                        val imageUrl = order.productImageUrls?.getOrNull(index)
                                        if (imageUrl != null) {
                                            Box(
                                                modifier = Modifier
                                                    .height(108.dp)
                                                    .width(72.dp)
                                            ) {
                                                val painter = rememberImagePainter(data = imageUrl)
                                                Image(
                                                    painter = painter,
                                                    contentDescription = "",
                                                    modifier = Modifier
                                                        .fillMaxSize()
                                                        .border(1.dp, AppTheme.colors.border)
                                                )
                                                // The badge appears only on the third slot and only
                                                // when numberOfItems exceeds three. It counts from
                                                // numberOfItems, not from the SKU list, so 7 items
                                                // show "+4". If the third slot has no URL, no badge
                                                // is drawn.
                                                if (index == MAX_DISPLAY_ITEMS - 1 &&
                                                    order.numberOfItems.toInt() > MAX_DISPLAY_ITEMS
                                                ) {
                                                    Box(
                                                        modifier = Modifier
                                                            .offset(x = 8.dp)
                                                            .background(AppTheme.colors.surface)
                                                            .size(25.dp)
                                                            .align(Alignment.CenterEnd)
                                                            .border(1.dp, AppTheme.colors.badgeBorder)
                                                    ) {
                                                        Text(
                                                            text = "+" + (order.numberOfItems.toInt() - MAX_DISPLAY_ITEMS),
                                                            modifier = Modifier.align(Alignment.Center)
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }

                    SFCCDivider(Modifier.padding(top = 16.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {

                        Icon(
                            painter = painterResource(R.drawable.ic_order_complete),
                            contentDescription = null,
                            tint = AppTheme.colors.primary,
                            modifier = Modifier.weight(0.1f)
                        )
                        Spacer(Modifier.width(20.dp))

                        // While an order is updating, the row shows "Placed" with the order date
                        // in place of the status and expected delivery date.
                        if (order.isOrderUpdating) {
                            Text(
                                text = stringResource(R.string.Placed),
                                modifier = Modifier.padding(top = 5.dp, end = 2.dp),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "(${order.getLocalisedDate(context)})",
                                modifier = Modifier
                                    .padding(top = 6.dp)
                                    .weight(0.8f)
                                    .fillMaxWidth(),
                                fontSize = 12.sp
                            )
                        } else {
                            // For a MENA store the delivery date string is shown as returned;
                            // otherwise it goes through formatDate first. A new SettingsRepo is
                            // created on every recomposition of the card.
                            val date: CharSequence = if (SettingsRepo(context).currentStore.isMENA()) {
                                order.getExpectedDeliveryDate(context)
                            } else formatDate(context, order.getExpectedDeliveryDate(context))
                            var expectedDate = ""
                            // An empty date leaves expectedDate empty, so the second text shows
                            // nothing rather than a dangling "Expected by" label.
                            if (date.isNotEmpty()) {
                                expectedDate = "%s".format(
                                    context
                                        .getString(R.string.Expected_by_s)
                                        .format(date)
                                )
                            }

                            Text(
                                text = order.getOrderStatus(context),
                                modifier = Modifier.padding(top = 5.dp, end = 2.dp),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = expectedDate,
                                modifier = Modifier
                                    .padding(top = 6.dp)
                                    .weight(0.8f)
                                    .fillMaxWidth(),
                                fontSize = 12.sp
                            )
                        }
                        // The weights 0.1, 0.8 and 0.3 split the width left over after the
                        // fixed-size spacer and arrow icon among the status icon, the date text
                        // and this spacer.
                        Spacer(
                            modifier = Modifier
                                .weight(0.3f)
                                .width(75.dp)
                        )

                        Icon(
                            painter = painterResource(R.drawable.ic_arrowrightlarge),
                            contentDescription = null,
                            tint = AppTheme.colors.primary,
                        )

                    }

                    SFCCDivider()
                }
            }
    }


}
