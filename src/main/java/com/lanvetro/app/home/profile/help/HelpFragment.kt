/*
 * Shows the help screen: it logs the screen, gets a HelpViewModel and asks it for help content
 * whose id comes from the country app config. The view model's state drives the zero-state view
 * through loading, error with retry, or success. On success the returned sections, plus an orders
 * entry for logged-in customers and an app feedback entry, are fed into the adapter, and contact
 * buttons are built from the config's contact options, two to a row. Taps come back through
 * onItemClick, which logs a screen and navigates to orders, feedback or a generic help page.
 */
package com.lanvetro.app.home.profile.help

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.mobile.service.retro.model.ContactType
import com.lanvetro.mobile.service.retro.model.HelpAssetsList
import com.forter.mobile.fortersdk.models.NavigationType
import com.google.android.material.button.MaterialButton
import com.gpshopper.boohooman.R
import app.databinding.HelpBinding
import app.di.AppModule
import app.di.CountryCache
import app.di.NavigationDirections
import app.error.handling.ErrorHandler
import app.help.HelpAdapter
import app.help.HelpDirections
import java.util.Locale
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import app.tracking.ScreenTracker
import app.ui.AppBarElevation
import app.ui.CustomerRepository
import app.ui.HtmlUtils
import app.ui.BrandUtils.shouldTintIcons
import androidx.core.content.ContextCompat

class HelpFragment : Fragment(), HelpAdapter.HelpItemListener {

