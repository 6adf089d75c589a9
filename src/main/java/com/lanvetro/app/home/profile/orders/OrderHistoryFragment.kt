/*
 * Shows a list of orders from OrderHistoryViewModel, or opens one order's detail screen straight
 * away when an order id comes in the navigation arguments. onCreateView builds the view model and
 * binding. It observes three LiveData streams (state, orders, detailOrderId), then either loads
 * the list or selects the passed order. State values drive the zero-state view (loading, error
 * with retry, empty) or navigation to the shop. Each orders emission replaces the adapter, and a
 * non-null detailOrderId navigates to detail and is then cleared. orderIdHandled keeps the
 * argument from opening the detail screen more than once per fragment instance.
 */
package com.lanvetro.app.home.profile.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.mobile.service.retro.model.OrderListItem
import com.forter.mobile.fortersdk.models.NavigationType
import com.gpshopper.boohooman.R
import core.mobile.app.Injection
import core.mobile.app.databinding.FragmentProfileOrdersBinding
import core.mobile.app.screens.profile.orders.OrderHistoryAdapter
import core.mobile.app.screens.profile.orders.OrderHistoryDirections
import core.mobile.app.screens.profile.orders.OrderHistoryNavArgs
import core.mobile.app.screens.profile.orders.OrderHistoryViewModel
import core.mobile.app.util.fragment.BaseFragment
import core.mobile.app.util.tracking.NavigationTracker

class OrderHistoryFragment : BaseFragment() {

    lateinit var binding : FragmentProfileOrdersBinding
    lateinit var viewModel : OrderHistoryViewModel

    private val navArgs: OrderHistoryNavArgs by navArgs()

    /**
     * Lives on the fragment instance, not on its view, so it survives when the view is rebuilt on
     * return from the detail screen. Without it, that return would open the same order again.
     */
    private var orderIdHandled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Runs on every view creation, so coming back from the back stack is tracked as another
        // visit.
        Analytics.trackScreen(ScreenValue.ORDERS)
        NavigationTracker.trackNavigation(NavigationType.ACCOUNT, javaClass.simpleName)

        val context = inflater.context

        // Scoped to this fragment, so the same view model and its LiveData values outlive
        // re-creation of the view.
        viewModel =
            ViewModelProvider(this, Injection.createViewModelFactory(context)).get(OrderHistoryViewModel::class.java)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_profile_orders,
            container,
            false
        )

        binding.viewModel = viewModel
        observeViewModel()

        // A non-null savedInstanceState, as after a configuration change, also takes the list
        // branch, so a restored screen does not reopen the detail.
        val orderId = navArgs.orderId
        // A null or empty id, or one already opened, loads the list. Otherwise selectOrder sets
        // detailOrderId, which leads to navigation.
        if (orderId.isNullOrEmpty() || orderIdHandled || savedInstanceState != null) {
            viewModel.loadOrders()
        } else {
            // Set before selecting, so any later view creation on this instance loads the list
            // instead.
            orderIdHandled = true
            viewModel.selectOrder(orderId)
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe cast: under any other host activity the toolbar is simply not set.
        val activity = activity as? HomeActivity
        activity?.setToolbar(binding.appBar.toolbar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showErrorState() {
        binding.zeroState.setLoading(false)
        // The retry action calls loadOrders, the same call the list branch of onCreateView makes.
        binding.zeroState.showState(
            onTryAgain = {
                (viewModel::loadOrders)()
            })
    }


    private fun onStateChanged(state: State) {
        // Covers all four State values. The empty state shows the no-orders panel, which stays
        // visible until showOrderList hides it.
        when (state) {
            State.IS_LOADING -> {
                binding.zeroState.setLoading(true)
            }

            State.ERROR -> {
                showErrorState()
            }

            State.ODER_HISTORY_IS_EMPTY -> {
                binding.zeroState.setLoading( false)
                binding.llNoOrders.visibility = View.VISIBLE
            }

            State.GO_SHOPPING -> {
                navigateToShop()
            }
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so observers go away with the view and are registered again
        // each time onCreateView runs.
        viewModel.state.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }

        viewModel.orders.observe(viewLifecycleOwner) {
            showOrderList(it)
        }

        viewModel.detailOrderId.observe(viewLifecycleOwner) {
            navigateToOrderDetail(it)
        }
    }


    private fun navigateToOrderDetail(orderId: String?) {
        // A null value, including the one written back just below, is ignored, so one id causes
        // only one navigation.
        if (orderId == null) return

        viewModel.selectOrder(null) // consume the event
        findNavController().navigate(
            OrderHistoryDirections.orderDetail(orderId)
        )
    }


    private fun navigateToShop() {
        findNavController().navigate(R.id.nav_item_shop)
    }

    /**
     * Each emission builds a fresh layout manager and adapter instead of updating the old ones.
     * The no-orders panel and loader are hidden first.
     */
    private fun showOrderList(orders: ArrayList<OrderListItem>) {
        binding.llNoOrders.visibility = View.GONE

        binding.zeroState.setLoading(false)
        val context = this.context
        binding.recyclerViewOrders.layoutManager = LinearLayoutManager(context)
        val adapter = OrderHistoryAdapter(context, orders, viewModel)
        binding.recyclerViewOrders.adapter = adapter
    }
}
