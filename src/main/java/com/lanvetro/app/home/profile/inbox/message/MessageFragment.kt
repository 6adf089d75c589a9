/*
 * Displays one inbox message whose JSON arrives as a navigation argument: onViewCreated parses it
 * with Gson, builds a MessageViewModel from it, then asks the view model to set the message up and
 * track the view. The view model drives the screen through LiveData. Share events open a text
 * chooser, game URLs open through HtmlAssetView, and asset page ids load a LandingPageFragment as
 * a child. Premier promo bodies inflate an extra bound view, and state values go back, return home
 * or reveal the regular message body. Observers are attached before setupMessage and
 * trackViewInteraction run.
 */
package com.lanvetro.app.home.profile.inbox.message

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.landing.LandingPageFragment
import com.lanvetro.app.views.fragment.BottomNavFragment
import com.lanvetro.mobile.service.retro.model.inbox.Message
import com.google.gson.Gson
import com.gpshopper.boohooman.R
import app.databinding.FragmentMessageBinding
import app.databinding.PremierPromoMessageBinding
import app.di.AppModule
import app.inbox.PremierPromoBody
import message.MessageFragmentArgs
import app.ui.OneShot
import assetview.HtmlAssetView
import kotlin.Pair

class MessageFragment : BottomNavFragment() {

    override fun getSelectedTabIndex(): Int {
        return 4
    }

    lateinit var binding: FragmentMessageBinding
    lateinit var viewModel: MessageViewModel

    /**
     * Holds the message JSON written by InboxFragment.openMessage; it may be null.
     */
    private val args by navArgs<MessageFragmentArgs>()

    private fun onShareContent(text: OneShot<String>) {
        shareText(text)
    }

    private fun onStateChanged(state: MessageViewModel.ObservableState) {
        handleState(state)
    }

    private fun onUriChanged(uriPair: Pair<String, Boolean>) {
        openLink(uriPair)
    }

    private fun onChildPages(pageIds: Array<String>) {
        showLandingPage(pageIds)
    }

    private fun onNavigationChanged(navigation: OneShot<out NavDirections>) {
        navigateTo(navigation)
    }

    private fun onMessageChanged(promo: PremierPromoBody) {
        addMessageView(promo)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_message, container, false
        )
        return binding.root
    }

    /**
     * Hides the activity's support action bar each time this screen resumes.
     */
    override fun onResume() {
        super.onResume()
        (activity as HomeActivity)
            .supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? HomeActivity)?.setupToolbar(binding.appBar!!.toolbar)

        viewModel = ViewModelProvider(
            this,
            AppModule.provideMessageViewModelFactory(
                requireContext(),
                args.message?.let {
                    Gson().fromJson(
                        it,
                        Message::class.java
                    )
                }
            )
        )
            .get(MessageViewModel::class.java)

        // Lets the layout's binding expressions call into the view model.
        binding.viewModel = viewModel

        observeViewModel()
        // This runs on every view creation, so the message is set up again whenever the view is
        // re-created.
        viewModel.setupMessage()
        viewModel.trackViewInteraction()
    }

    fun addMessageView(promo: PremierPromoBody) {
        // The promo view is inflated without a parent, bound to both the shared view model and the
        // promo body, and then appended to frameContainer.
        val premierBinding = PremierPromoMessageBinding.inflate(LayoutInflater.from(context))
        premierBinding.messageViewModel = viewModel
        premierBinding.promo = promo
        binding.frameContainer.addView(premierBinding.root)
    }

    fun openLink(uriPair: Pair<String, Boolean>) {
        // The second value of the pair decides whether customer details are added to the URL.
        HtmlAssetView.UrlNavigator.openUrl(binding.root.context, uriPair.first, addCustomerDetails = uriPair.second)
    }

    /**
     * Opens the system share chooser with plain text only when take() returns a value.
     */
    fun shareText(text: OneShot<String>) {
        text.take()?.also {
            ShareCompat.IntentBuilder
                .from(activity as Activity)
                .setType("text/plain")
                .setChooserTitle(R.string.Share_using)
                .setText(it)
                .startChooser()
        }
    }

    /**
     * Navigates with the directions only when take() returns them.
     */
    fun navigateTo(navigation: OneShot<out NavDirections>) {
        navigation.take()?.also {
            findNavController().navigate(it)
        }
    }

    fun observeViewModel() {
        viewModel.shareUrlEvent.observe(viewLifecycleOwner) { onShareContent(it) }
        viewModel.observableState.observe(viewLifecycleOwner) { onStateChanged(it) }
        viewModel.gameUrlEvent.observe(viewLifecycleOwner) { onUriChanged(it) }
        viewModel.messageAssets.observe(viewLifecycleOwner) { onChildPages(it) }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { onNavigationChanged(it) }
        viewModel.premierPromoBody.observe(viewLifecycleOwner) {
            onMessageChanged(it)
        }
    }

    fun showRegularMessage() {
        binding.footerBinding.scrollView.visibility = View.VISIBLE
    }

    fun showLandingPage(pageIds: Array<String>) {
        // The landing page is added through the child fragment manager, so it lives inside this
        // fragment; commit() schedules the transaction instead of running it at once, and the
        // container is then made visible.
        val frag = LandingPageFragment.newInstanceWithAssets(pageIds, "")
        childFragmentManager.beginTransaction().add(binding.contentAsset.id, frag).commit()
        binding.contentAsset.visibility = View.VISIBLE
    }

    fun handleState(state: MessageViewModel.ObservableState) {
        when (state) {
            MessageViewModel.ObservableState.GO_BACK -> {
                // Back goes through the activity, so it follows the same path as the system back
                // button.
                activity?.onBackPressed()
            }
            MessageViewModel.ObservableState.GO_HOME -> {
                // With inclusive set to false, popBackStack removes everything above home and
                // keeps home on the stack.
                findNavController().popBackStack(R.id.nav_item_home, false)
            }
            MessageViewModel.ObservableState.SHOW_REGULAR_MESSAGE -> {
                // Regular messages reveal the footer scroll view.
                showRegularMessage()
            }
        }
    }
}
