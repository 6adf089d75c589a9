/*
 * Shows the details of one order. On view creation it wires the toolbar, resets the tracking bar,
 * disables the help button and asks the presenter for help assets and the order, showing the
 * zero-state view until data arrives. The presenter answers through the OrderDetailsView
 * callbacks: populateOrder fills every section, onHelpAssetsLoaded enables help, and showError
 * shows a dialog that leaves the screen. For orders split into parcels, a dropdown picks a
 * zero-based parcel index, tells the presenter, and re-runs populateOrder with that index, which
 * drives the tracking progress, carrier, expected date and tracking link.
 */
package com.lanvetro.app.home.profile.orders

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.HomeNavigationDirections
import com.lanvetro.app.NavigationConfig
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.utils.AppUtils
import com.lanvetro.app.utils.DateFormatter
import com.lanvetro.app.utils.DropdownMenu
import com.lanvetro.app.utils.TextViewHelper
import com.lanvetro.app.utils.base.BaseFragment
import com.lanvetro.mobile.service.retro.errors.ui.ErrorDialogs
import com.lanvetro.mobile.service.retro.model.HelpAssetsList
import com.lanvetro.mobile.service.retro.model.order.Order
import com.lanvetro.mobile.service.retro.model.order.TrackingStatus
import com.gpshopper.boohooman.R
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvetro.app.views.ZeroStateView

class OrderDetailsFragment : BaseFragment(), OrderDetailsView {

    /**
     * Each getter calls requireView().findViewById on every access, so reading any of these views
     * before onViewCreated or after the view is destroyed throws IllegalStateException instead of
     * giving null.
     */
    private val orderDetailsHelpButton: View get() = requireView().findViewById(R.id.orderDetailsHelpButton)
    private val orderDetailsZeroState: ZeroStateView get() = requireView().findViewById(R.id.orderDetailsZeroState)
    private val ordersRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById(R.id.ordersRefreshLayout)
    private val progressBarStatus: ProgressBar get() = requireView().findViewById(R.id.progressBarStatus)
    private val recylerViewProducts: RecyclerView get() = requireView().findViewById(R.id.recylerViewProducts)
    private val splitOrderButton: TextView get() = requireView().findViewById(R.id.splitOrderButton)
    private val splitOrderLabel: TextView get() = requireView().findViewById(R.id.splitOrderLabel)
    private val splitOrderLayout: View get() = requireView().findViewById(R.id.splitOrderLayout)
    private val textDeliveredTo: TextView get() = requireView().findViewById(R.id.textDeliveredTo)
    private val textDeliveryMethod: TextView get() = requireView().findViewById(R.id.textDeliveryMethod)
    private val textItems: TextView get() = requireView().findViewById(R.id.textItems)
    private val textItemsTotal: TextView get() = requireView().findViewById(R.id.textItemsTotal)
    private val textPaymentMethod: TextView get() = requireView().findViewById(R.id.textPaymentMethod)
    private val textPromoCode: TextView get() = requireView().findViewById(R.id.textPromoCode)
    private val textViewCarrier: TextView get() = requireView().findViewById(R.id.textViewCarrier)
    private val textViewDeliveryExpectedDate: TextView get() = requireView().findViewById(R.id.textViewDeliveryExpectedDate)
    private val textViewOrderDate: TextView get() = requireView().findViewById(R.id.textViewOrderDate)
    private val textViewTrackOncarrierLink: TextView get() = requireView().findViewById(R.id.textViewTrackOncarrierLink)
    /**
     * The presenter gets this fragment as its view when the fragment is constructed, so its
     * results arrive through the overridden callbacks below.
     */
    private val presenter = OrderDetailsPresenter(this)

    private val args: OrderDetailsFragmentArgs by navArgs()

    /**
     * Read from the navigation arguments on each access; used for fetching, the toolbar title and
     * the email help screen.
     */
    private val orderId: String
        get() = args.orderId

    /**
     * The button stays disabled until onHelpAssetsLoaded attaches its click listener, so the help
     * dialog can't open before there are assets to look article ids up in.
     */
    private fun initHelpButton() {
        orderDetailsHelpButton.isEnabled = false
        presenter.fetchHelpAssets(context!!)
    }

