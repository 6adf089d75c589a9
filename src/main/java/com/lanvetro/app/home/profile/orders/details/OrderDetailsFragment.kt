/*
 * Shows the details screen for one order. The layout is inflated with data binding, and a view
 * model is built for the order id taken from the navigation arguments. That view model supplies
 * three observed streams: the order, state events and carrier links. Each order it emits goes
 * through bindOrder, which clears the refresh and loading indicators and then fills the carrier,
 * address, delivery method, details text, item list and tracking progress views. State events lead
 * to navigation, an error dialog, the help dialog or copying the order number. binding is set in
 * onCreateView and viewModel in onViewCreated, so every helper relies on that order.
 */
package com.lanvetro.app.home.profile.orders.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.OrderDetailsBinding
import app.di.AppModule
import app.di.NavigationDirections
import app.error.handling.ErrorHandler
import app.order.SectionHeader
import app.ui.HtmlUtils
import app.ui.alignToEnd
import app.ui.AppBarElevation
import app.ui.BrandUtils.isBoohoomanBrand
import app.ui.toUpperForBrand
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.orders.ProductItemOrderedAdapter
import com.lanvetro.app.home.profile.orders.ZenleRoDialog
import com.lanvetro.app.utils.PopupHelper
import com.lanvetro.mobile.service.retro.model.order.Order
import com.lanvetro.mobile.service.retro.model.order.TrackingStatus
import com.gpshopper.boohooman.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenlero.OrderDetailsFragmentArgs
import zenlero.ZenleRoViewModel

class OrderDetailsFragment : Fragment() {

    /**
     * Navigation arguments. orderId is used for the view model factory, the toolbar title, the
     * clipboard copy and the email help intent.
     */
    private val args: OrderDetailsFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView. Reading it before then throws, because it is lateinit.
     */
    lateinit var binding: OrderDetailsBinding
    /**
     * Assigned in initViewModel. The observers and the split-order popup read it, so initViewModel
     * must run before observeViewModel.
     */
    lateinit var viewModel: ZenleRoViewModel


    /**
     * Fills the item count, the order total, the item list and the parcel picker. parcelling picks
     * which parcel's items fill the list when the order has several parcels.
     */
    private fun populateOrderProducts(
        order: Order,
        parcelling: Int? = 1
    ) {
        // The label is bolded through HTML. With 3 items the markup is "<b>LABEL</b> 3", where
        // LABEL is the string after toUpperForBrand.
        binding.totalText.text = HtmlUtils.parseHtml(
            String.format(
                "<b>%s</b> %s",
                getString(R.string.no_of_items).toUpperForBrand(),
                "" + order.quantityOfItems
            )
        )
        // dateText and statusText are used here to show the total label and the formatted total.
        binding.dateText.text = resources.getString(R.string.Order_total_colon)
        binding.dateText.visibility = View.VISIBLE
        binding.statusText.text = order.orderTotalFormatted

        // A split order lists the chosen parcel's items, any other order all of its items.
        (if (order.hasMultipleParcels()) order.getItemsFromParcel(parcelling!!) else order.productItems)?.toList()?.let { items ->
            binding.orderItems.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // A fresh adapter is made on every bind, so a refresh replaces the list rather than
            // adding to it.
            val adapter = ProductItemOrderedAdapter()
            adapter.setItems(items)
            binding.orderItems.adapter = adapter
        }
        // Parcel labels shown by the popup, in parcel order, so a popup index maps straight to a
        // label.
        val parcebBtnLabelList = arrayListOf<String>()
        val parcelMenuItems = arrayListOf<Any?>()
        // With 3 parcels, the labels are formatted with (1,3), (2,3) and (3,3), while
        // getItemsFromParcel gets the zero-based index z - 1, which is 0, 1 and 2. If tracking or
        // parcels is null, no labels are built and the button gets no click listener.
        order.tracking?.parcels?.size?.let { y ->
            for (z in 1..y) {
                val label = String.format(getString(R.string.order_split_parcel_y_of_z), z, y)
                parcebBtnLabelList.add(label)
                parcelMenuItems.add(SectionHeader(label))
                parcelMenuItems.addAll(order.getItemsFromParcel(z - 1))
            }
            // The listener is set again on every bind, so it always uses the labels from the
            // latest order.
            binding.splitOrderButton.setOnClickListener {
                // Shows parcel selection popup
                PopupHelper.showPopupWindow(
                    requireContext(),
                    parcebBtnLabelList, binding.splitOrderButton, viewModel.retryCount.value
                ) { index ->
                    viewModel.retryCount.value = index
                    // The chosen index is stored in viewModel.retryCount, which also sets the
                    // preselected entry the next time the popup opens. The button text changes to
                    // that parcel's label.
                    binding.splitOrderButton.text = parcebBtnLabelList[index]
                    // Applies pending binding changes at once rather than on the next frame, so
                    // views bound to the new value update together.
                    binding.executePendingBindings()
                }
            }
        }
    }

