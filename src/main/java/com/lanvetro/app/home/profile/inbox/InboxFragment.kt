/*
 * Shows the inbox screen by creating an InboxViewModel scoped to the fragment, binding it to the
 * layout and observing its LiveData streams, turning each emission into a UI change or a
 * navigation. Message lists fill a RecyclerView. State values switch between an error panel, an
 * empty-inbox panel or a jump to home. Click events serialize the chosen message to JSON before
 * navigating to the message screen. The view model must exist before onViewCreated calls
 * observeViewModel, so onCreateView creates it first, and deep-link and URL events are handed to
 * HomeActivity to open.
 */
package com.lanvetro.app.home.profile.inbox

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.views.fragment.BottomNavFragment
import com.lanvetro.mobile.service.retro.model.inbox.Message
import com.google.gson.Gson
import com.gpshopper.boohooman.R
import app.databinding.FragmentInboxBinding
import app.di.AppModule
import app.inbox.InboxAdapter
import inbox.InboxFragmentDirections
import app.inbox.InboxViewModel
import app.ui.AppBarElevation
import app.ui.BrandUtils
import app.ui.OneShot

class InboxFragment : BottomNavFragment() {

    /**
     * Returns the same index as MessageFragment, so the inbox and an opened message mark the same
     * bottom-navigation tab.
     */
    override fun getSelectedTabIndex(): Int {
        return 4
    }

    lateinit var binding: FragmentInboxBinding
    lateinit var viewModel: InboxViewModel

    private fun onStateChanged(state: ObservableState) {
        applyState(state)
    }

    private fun handleMessages(list: List<Message>) {
        showMessageList(list)
    }

    private fun handleMessageClick(message: Message?) {
        openMessage(message)
    }

    private fun handleOpenLink(url: String?) {
        (activity as HomeActivity).openUrl(url)
    }

    private fun handleUriEvent(uri: OneShot<String>?) {
        openUri(uri)
    }

    private fun handleUnreadCount(unreadCount: Int) {
        publishBadgeCount(unreadCount)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.trackScreen(ScreenValue.INBOX)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_inbox, container, false
        )

        // The owner is the fragment itself, so the view model outlives re-creation of the view;
        // AppModule supplies the factory that builds it from the context.
        viewModel = ViewModelProvider(
            this,
            AppModule.provideInboxViewModelFactory(
                requireContext()
            )
        ).get(InboxViewModel::class.java)

        binding.viewModel = viewModel
        // Needed for LiveData used in the layout's binding expressions to update the views.
        binding.setLifecycleOwner(this)
        // The empty/error panel starts hidden and is shown only once observableState reports
        // SHOW_ERROR or SHOW_NO_MESSAGES.
        binding.zeroState.hide()
        // The alternate brand drops the asset list entirely; every other brand shows it.
        binding.assetList.visibility = when (BrandUtils.isAlternate()) {
            true -> View.GONE
            else -> View.VISIBLE
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity)?.setupToolbar(binding.appBar.toolbar)

        // Runs here rather than in onCreateView because viewLifecycleOwner, which every observer
        // uses, is available only once the view has been created.
        observeViewModel()

        // Ties the app bar's elevation to the scroll position of the message list container.
        AppBarElevation.bindScrollElevation(binding.messagesScrollView,
            binding.appBar.appBar)
    }

    /**
     * Navigates only when the event is non-null and take() returns a string, which is parsed into
     * a Uri for the deep-link handler.
     */
    fun openUri(uri: OneShot<String>?) {
        uri?.take()?.also {
            (activity as HomeActivity).navigateToDeeplink(Uri.parse(it), null)
        }
    }

    fun openMessage(message: Message?) {
        message?.let {
            val action =
                InboxFragmentDirections.navigateToMessage()
            // The navigation argument is a string, so the message travels as Gson JSON, and
            // MessageFragment parses it back into a Message.
            val jsonString = Gson().toJson(it, Message::class.java)
            action.setMessage(jsonString)
            findNavController().navigate(action)
            // Clearing the event matters because LiveData replays its last value to the observer
            // added when this view is re-created on return, which would otherwise open the same
            // message again; the null then falls through the let in openMessage.
            viewModel.openMessage.value = null
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so observers are dropped when the view is destroyed
     * and added afresh by the next onViewCreated.
     */
    fun observeViewModel() {
        viewModel.observableState
            .observe(viewLifecycleOwner) {
                onStateChanged(
                    it
                )
            }
        viewModel.inboxLiveData
            .observe(viewLifecycleOwner) {
                handleMessages(
                    it
                )
            }
        viewModel.openMessage
            .observe(viewLifecycleOwner) {
                handleMessageClick(
                    it
                )
            }
        viewModel.openUrl
            .observe(viewLifecycleOwner) {
                handleOpenLink(
                    it
                )
            }
        viewModel.urlEvent
            .observe(viewLifecycleOwner) { uri ->
                handleUriEvent(uri)
            }
        viewModel.unreadCount.observe(viewLifecycleOwner) { unreadCount ->
            handleUnreadCount(unreadCount)
        }
    }

    fun showMessageList(messageList: List<Message>) {
        // A list arriving after an error or empty state hides that panel and brings the scroll
        // view back.
        binding.zeroState.hide()
        binding.messagesScrollView.visibility = View.VISIBLE
        with(binding.messagesRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            // The adapter receives its own mutable copy of the emitted list along with the view
            // model.
            adapter = InboxAdapter(
                messageList
                    .toMutableList(), viewModel
            )
        }
        // Load analytics run only after the adapter has been set.
        viewModel.trackLoad(messageList)
    }

    fun showError() {
        binding.zeroState.hide()
        // The OK button on the error panel navigates up, leaving the inbox.
        binding.zeroState.showError(
            text = context?.getString(R.string.Somethingwent_wrong_Please_try_again_later),
            actionText = context?.getString(R.string.generic_dialog_btn_ok),
            action = {
                findNavController().navigateUp()
            })
    }

    fun showNoMessages() {
        // The alternate brand shows a static mail icon at 40 by 40 dp, while the others play the
        // empty-inbox Lottie animation at 60 by 60 dp; no action button is offered.
        binding.zeroState.showError(
            text = resources.getString(R.string.inbox_nomessages),
            actionText = null,
            animationRes = if (BrandUtils.isAlternate()
            ) null else R.raw.lottie_empty_inbox,
            imageRes = if (BrandUtils.isAlternate()) R.drawable.ic_mail else null,
            dpWidth = if (BrandUtils.isAlternate()) 40 else 60,
            dpHeight = if (BrandUtils.isAlternate()) 40 else 60,
            action = null,
            errorBgColor = ContextCompat.getColor(requireContext(), R.color.emptyScreenBackground)
        )
        // Hiding the scroll view leaves only the empty panel on screen.
        binding.messagesScrollView.visibility = View.GONE
    }

    fun applyState(state: ObservableState) {
        when (state) {
            ObservableState.SHOW_ERROR -> {
                showError()
            }
            ObservableState.SHOW_NO_MESSAGES -> {
                showNoMessages()
            }
            ObservableState.GO_HOME -> {
                // Leaves the inbox for the home destination, using its navigation id.
                findNavController().navigate(R.id.nav_item_home)
            }
        }
    }
}