    lateinit var binding: HelpBinding
    lateinit var viewModel: HelpViewModel
    /**
     * Created in setupRecycler, which must run before any success state arrives, since
     * showHelpAssets adds to it.
     */
    lateinit var adapter : HelpAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ScreenTracker.trackNavigation(NavigationType.ACCOUNT, javaClass.simpleName)
        // Inflated without a parent container. The view model is created here so that both binding
        // and view model exist before onViewCreated observes state.
        binding = HelpBinding.inflate(LayoutInflater.from(context))
        initViewModel()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        Analytics.sendScreenToSolraren(ScreenValue.HELP_SUPPORT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the observer is attached, so the toolbar and adapter are set up when the
        // first success state is handled.
        setupRecycler()

        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is HelpViewModel.ViewState.ErrorState -> {
                    hideZeroState()
                    showError(state.throwable, state.onRetry)
                }
                is HelpViewModel.ViewState.SuccessState -> {
                    hideZeroState()
                    showHelpAssets(state.assets)
                }
                HelpViewModel.ViewState.LoadingState -> showLoading()
            }
        })

        // An empty id here is replaced by the view model's default key.
        val helpId = CountryCache.getAppConfig(context).help_assets
        viewModel.getHelpContent(helpId)

        super.onViewCreated(view, savedInstanceState)
    }

    private fun hideZeroState() {
        binding.helpZeroStateView.hide()
    }

    private fun showLoading() {
        binding.helpZeroStateView.showLoading()
    }
    private fun setupRecycler() {

        // 'dirty' cast, in order to access 'setupToolbar' method of a screen root (Activity).
        (activity as? HomeActivity)?.let {
            it.setupToolbar(binding.appBar.toolbar)
        }

        binding.helpContentAsset.loadAsset("app-help-global")

        binding.helpMenuRecycler.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        adapter = HelpAdapter(this)
        binding.helpMenuRecycler.adapter = adapter
        AppBarElevation.bindScrollElevation(binding.scrollView, binding.appBar.appBar)
    }


    private fun showHelpAssets(list: HelpAssetsList) {
        // Builds the menu list. For example, sections [A, B] for a logged-in customer become
        // [orders, A, B, app_feedback]. A null sections list leaves only the entries added here.
        val displayList: MutableList<HelpAssetsList.HelpSectionAsset> = mutableListOf()
        list.sections?.let { displayList.addAll(it) }

        // These local entries use the ids that onItemClick checks first, so tapping them skips the
        // generic help page.
        val ordersTracking = HelpAssetsList.HelpSectionAsset()
        ordersTracking.id = "orders"
        ordersTracking.label = getString(R.string.help_btn_orders)
        if (CustomerRepository.getInstance().isLoggedIn(context)) {
            displayList.add(0, ordersTracking)
        }

        val appRating = HelpAssetsList.HelpSectionAsset()
        appRating.id = "app_feedback"
        appRating.label = getString(R.string.section_header_help_app_feedback)
        displayList.add(displayList.size, appRating)


        // Items are appended to whatever the adapter already holds; nothing is cleared first.
        displayList.forEach {
            adapter.addItem(it)
        }

        // Contact buttons are only built once help content has loaded successfully.
        loadContactView()
    }

    override fun onItemClick(item: HelpAssetsList.HelpSectionAsset) {
        when (item.id) {
            "orders" -> {
               Analytics.sendScreen(ScreenValue.HELP_SUPPORT_ORDERS_TRACK.screenName)
                this.findNavController().navigate(
                    NavigationDirections.toOrders()
                )
            }
            "app_feedback" ->{
                this.findNavController().navigate(
                    HelpDirections.toFeedbackAction()
                )

                Analytics.sendScreen(ScreenValue.HELP_SUPPORT_RATING.screenName)
            }

            else -> {
                // Any other id maps to its analytics screen. Ids not listed fall back to the
                // general help screen.
                val screenValue: ScreenValue = when (item.id) {
                    "mobile-help-top5" -> {
                        ScreenValue.HELP_SUPPORT_FAQ
                    }
                    "mobile-help-payments-promotions" -> {
                        ScreenValue.HELP_SUPPORT_PAYMENTS
                    }
                    "mobile-help-products" -> {
                        ScreenValue.HELP_SUPPORT_PRODUCTS
                    }
                    "mobile-help-orders-delivery" -> {
                        ScreenValue.HELP_SUPPORT_ORDERS_SHIPPING_INFO
                    }
                    "mobile-help-legal" -> {
                        ScreenValue.HELP_SUPPORT_LEGAL
                    }
                    "mobile-help-refunds-returns" -> {
                        ScreenValue.HELP_SUPPORT_RETURNS
                    }
                    "mobile-help-managing-my-account" -> {
                        ScreenValue.HELP_SUPPORT_MANAGE_ACCOUNT
                    }
                    else -> {
                        ScreenValue.HELP_SUPPORT
                    }
                }
                Analytics.sendScreenToSolraren(screenValue)

                val title = item.label
                val content = item.content
                // The section's content list is passed as an array, or as null when the section
                // has no content.
                val directions =
                    NavigationDirections.navigateToGenericHelp(
                        title,
                        content?.toTypedArray()
                    )

                this.findNavController().navigate(directions)
            }
        }
    }

    private fun loadContactView() {
        // The container is shown even when there are no contact options; only the query text's
        // visibility depends on them.
        binding.helpContactContainer.visibility = View.VISIBLE
        context?.let { context ->
            val contactOptions = CountryCache.getAppConfig(context).validContactOptions
            val buttonList = mutableListOf<MaterialButton>()
            if (contactOptions.size > 0) {
                binding.queryText.visibility = View.VISIBLE
                for (options in contactOptions) {
                    // Options are lowercased with the root locale before they are matched against
                    // the ContactType values. Null or unmatched options add no button.
                    when (options?.option?.lowercase(Locale.ROOT)) {
                        ContactType.WHATSAPP.value -> {
                            val whatsAppButtonText = resources.getString(R.string.social_login_title_whatsapp)
                            buttonList.add(
                                createContactButton(
                                    R.drawable.ic_whatsapp,
                                    whatsAppButtonText,
                                    resources.getColor(R.color.whatsAppColor)
                                ) { HtmlUtils.openUrl(options.link, context) })
                        }
                        ContactType.FACEBOOK.value -> {
                            val button =
                                resources.getString(R.string.Social_login_title_Facebook)
                            buttonList.add(
                                createContactButton(
                                    R.drawable.ic_fb, button,
                                    resources.getColor(R.color.facebook)
                                ) { HtmlUtils.openUrl(options.link, context) })
                        }
                        ContactType.TWITTER.value -> {
                            val textBtn = resources.getString(R.string.social_twitter)
                            buttonList.add(
                                createContactButton(
                                    R.drawable.ic_twitter_solid_base, textBtn,
                                    resources.getColor(R.color.twitter)
                                ) { HtmlUtils.openUrl(options.link, context) })
                        }
                    }
                }
            } else {
                // INVISIBLE keeps the text's space in the layout, unlike GONE.
                binding.queryText.visibility = View.INVISIBLE

            }
            val container = binding.contactLayout
            // Clearing first keeps repeated calls from stacking rows from earlier calls.
            container.removeAllViews()
            var row = createRow()
            // Buttons go two per row. With three buttons, index 0 enters row one, and odd index 1
            // adds row one and starts row two. Index 2 joins row two, which is then added because
            // it holds the last item.
            buttonList.forEachIndexed { index, button ->
                row.addView(button)
                if (index % 2 != 0) {
                    container.addView(row)
                    row = createRow()
                }
                if (index == buttonList.size - 1) { // last item on the list;
                    container.addView(row)
                }
            }
        }
    }

    private fun createRow(): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        // A weight sum of 2 matches the two buttons per row, though the buttons themselves use
        // fixed widths with zero weight.
        row.weightSum = 2f
        row.gravity = Gravity.CENTER
        return row
    }

    private fun initViewModel() {
        val factory = AppModule.provideHelpViewModelFactory(requireContext())
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this, factory).get(HelpViewModel::class.java)
    }

    /**
     * Shows the message ErrorHandler derives from the throwable, with the view model's retry
     * lambda as the action.
     */
    fun showError(e: Throwable?, onRetry: () -> Unit) {
        hideZeroState()
        binding.helpZeroStateView.showError(
            ErrorHandler.getErrorMessage(context, e),
            action = onRetry
        )
    }

    private fun createContactButton(
        iconRes: Int,
        text: String,
        color: Int,
        listener: () -> Unit
    ): MaterialButton {

        // Wrapping the context applies the button theme overlay, so a button built in code gets
        // materialButtonStyle theming.
        val contactButton = MaterialButton(
            MaterialThemeOverlay.wrap(requireContext(), null, R.attr.materialButtonStyle,
                R.style.materialButtonTheme)
        )
        // The two literals compared differ, so the second values apply. Sizes in dp are multiplied
        // by display density and truncated: at density 2.75 the 50dp height becomes 137px and the
        // 160dp width becomes 440px.
        val dipsToIntPixels = ((if ("mainbrand" == "pap") 40 else 50) * contactButton.resources.displayMetrics.density).toInt()
        val buttonWidth: Int = ((if ("mainbrand" == "pap") 150 else 160) * contactButton.resources.displayMetrics.density).toInt()
        val drawablePadding: Int =
            (2 * contactButton.resources.displayMetrics.density).toInt()
        val horizontalMargin: Int = (4 * contactButton.resources.displayMetrics.density).toInt()
        val textSizeInSP = if ("mainbrand" == "pap") 10f else 14f


        contactButton.text = text
        contactButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeInSP)
        val whatsappIcon = ContextCompat.getDrawable(requireContext(), iconRes)

        contactButton.setBackgroundColor(color)
        contactButton.setTextColor(contactButton.resources.getColor(R.color.white))
        // When shouldTintIcons returns true, the icon is tinted white with SRC_ATOP to match the
        // white text.
        if (shouldTintIcons()) {
            whatsappIcon?.colorFilter =
                PorterDuffColorFilter(
                    contactButton.resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
        }
        contactButton.icon = whatsappIcon
        whatsappIcon?.setBounds(
            drawablePadding,
            drawablePadding,
            drawablePadding,
            drawablePadding
        )
        contactButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        // Square corners and no state list animator, so the button shows no press elevation
        // animation.
        contactButton.cornerRadius = 0
        contactButton.stateListAnimator = null



        // Zero weight keeps the fixed width instead of stretching the button to share the row.
        val layoutParams = LinearLayout.LayoutParams(
            buttonWidth, dipsToIntPixels,
            0.0f
        )

        layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0)
        contactButton.layoutParams = layoutParams
        contactButton.setOnClickListener {
            listener()
        }
        return contactButton
    }
}