    /**
     * A null text from the order hides the view. Any other text is shown.
     */
    private fun bindDetailsText(order: Order) {
        val text = order.getTextForOrderDetails(requireContext())
        if (text != null) {
            binding.emptyText.text = text
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.emptyText.visibility = View.GONE
        }
    }

    /**
     * Hides actionText. In bindOrder this runs after bindCarrier has filled that view.
     */
    private fun hideDetailsView(order: Order) {
        try {
            binding.actionText.visibility = View.GONE
        } catch (e: NullPointerException) {
            // A failed first attempt is retried once
            binding.actionText.visibility = View.GONE
        }
    }

    /**
     * A missing delivery total, delivery or method shows the no-info text. Otherwise the markup
     * is, for example, "<b>DELIVERY METHOD </b> Standard (3.99)".
     */
    private fun bindDeliveryMethod(order: Order) {
        if (order.deliveryTotal == null || order.delivery == null || order.delivery!!.method == null) {
            binding.labelText.text = getString(R.string.no_info_vailable)
        } else {
            val method = String.format(
                "<b>%s </b> %s (%s)",
                getString(R.string.delivery_method).toUpperForBrand(),
                order.delivery?.method,
                order.deliveryTotalFormatted
            )
            binding.labelText.text = HtmlUtils.parseHtml(method)
        }
    }

    /**
     * The toolbar is installed only when the host is a HomeActivity. Other hosts still get the
     * title and the scroll elevation.
     */
    private fun setupToolbar() {
        (activity as? HomeActivity)?.run {
            setupToolbar(binding.appBar.toolbar)
        }


        binding.appBar.toolbar.title = getString(R.string.OrderNo_s, args.orderId)

        // The app bar's elevation follows the scroll position of scrollView.
        AppBarElevation.bindScrollElevation(binding.scrollView, binding.appBar.appBar)

    }


    /**
     * The factory is keyed by the order id. ViewModelProvider keeps the same instance for this
     * fragment across configuration changes. Setting lifecycleOwner lets LiveData used in the
     * layout expressions refresh the views.
     */
    private fun initViewModel() {
        val factory = AppModule.provideORepo(requireContext(), args.orderId)
        viewModel = ViewModelProvider(this, factory).get(ZenleRoViewModel::class.java)
        binding.bindPresenter(viewModel)

        binding.lifecycleOwner = this
    }

    /**
     * Closing the dialog calls onBackPressed, so an error leaves the screen.
     */
    private fun showError() {
        ErrorHandler.showErrorDialog(
            context,
            null,
            onClosed = { activity?.onBackPressed() })
    }