    /**
     * The zero state is shown first and hidden again by populateOrder once the presenter delivers
     * the order.
     */
    private fun loadOrder() {
        showZeroState(true)
        presenter.fetchOrder(context!!, orderId)
    }

    /**
     * The link for the given parcel index is looked up again inside the click listener, and the
     * row is hidden when there is no link for that index.
     */
    private fun bindTrackingLink(order: Order, position: Int) {
        if (order.getTrackingLink(position) != null) {
            textViewTrackOncarrierLink.visibility = View.VISIBLE
            textViewTrackOncarrierLink.setOnClickListener {
                AppUtils.openUrl(order.getTrackingLink(position)!!, context!!)
            }
        } else {
            textViewTrackOncarrierLink.visibility = View.GONE
        }
    }

    /**
     * Nothing opens if the activity is gone or finishing. Each dialog option either maps to a help
     * article id or performs a direct action (WhatsApp, email screen, Facebook, Twitter) and
     * yields an empty id; only non-empty ids are looked up in helpAssetsList.
     */
    private fun showHelp(helpAssetsList: HelpAssetsList) {
        if (activity == null || activity!!.isFinishing) return
        val dialog = ZenleRoDialog(activity!!) { option ->
            val articleId = when (option) {
                ZenleRoDialog.ZenleRoOptions.QUESTIONS -> "mobile-help-top5"
                ZenleRoDialog.ZenleRoOptions.WHATSAPP -> {
                    // If the context is already null, the lambda returns early, so neither the URL
                    // nor an article is opened.
                    AppUtils.openUrl(LanvetroApp.serviceConfig().whatsAppUrl(), context ?: return@ZenleRoDialog)
                    ""
                }
                ZenleRoDialog.ZenleRoOptions.EMAIL -> {
                    // The email option opens the support email section in a separate activity,
                    // passing this order's id along.
                    startActivity(
                        ProfileSectionHolderActivity.newIntent(
                            activity!!,
                            "help_and_support_email",
                            orderId
                        )
                    )
                    ""
                }
                ZenleRoDialog.ZenleRoOptions.FACEBOOK -> {
                    // The Facebook and Twitter URLs depend on the country stored in SettingsRepo.
                    AppUtils.openUrl(LanvetroApp.serviceConfig().facebookUrl(SettingsRepo(context!!).country()), context!!)
                    ""
                }
                ZenleRoDialog.ZenleRoOptions.TWITTER -> {
                    AppUtils.openUrl(LanvetroApp.serviceConfig().twitterUrl(SettingsRepo(context!!).country()), context!!)
                    ""
                }
                ZenleRoDialog.ZenleRoOptions.ORDERS_DELIVERY -> "mobile-help-orders-delivery"
                ZenleRoDialog.ZenleRoOptions.RETURNS_REFUNDS -> "mobile-help-refunds-returns"
                ZenleRoDialog.ZenleRoOptions.PAYMENTS_PROMO -> "mobile-help-payments-promotions"
                else -> ""
            }

            // An empty id means a direct action was already taken or the option is not handled; an
            // id missing from the asset list also does nothing.
            if (articleId.isNotEmpty()) {
                val assetToOpen = helpAssetsList.getSectionAssetById(articleId)
                if (assetToOpen != null) {
                    findNavController().navigate(
                        HomeNavigationDirections.actionGlobalHelpSection(
                            assetToOpen.label,
                            assetToOpen.content?.toTypedArray()
                        )
                    )
                }
            }

        }
        dialog.open()
    }

    private fun setTrackingProgress(status: TrackingStatus) {
        progressBarStatus?.progress = status.progress
    }

    /**
     * The bar starts at 0 until populateOrder sets it from the tracking status.
     */
    private fun resetProgressBar() {
        progressBarStatus.progress = 0
    }

    private fun setupListViews() {
        // Nested scrolling is off, so the product list moves with its enclosing scroll container
        // instead of scrolling on its own.
        recylerViewProducts.isNestedScrollingEnabled = false
        with(recylerViewProducts) {
            setHasFixedSize(true)
        }
        // Pull to refresh fetches the order again; populateOrder turns the refresh indicator off.
        // The isAdded check skips the fetch when the fragment is no longer attached.
        ordersRefreshLayout.setOnRefreshListener {
            if (!isAdded) return@setOnRefreshListener

            ordersRefreshLayout?.isRefreshing = true
            presenter.fetchOrder(context, orderId)
        }
    }

