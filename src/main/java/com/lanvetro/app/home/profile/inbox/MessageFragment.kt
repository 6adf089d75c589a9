/*
 * Shows one inbox message that arrives as a JSON navigation argument: it binds the message to the
 * layout, reports a dated screen view to analytics and sets up the message's action buttons.
 * onCreateView parses the message and calls setUpPrimaryButton. That method reads the category
 * from the raw push data to pick the primary button's label and target, and shows a share button
 * when a share URL exists. onViewCreated installs the layout's toolbar as the action bar, and
 * onResume shows it.
 */
package com.lanvetro.app.home.profile.inbox

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.push.RichPushNotificationPayload.NotificationCategory
import com.lanvetro.app.views.fragment.BottomNavFragment
import com.lanvetro.mobile.service.retro.model.inbox.Message
import com.google.gson.Gson
import com.gpshopper.boohooman.HomeNavigationDirections
import com.gpshopper.boohooman.NavigationTargets
import com.gpshopper.boohooman.R
import com.gpshopper.boohooman.databinding.FragmentMessageBinding
import com.gpshopper.boohooman.home.profile.inbox.MessageFragmentArgs
import com.gpshopper.boohooman.ui.minigame.player.GameLauncher
import com.gpshopper.boohooman.util.DateParser
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.text.SimpleDateFormat
import java.util.Locale

class MessageFragment : BottomNavFragment() {

    override fun getNavigationItemId() = 4
    val navArgs: MessageFragmentArgs by navArgs()

    private lateinit var binding: FragmentMessageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false)
        // If messageJson is null or Gson returns null, nothing is bound, no buttons are set and no
        // analytics fires, but the inflated layout is still returned.
        navArgs.messageJson?.also { messageJson ->
            Gson().fromJson(messageJson, Message::class.java)?.also { message ->
                binding.message = message
                setUpPrimaryButton(message)
                // The screen is tracked only when the creation date parses. Locale.ROOT keeps the
                // eight-digit year-month-day stamp the same on every device locale.
                DateParser.parseCampaignCreationDate(message.campaignCreationDate)
                    ?.also { date ->
                        val timeStamp = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(date)
                        // The MESSAGE template is filled with the timestamp first and the title
                        // second.
                        val screenName = String.format(ScreenValue.MESSAGE.screenName, timeStamp, message.title)
                        Analytics.trackScreen(screenName)
                    }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This cast is unchecked, unlike the safe cast in onViewCreated.
        val homeActivity = (activity as HomeActivity)
        homeActivity.supportActionBar?.apply {
            show()
        }
    }

    /**
     * The binding's toolbar becomes the host's action bar only when the host is a HomeActivity;
     * any other host skips this.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity)?.setSupportActionBar(binding.appBar.toolbar)
    }

    fun setUpPrimaryButton(message: Message) {
        // Without raw message data the method returns early. The primary button keeps its layout
        // text and gets no click handler, and the share button is left as the layout defines it.
        val data = message.gcmPushInboxItem.rawMessage?.data ?: return

        binding.primaryButton.apply {
            // Categories that fromCategory does not map to these three cases fall through to the
            // product-list branch.
            when(NotificationCategory.fromCategory(data.category)) {
                NotificationCategory.PREMIER_PROMO -> {
                    text = context.getString(R.string.premier_notify_button)
                    onClick {
                        findNavController().navigate(HomeNavigationDirections.navigateToPremier(NavigationTargets.premierTarget()))
                    }
                }
                NotificationCategory.TEASER -> {
                    text = context.getString(R.string.teaser_view_button)
                    onClick {
                        // Pops back to the home destination and keeps it on the stack.
                        findNavController().popBackStack(R.id.nav_item_home, false)
                    }
                }
                NotificationCategory.MINI_GAME -> {
                    text = context.getString(R.string.play_now_button)
                    onClick {
                        val gameUrl = data.gameData?.url
                        // Missing gameData passes a null URL and false to the launcher.
                        val addGameCustomerId = data.gameData?.addGameCustomerID ?: false
                        GameLauncher.launch(binding.root.context, gameUrl, addGameCustomerId = addGameCustomerId)
                    }
                }
                else -> {
                    // PROMO_1 is matched by its raw category name for the shorter label. Every
                    // category in this branch opens the product list with that category and its
                    // title.
                    text = when(data.category) {
                        NotificationCategory.PROMO_1.categoryName -> context.getString(R.string.shop)
                        else -> context.getString(R.string.shop_now)
                    }
                    onClick {
                        val directions = HomeNavigationDirections.navigateToPlp()
                        directions.setCategory(data.category)
                        directions.setCategoryTitle(data.categoryTitle)
                        findNavController().navigate(directions)
                    }
                }
            }
        }

        // The share button is only ever made visible here. On tap it opens a plain-text chooser
        // carrying the share URL.
        if (data.shareUrl != null) {
            binding.secondaryButton.visibility = View.VISIBLE
            binding.secondaryButton.onClick {
                ShareCompat.IntentBuilder.from(activity as Activity)
                    .setType("text/plain")
                    .setChooserTitle(R.string.Share_using)
                    .setText(data.shareUrl)
                    .startChooser()
            }
        }
    }
}