    /**
     * helpAssets is read once, when the dialog opens, not when an option is tapped. Each option
     * either returns a help asset id or does its own action and returns an empty string.
     */
    private fun showHelp() {
        val list = viewModel.helpAssets.value
        // Avoids showing a dialog on an activity that is detached or finishing.
        if (activity != null && !requireActivity().isFinishing) {
            ZenleRoDialog(requireActivity()) {
                when (it) {
                    ZenleRoDialog.ZenleRoOptions.QUESTIONS -> {
                        "mobile-help-top5"
                    }
                    ZenleRoDialog.ZenleRoOptions.ORDERS_DELIVERY -> "mobile-help-orders-delivery"
                    ZenleRoDialog.ZenleRoOptions.RETURNS_REFUNDS -> "mobile-help-refunds-returns"
                    ZenleRoDialog.ZenleRoOptions.PAYMENTS_PROMO -> "mobile-help-payments-promotions"
                    // Opens the profile section activity for the email form, passing the order id
                    // as payload.
                    ZenleRoDialog.ZenleRoOptions.EMAIL -> {
                        startActivity(
                            ProfileSectionHolderActivity.createIntentWithPayload(
                                requireActivity(), "help_and_support_email",
                                args.orderId
                            )
                        )
                        ""
                    }
                    ZenleRoDialog.ZenleRoOptions.WHATSAPP -> {
                        // Opens the configured WhatsApp link only while the fragment has a
                        // context.
                        val url = LanvetroApp.appConfig.whatsappUrl
                        context?.let { HtmlUtils.openUrl(url, it) }
                        ""
                    }
                    ZenleRoDialog.ZenleRoOptions.FACEBOOK -> {
                        val repo = SettingsRepo(requireContext())
                        // The Facebook and Twitter links depend on the current store from
                        // SettingsRepo.
                        val facebook = LanvetroApp.appConfig.getFacebookUrlForStore(repo.currentStore)
                        HtmlUtils.openUrl(facebook, requireContext())
                        ""
                    }
                    ZenleRoDialog.ZenleRoOptions.TWITTER -> {
                        val repo = SettingsRepo(requireContext())
                        val twitter = LanvetroApp.appConfig.getTwitterUrlForStore(repo.currentStore)
                        HtmlUtils.openUrl(twitter, requireContext())
                        ""
                    }
                    else -> ""
                }.let {
                    // An empty string means the option has already acted. An id not found in the
                    // assets does nothing.
                    if (it.isNotEmpty()) {
                        list?.getSectionAssetById(it)?.let {
                            findNavController().navigate(
                                NavigationDirections.navigateToGenericHelp(
                                    it.label,
                                    it.content?.toTypedArray()
                                )
                            )
                        }
                    }
                }
            }.show()
        }
    }