    /**
     * The layout manager and adapter are created only on the first call; later calls reuse the
     * adapter and replace its items. The list is typed as Any because it can mix ParcelHeader rows
     * with product items.
     */
    private fun setProducts(products: List<Any>) {
        if (recylerViewProducts.adapter == null) {
            recylerViewProducts.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recylerViewProducts.adapter = ProductItemOrderedAdapter()
        }
        (recylerViewProducts.adapter as? ProductItemOrderedAdapter)?.updateItems(products)
    }

    fun showZeroState(show: Boolean) {
        if (show) orderDetailsZeroState.show() else orderDetailsZeroState.hide()
    }

    /**
     * selected is a zero-based parcel index. Multi-parcel orders take their tracking data from
     * that parcel; single-parcel orders use order-level fields, and both paths pass selected to
     * bindTrackingLink.
     */
    override fun populateOrder(order: Order, selected: Int) {
        ordersRefreshLayout.isRefreshing = false
        showZeroState(false)
        var itemsText = ""

        if (order.hasMultipleParcels()) {
            // Labels are one-based: with 3 parcels and selected 0, the button reads parcel 1 of 3.
            val totalParcelCount = order.tracking!!.parcels!!.size
            splitOrderLabel.text = String.format(getString(R.string.order_split), totalParcelCount)
            splitOrderButton.setText(
                String.format(
                    getString(R.string.order_split_parcel_y_of_z),
                    selected + 1,
                    totalParcelCount
                )
            )

            // Create parcel & product labels and merged items
            val spinnerMenuItems = ArrayList<String>()
            val products = ArrayList<Any>()
            // The list always shows every parcel, not just the selected one: with 2 parcels it
            // holds header 1 of 2, the items of parcel 0, header 2 of 2, then the items of parcel
            // 1. The selection only changes tracking details.
            for (i in 1..totalParcelCount) {
                val title =
                    String.format(getString(R.string.order_split_parcel_y_of_z), i, totalParcelCount)
                spinnerMenuItems.add(title)
                products.add(ParcelHeader(title))
                products.addAll(order.getItemsFromParcel(i - 1))
            }

            setProducts(products)

            // Picking a parcel notifies the presenter, updates the button text and re-runs
            // populateOrder with the new index, which rebuilds the product list and registers this
            // dropdown again.
            DropdownMenu.show(splitOrderButton, spinnerMenuItems, { position, btnText ->
                presenter.selectParcel(position)
                splitOrderButton.text = btnText
                populateOrder(order, position)
            })

            splitOrderLayout.visibility = View.VISIBLE
            order.tracking?.apply {
                parcels?.apply {
                    get(selected)?.apply {
                        // The selected parcel's status sets the progress bar and its carrier name
                        // is shown in bold; the expected-date text stays empty when the parcel has
                        // no guaranteed delivery date.
                        setTrackingProgress(TrackingStatus.getEnum(status))
                        AppUtils.setHtmlText(
                            textViewCarrier,
                            String.format(
                                "%s: <b>%s</b>",
                                context?.getString(R.string.Carrier),
                                carrierName
                            )
                        )
                        itemsText = if (guaranteedDeliveryDate != null)
                            String.format(
                                context?.getString(R.string.Expected_on_or_before_s) ?: "",
                                DateFormatter.formatDate(context, guaranteedDeliveryDate ?: "")
                            )
                        else ""
                    }
                }
            }
        } else {
            // Without multiple parcels the expected date comes from the order's delivery, the
            // delivery method fills the carrier line, and the order's own status sets the
            // progress.
            if (order.delivery?.expected_delivery_date != null) {
                itemsText = String.format(
                    context?.getString(R.string.Expected_on_or_before_s) ?: "",
                    DateFormatter.formatDate(context, order.delivery?.expected_delivery_date ?: "")
                )
            }
            AppUtils.setHtmlText(
                textViewCarrier,
                String.format(
                    "%s: <b>%s</b>",
                    context?.getString(R.string.Carrier),
                    order.delivery?.method
                )
            )
            setProducts(order.productItems ?: emptyList())
            setTrackingProgress(TrackingStatus.getEnum(order.status))
        }
        bindTrackingLink(order, selected)

        textViewOrderDate.text = order.getLocalisedDate(context)
        textViewDeliveryExpectedDate.text = itemsText

        val subTotal = order.getOrderTotalFormatted()
        // show item count and order total
        textItems.text = AppUtils.fromHtml("<b>%s</b> %s".format(getString(R.string.no_of_items),
                order.getQuantityOfItems().toString()))
        textItemsTotal.text = AppUtils.fromHtml("<b>%s</b> %s".format(context?.getString(R.string.Order_total_colon), subTotal))

        val addressInternational: MutableList<String?> =
            arrayOf<String?>(
                order.delivery?.delivery_address?.name,
                order.delivery?.delivery_address?.address,
                order.delivery?.delivery_address?.city
            )
                .filterNot { it.isNullOrEmpty() }
                .toMutableList()
        // The postal code is added only when it differs from the default postcode of the country
        // stored in SettingsRepo.
        if (order.delivery?.delivery_address?.postal_code != SettingsRepo(LanvetroApp.appContext())
                .defaultPostcode(
                    SettingsRepo(LanvetroApp.appContext()).country())
        ) {
            addressInternational.add(order.delivery?.delivery_address?.postal_code)
        }

        // The row is hidden when no address parts remain. Otherwise a bold heading is followed by
        // each part on its own line, joined with HTML line breaks.
        if (addressInternational.isEmpty()) {
            textDeliveredTo.visibility = View.GONE
        } else {
            textDeliveredTo.visibility = View.VISIBLE
            TextViewHelper.prepare(textDeliveredTo)
            textDeliveredTo.text = AppUtils.fromHtml(
                listOf(
                    listOf("<b>" + getString(R.string.delivered_to) + "<br></b>"),
                    addressInternational
                ).flatten().joinToString("<br>")
            )
        }

        // The fallback text is shown if the delivery total, the delivery or its method is null;
        // otherwise the row reads as delivery method: method (formatted delivery total).
        textDeliveryMethod.text = if (order.deliveryTotal == null || order.delivery == null || order.delivery?.method == null) {
            getString(R.string.no_info_vailable)
        } else
            AppUtils.fromHtml(
                String.format(
                    "<b>%s:</b> %s (%s)",
                    getString(R.string.delivery_method),
                    order.delivery?.method,
                    order.getDeliveryTotalFormatted()
                )
            )

        // The promo code row is hidden for every order.
        try {
            textPromoCode.visibility = View.GONE
        } catch(exception: NullPointerException){
            textPromoCode.visibility = View.GONE
        }

        // The payment row is shown only when the order supplies text for it.
        val orderDetailDecoration: Spanned? = order.getTextForOrderDetails(context!!)
        if (orderDetailDecoration != null){
            textPaymentMethod.setText(orderDetailDecoration)
            textPaymentMethod.visibility = View.VISIBLE
        } else {
            textPaymentMethod.visibility = View.GONE
        }
    }