    /**
     * Bolds one of three step labels to match the progress. For example, 52 bolds infoText and
     * sets noteText and footerText to normal. Any value other than 33, 52 or 100 bolds noteText.
     * The selected colour is applied only when isBoohoomanBrand() is true.
     */
    private fun updateTrackingProgress(trackingStatus: TrackingStatus) {

        binding.progressBar.progress = trackingStatus.progress

        when (trackingStatus.progress) {
            33 -> {
                binding.noteText.setTypeface(binding.noteText.typeface, Typeface.BOLD)
                binding.infoText.setTypeface(binding.infoText.typeface, Typeface.NORMAL)
                binding.footerText.setTypeface(binding.footerText.typeface, Typeface.NORMAL)
                if (isBoohoomanBrand()) {
                    binding.noteText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.order_status_selected_color
                        )
                    )
                }
            }
            52 -> {
                binding.infoText.setTypeface(binding.infoText.typeface, Typeface.BOLD)
                binding.noteText.setTypeface(binding.noteText.typeface, Typeface.NORMAL)
                binding.footerText.setTypeface(binding.footerText.typeface, Typeface.NORMAL)
                if (isBoohoomanBrand()) {
                    binding.infoText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.order_status_selected_color
                        )
                    )
                }
            }
            100 -> {
                binding.footerText.setTypeface(binding.footerText.typeface, Typeface.BOLD)
                binding.noteText.setTypeface(binding.noteText.typeface, Typeface.NORMAL)
                binding.infoText.setTypeface(binding.infoText.typeface, Typeface.NORMAL)
                if (isBoohoomanBrand()) {
                    binding.footerText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.order_status_selected_color
                        )
                    )
                }
            }
            else -> {
                binding.noteText.setTypeface(binding.noteText.typeface, Typeface.BOLD)
                binding.footerText.setTypeface(binding.footerText.typeface, Typeface.NORMAL)
                binding.infoText.setTypeface(binding.infoText.typeface, Typeface.NORMAL)
            }
        }

    }

    /**
     * SHOW_LOADING only turns loading on; bindOrder turns it off. States not listed are ignored.
     */
    private fun handleState(state: State) {
        when (state) {
            State.SHOW_LOADING -> {
                binding.zeroState.setLoading(true)
            }
            State.GO_BACK -> {
                findNavController().navigateUp()
            }
            State.ERROR -> {
                showError()
            }
            State.SHOW_HELP_ASSET -> {
                showHelp()
            }
            State.ORDER_NO_COPIED -> copyOrderNumber()
            else -> {
            }
        }
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned root to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_order_details,
            container,
            false
        )
        return binding.root
    }

    /**
     * initViewModel has to come before observeViewModel, because the observers need the viewModel
     * it sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.trackScreen(ScreenValue.ORDERS_DETAILS)
        initViewModel()
        observeViewModel()
        setupToolbar()
        // Pull-to-refresh fetches the order and the help assets again. bindOrder clears the
        // refreshing flag.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.fetchOrder().observe(viewLifecycleOwner, { bindOrder(it) })
            viewModel.loadHelpAssets()
        }
    }

    /**
     * Copies orderId to the clipboard as plain text. The copy icon then shows a tick for two
     * seconds and switches back, fading in over 500 ms each time.
     */
    private fun copyOrderNumber() {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("order no", args.orderId))
        // Runs in lifecycleScope, so the icon swap is cancelled if the fragment is destroyed
        // during the delay.
        lifecycleScope.launch {
            val fadeInAnim = AlphaAnimation(0f, 1f)
            fadeInAnim.duration = 500
            binding.closeIcon.apply {
                startAnimation(fadeInAnim)
                setImageDrawable(
                    AppCompatResources.getDrawable(
                        binding.root.context,
                        R.drawable.ic_copied_tick
                    )
                )
                // delay suspends the coroutine without blocking the main thread, so the screen
                // stays responsive.
                delay(2000)
                startAnimation(fadeInAnim)
                setImageDrawable(AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_copy))
            }

        }
    }

    /**
     * Starts the order fetch and the help asset load, then observes state and carrier links for
     * the life of the view. Each carrier URL that is emitted is opened.
     */
    private fun observeViewModel() {
        viewModel.fetchOrder().observe(viewLifecycleOwner, { bindOrder(it) })
        viewModel.loadHelpAssets()
        viewModel.state.observe(viewLifecycleOwner, { handleState(it) })
        viewModel.carrierUrl.observe(viewLifecycleOwner, {
            HtmlUtils.openUrl(it, requireContext())
        })
    }

    /**
     * Joins the non-empty name, address and city under a bold heading with <br> separators. With
     * name "A" and city "B" the result is "<b>DELIVERED TO<br></b><br>A<br>B". Because the
     * postcode is added after the filter, a postcode alone is enough to keep the view visible.
     */
    private fun bindDeliveredTo(order: Order) {
        listOf(
                order.delivery?.delivery_address?.name,
                order.delivery?.delivery_address?.address,
                order.delivery?.delivery_address?.city
        )
                .filter { !it.isNullOrEmpty() }
                .toMutableList().apply {
                    // The postcode is added only when it is present and differs from the current
                    // store's default postcode. It is appended after the empty filter, so this
                    // filter never checks it.
                    if (!order.delivery?.delivery_address?.postal_code.isNullOrEmpty() &&
                        order.delivery?.delivery_address?.postal_code != SettingsRepo(LanvetroApp.instance).getStoreCodePadding(SettingsRepo(LanvetroApp.instance).currentStore))
                        add(order.delivery?.delivery_address?.postal_code)
                }
                .let {
                    if (it.isEmpty()) {
                        binding.deliveredTo.visibility = View.GONE
                    } else {
                        binding.deliveredTo.visibility = View.VISIBLE
                        binding.deliveredTo.alignToEnd()
                        binding.deliveredTo.text = HtmlUtils.parseHtml(
                                listOf(listOf("<b>" + getString(R.string.delivered_to).toUpperForBrand() + "<br></b>"), it).flatten()
                                        .joinToString ("<br>" ))
                    }
                }
    }

    /**
     * Sets the carrier line as "Carrier: <b>method</b>" through setLinkifiedHtml.
     */
    private fun bindCarrier(order : Order) {
        HtmlUtils.setLinkifiedHtml(
            binding.actionText,
            String.format(
                "%s: <b>%s</b>",
                context?.getString(R.string.Carrier),
                order.delivery?.method
            )
        )
    }

    /**
     * Clears the refresh and loading indicators first, then fills each section. The order of the
     * steps matters: hideDetailsView runs after bindCarrier, and populateOrderProducts uses its
     * default parcel.
     */
    private fun bindOrder(order: Order) {
        binding.refreshLayout.isRefreshing = false
        binding.bindOrder(order)
        binding.zeroState.setLoading(false)

        bindCarrier(order)

        bindDeliveredTo(order   )

        bindDeliveryMethod(order)

        hideDetailsView(order)

        bindDetailsText(order)

        populateOrderProducts(order)

        // TrackingStatus.getEnum maps the order's status to the progress value that
        // updateTrackingProgress checks.
        updateTrackingProgress(TrackingStatus.getEnum(order.status))

    }


}