    /**
     * This is the only place the help button gets a listener and is enabled, so help works only
     * after the assets have loaded.
     */
    override fun onHelpAssetsLoaded(helpAssetsList: HelpAssetsList) {
        orderDetailsHelpButton.setOnClickListener { showHelp(helpAssetsList) }
        orderDetailsHelpButton.isEnabled = true
    }

    /**
     * The callback given to ErrorDialogs leaves this screen through the activity's back handling.
     */
    override fun showError(e: Throwable) {
        ErrorDialogs.show(context, e) {
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_details, container, false)
    }

    /**
     * The action bar title is set again on every resume, with the order id formatted into the
     * OrderNo string.
     */
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            var title = getString(R.string.OrderNo_s)
            title = String.format(title, orderId)
            this.title = title
        }
    }

    /**
     * The order of steps matters: the list and refresh listener are set up and the help button is
     * disabled before the fetches start, so results from the presenter find their views ready and
     * the button's later enabling is not undone.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val navController = findNavController()
        // Destinations listed as top level show no up arrow in this toolbar.
        val configuration = AppBarConfiguration(NavigationConfig.topLevelDestinations())
        toolbar.setupWithNavController(navController, configuration)

        (activity as? AppCompatActivity)?.setSupportActionBar(view.findViewById(R.id.toolbar))

        Analytics.trackScreen(ScreenValue.ORDERS_DETAILS)

        setupListViews()
        resetProgressBar()
        initHelpButton()
        loadOrder()
    }
}
