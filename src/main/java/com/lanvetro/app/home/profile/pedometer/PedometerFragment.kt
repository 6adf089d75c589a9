/*
 * Runs one step-challenge screen: it loads the challenge named by the navigation argument into an
 * activity-scoped view model, then reacts to that model's LiveData streams. When the challenge
 * period arrives, its dates are checked and the user is sent through a chain of gates before steps
 * are read: join confirmation, activity-recognition permission on Android 10 and later, Google Fit
 * availability, and Google Fit read permission. Each step count is shown and handed back to the
 * view model, and challenge updates then rebuild the tabs, the goal text and the circular progress
 * indicator. One-shot state events drive the dialogs, the leaderboard menu and navigation away
 * from the screen.
 */
package com.lanvetro.app.home.profile.pedometer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.utils.showActivityPermissionDialog
import com.lanvetro.app.utils.showPedometerPermissionDialog
import com.lanvetro.mobile.service.retro.model.pedometer.ChallengePeriod
import com.gpshopper.boohooman.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.material.tabs.TabLayout
import app.databinding.PedometerFragmentBinding
import app.di.AppConstants
import app.di.AppModule
import app.di.AppPrefs
import app.di.NavigationDirections
import androidx.appcompat.app.AlertDialog
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import navargs.PedometerFragmentArgs
import app.ui.hasPermission
import app.ui.DateUtils
import app.ui.OneShot
import app.ui.StringUtils
import app.ui.ifAllNotNull

class PedometerFragment : Fragment() {

    /**
     * contentAssetId identifies the challenge. It is passed to loadPedometer, compared with the
     * stored challenge uid to decide whether the user has already joined, and used as the
     * leaderboard destination argument.
     */
    private val args: PedometerFragmentArgs by navArgs()

    /**
     * Read-only access to aggregated step deltas. The same instance is used to check permissions,
     * to request the Fit account and to read steps, so the scope that is granted matches the scope
     * that is read.
     */
    private val fitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .build()

    /**
     * Assigned in onViewCreated through the activity's ViewModelProvider, so its scope is the
     * activity rather than this fragment's view.
     */
    private lateinit var viewModel: PedometerViewModel
    /**
     * Caches the inflated root so that onCreateView hands back the same view and binding every
     * time the fragment's view is recreated.
     */
    private var rootView: View? = null
    private lateinit var binding: PedometerFragmentBinding

    /**
     * Called only for the LEADER_BOARD_AVAILABLE state, so the pedometer menu stays hidden until
     * the view model reports that a leaderboard exists.
     */
    private fun enableOptionsMenu() {
        setHasOptionsMenu(true)
    }

    /**
     * Last gate before syncing. When Fit is unavailable, a non-cancelable dialog forces a choice.
     * Positive stops the repository and leaves the screen. Negative opts out of the challenge: it
     * clears the stored uid and the last reported count, logs the opt-out, clears the repository
     * and leaves.
     */
    private fun checkFitAndStart() {
        if (!viewModel.isFitnessAvailable) {
            context?.let { context ->
                activity?.let { activity ->
                    if (!activity.isFinishing) {
                        // The isFinishing check keeps the dialog from being attached to an
                        // activity that is going away.
                        AlertDialog.Builder(context)
                            .setTitle(R.string.generic_dialog_title_error)
                            .setMessage(R.string.step_challenge_Android_Google_Fit_Required)
                            .setPositiveButton(R.string.feedback_rate_on_store_possitive) { dialog, _ ->
                                dialog.dismiss()
                                viewModel.stopRepo()
                                // Pops only while the pedometer is still the current destination,
                                // so a late callback cannot pop some other screen.
                                if (findNavController().currentDestination?.id == R.id.pedometer) {
                                    findNavController().popBackStack()
                                }
                            }
                            .setNegativeButton(R.string.feedback_rate_on_store_negative) { dialog, _ ->
                                dialog.dismiss()
                                // A blank uid means the user has not joined.
                                // updateChallengeDetails then fails its uid match and offers the
                                // join dialog again.
                                AppPrefs.forContext(context).stepChallengeUid = ""
                                AppPrefs.forContext(context).analyticsLastReportedStepCount = 0
                                Analytics.create(context).logChallengeOptOut()
                                viewModel.clearRepo()
                                if (findNavController().currentDestination?.id == R.id.pedometer) {
                                    findNavController().popBackStack()
                                }
                            }
                            .setCancelable(false)
                            .show()
                    }
                }
            }
        } else {
            startFitSync()
        }
    }

    /** The user went to the system settings: leave, and check again when the screen is opened. */
    fun handleSettingsOpened() {
        if (findNavController().currentDestination?.id == R.id.pedometer) {
            findNavController().popBackStack()
        }
    }

    /**
     * Resumes the flow at the Fit availability check and skips the activity-recognition check.
     */
    fun handlePermissionsGranted() {
        checkFitAndStart()
    }

    /**
     * ACTIVITY_RECOGNITION only needs a runtime check from API 29 (Q) onward. Older versions go
     * straight to the Fit check. If context is null, nothing happens.
     */
    private fun checkPermissions() {
        context?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!hasPermission(it, Manifest.permission.ACTIVITY_RECOGNITION)) {
                    // The callback passed to the permission dialog counts as an opt-out: it logs
                    // the opt-out and leaves the screen.
                    showPedometerPermissionDialog(it, callback = {
                        Analytics.create(it).logChallengeOptOut()
                        if (findNavController().currentDestination?.id == R.id.pedometer) {
                            findNavController().popBackStack()
                        }
                    })
                } else {
                    checkFitAndStart()
                }
            } else {
                checkFitAndStart()
            }
        }
    }

    /**
     * Gives each tab a custom_tab_layout view labelled "label (count)". Tab 0 counts remaining
     * challenges and tab 1 counts completed ones, so three remaining challenges produce "label
     * (3)". Tab 0 is always bold, hides its divider and turns grey when its list is empty. The
     * selection listener is then registered again.
     */
    private fun setupTabs() {
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val inflater = LayoutInflater.from(context)
            val tabRel = inflater.inflate(R.layout.custom_tab_layout, binding.tabLayout, false) as RelativeLayout
            val tabTitle = tabRel.findViewById<TextView>(R.id.tab_title)!!
            // Stays 0 when the matching list is null and for any tab past position 1.
            var count = 0

            tab?.let { it ->
                when (it.position) {
                    0 -> {
                        count = viewModel.remainingChallenges.value?.size ?: 0
                        tabRel.findViewById<View>(R.id.divider)!!.visibility = View.GONE
                        val font =
                            ResourcesCompat.getFont(binding.tabLayout.context, R.font.category_tab_section_font)
                        tabTitle.setTypeface(font, Typeface.BOLD)

                        // Compared with true so that a null list does not grey the tab out.
                        if (viewModel.remainingChallenges.value?.isEmpty() == true) {
                            tabTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.pedometer_tab_disabled))
                        }
                    }
                    1 -> {
                        count = viewModel.completedChallenges.value?.size ?: 0
                    }
                }
                // Brand check on the build's client name; only the nastygal brand title-cases tab labels
                if ("boohooman" == "nastygal") {
                    tabTitle.text = StringUtils.toTitleCase(String.format("%s (%s)", it.text, count), allCaps = false)
                } else {
                    tabTitle.text = String.format("%s (%s)", it.text, count)
                }
                // Replacing customView on every call is what refreshes the counts, because
                // setupTabs runs again after each challenge update.
                it.customView = tabRel
            }
        }

        // Cleared first because setupTabs runs repeatedly. Without this, listeners would pile up,
        // and each selection would rebuild the content and send the screen analytics once per
        // listener.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                val tabText: TextView? = customView?.findViewById(R.id.tab_title)
                tabText?.setTypeface(
                    context?.let { ResourcesCompat.getFont(it, R.font.category_tab_section_font) },
                    Typeface.BOLD
                )

                // Switching tabs rebuilds the list for the new position.
                showTabContent(tab.position)

                when (tab.position) {
                    0 -> Analytics.sendScreenToSolraren(ScreenValue.PEDOMETER_CHALLENGES)
                    1 -> Analytics.sendScreenToSolraren(ScreenValue.PEDOMETER_COMPLETED)
                }
            }

            // Only the font weight goes back to normal. The tab 0 grey colour set in setupTabs is
            // left as it is.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                val tabText: TextView? = customView?.findViewById(R.id.tab_title)
                tabText?.setTypeface(
                    context?.let { ResourcesCompat.getFont(it, R.font.category_tab_section_font) },
                    Typeface.NORMAL
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * With Fit permission already granted, steps are read for the current challenge period, and
     * nothing is read while that period is still null. Without permission, Google Sign-In's
     * permission flow starts and its result comes back to onActivityResult.
     */
    private fun startFitSync() {
        context?.let {
            if (viewModel.hasPermissions(fitnessOptions)) {
                // This inner it is the ChallengePeriod and shadows the outer Context.
                viewModel.challengePeriod.value?.let {
                    viewModel.readSteps(it, fitnessOptions)
                }
            } else {
                GoogleSignIn.requestPermissions(
                    this@PedometerFragment,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    GoogleSignIn.getAccountForExtension(it, fitnessOptions),
                    fitnessOptions
                )
            }
        }
    }

    /**
     * viewSwitcher alternates between the challenges recycler and the summary view. With a
     * non-empty list, showNext runs only when the recycler is the next view, which brings it in.
     * With an empty list, it runs only when the recycler is not the next view, which shows the
     * summary. A null list leaves the screen unchanged.
     */
    private fun showTabContent(i: Int) {
        if (context == null) {
            return
        }

        binding.apply {
            if (i == 0) {
                viewModel.remainingChallenges.value?.let {
                    // The summary text is set before the branch so the empty view always matches
                    // the tab being shown.
                    summaryText.text = resources.getString(R.string.step_challenge_all_challenges_completed)
                    if (it.size > 0) {
                        if (R.id.challenges_recycler == viewSwitcher.nextView.id) {
                            viewSwitcher.showNext()
                        }
                        recycler.layoutManager = LinearLayoutManager(recycler.context)
                        // A new adapter is built each time with the current step count, or 0 when
                        // no count has arrived yet.
                        recycler.adapter = PedometerAdapter(it, viewModel.stepCount.value ?: 0)
                        recycler.adapter?.notifyDataSetChanged()
                    } else {
                        if (R.id.challenges_recycler != viewSwitcher.nextView.id) {
                            viewSwitcher.showNext()
                        }
                    }
                }
            } else {
                viewModel.completedChallenges.value?.let {
                    summaryText.text = resources.getString(R.string.step_challenge_no_challenge_completed)
                    if (it.size > 0) {
                        if (R.id.challenges_recycler == viewSwitcher.nextView.id) {
                            viewSwitcher.showNext()
                        }
                        recycler.layoutManager = LinearLayoutManager(recycler.context)
                        recycler.adapter = PedometerAdapter(it, viewModel.stepCount.value ?: 0)
                    } else {
                        if (R.id.challenges_recycler != viewSwitcher.nextView.id) {
                            viewSwitcher.showNext()
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound to viewLifecycleOwner so the observers are removed when the view is destroyed and are
     * not doubled when the cached view is reused.
     */
    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
        viewModel.challengePeriod.observe(viewLifecycleOwner) { updateChallengeDetails(it) }
        viewModel.pedometerTitle.observe(viewLifecycleOwner) { populateTitle(it) }
        viewModel.stepCount.observe(viewLifecycleOwner) { updateStepCount(it) }
        viewModel.challengesUpdated.observe(viewLifecycleOwner) { updateChallengeState(it) }
    }

    /**
     * The count is formatted with locale grouping, so 12345 becomes "12,345" in an English locale,
     * and then passed to updateChallenges. The scroll view is revealed even when the count is
     * null.
     */
    private fun updateStepCount(stepCount: Int?) {
        stepCount?.let {
            binding.subtitle.text = NumberFormat.getIntegerInstance().format(stepCount)
            viewModel.updateChallenges(it)
        }
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * The toolbar is wired to the nav controller with AppConstants.navItemIds as top-level
     * destinations, and the fallback listener returns false. The title and back icon are set
     * afterwards because setupWithNavController applies its own destination title and up icon.
     */
    private fun populateTitle(title: String) {
        (activity as? HomeActivity)?.setupToolbar(binding.appBar.toolbar)
        val navController = findNavController()

        val appBarConfiguration = AppBarConfiguration.Builder(AppConstants.navItemIds)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        NavigationUI.setupWithNavController(binding.appBar.toolbar, navController, appBarConfiguration)

        val appCompatActivity = activity as? AppCompatActivity
        appCompatActivity?.supportActionBar?.title = title
        binding.appBar.toolbar.setNavigationIcon(R.drawable.ic_back)
    }

    /**
     * Runs only for a non-null value. true refreshes the current tab and the tab labels, then
     * either shows the all-complete ring or the next goal, and hides the zero state. Any non-null
     * value then re-lays out the progress indicator.
     */
    private fun updateChallengeState(b: Boolean?) {
        b?.let {
            if (it) {
                showTabContent(binding.tabLayout.selectedTabPosition)
                setupTabs()
                if (viewModel.remainingChallenges.value?.size == 0) {
                    // With nothing left to do, the completed tab is selected and the ring is shown
                    // full at 100 of 100.
                    binding.tabLayout.getTabAt(1)?.select()
                    binding.goalText.text = String.format(
                        resources.getString(R.string.step_challenge_circle_progress_goal),
                        "0"
                    )
                    binding.progressIndicator.max = 100
                    binding.progressIndicator.progress = 100
                    binding.goalText.text =
                        resources.getString(R.string.step_challenge_circle_progess_all_challenges_complete)
                    binding.goalText.setTypeface(binding.goalText.typeface, Typeface.BOLD)
                    binding.subtitle.visibility = View.GONE
                    binding.goalText.setTextColor(resources.getColor(R.color.black))
                } else {
                    // The goal is the first remaining challenge's stepsToComplete. For example,
                    // 10000 is shown as "10,000" in the goal string.
                    val goal = NumberFormat.getInstance()
                        .format(viewModel.remainingChallenges.value?.firstOrNull()?.stepsToComplete)
                    binding.goalText.text = String.format(
                        resources.getString(R.string.step_challenge_circle_progress_goal),
                        goal
                    )
                    updateProgressBar()
                }
                binding.zeroState.hide()
            }

            layoutProgressBar()
        }
    }

    /**
     * The ring's maximum is the next challenge's target, or 0 when none is left, and the progress
     * is the step count. A target of 10000 with 2500 steps fills a quarter of the ring.
     */
    private fun updateProgressBar() {
        binding.progressIndicator.max = viewModel.remainingChallenges.value?.firstOrNull()?.stepsToComplete ?: 0
        viewModel.stepCount.value?.let {
            binding.progressIndicator.progress = it
        }
    }

    /**
     * The size comes from the display. The width and indicator size are 4/5 of the screen width,
     * with the division done first: 1080 px gives 1080/5 = 216, then 216*4 = 864. The height is a
     * third of the screen height, and the margins are 18 dp, so a density of 2.75 gives 49.5,
     * truncated to 49 px.
     */
    private fun layoutProgressBar() {
        val display = requireActivity().windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val margin = (18 * resources.displayMetrics.density).toInt()

        binding.progressIndicator.setIndicatorSize(size.x / 5 * 4)

        binding.progressIndicator.apply {
            layoutParams = ConstraintLayout.LayoutParams(size.x / 5 * 4, size.y / 3).apply {
                setMargins(0, margin, 0, margin)
                topToTop = ConstraintSet.PARENT_ID
                startToStart = ConstraintSet.PARENT_ID
                // The indicator is constrained to sit between the title and the tab bar.
                topToBottom = binding.title.id
                bottomToTop = binding.tabLayout.id
            }
        }
    }

    /**
     * The retry action calls startFitSync again, which re-checks permission before reading.
     */
    private fun showError() {
        binding.zeroState.hide()
        binding.zeroState.showError(
                text = context?.getString(R.string.Somethingwent_wrong_Please_try_again_later),
                actionText = context?.getString(R.string.generic_dialog_btn_ok),
                action = { startFitSync() }
        )
    }

    /**
     * Resets every stored step-challenge preference and the repository before showing the dialog,
     * so the stored state is already cleared even if the dialog never appears. OK pops the back
     * stack unless the current destination is home.
     */
    private fun handleChallengeEnded() {
        context?.let {
            binding.zeroState.hide()
            AppPrefs.forContext(it).apply {
                stepChallengeUid = ""
                profileStepDate = null
                isStepChallengeProfile = false
                profileStepNav = null
                analyticsLastReportedStepCount = 0
            }
            viewModel.clearRepo()
            activity?.let { activity ->
                if (!activity.isFinishing) {
                    AlertDialog.Builder(it)
                        .setMessage(R.string.step_challenge_warning_modal_challenge_ended)
                        .setPositiveButton(R.string.generic_dialog_btn_ok) { dialog, _ ->
                            if (findNavController().currentDestination?.id != com.dorsalin.sdk.R.id.home) {
                                findNavController().popBackStack()
                            }
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
    }

    /**
     * OK moves the user to the completed tab.
     */
    private fun showChallengeCompletedDialog() {
        context?.let {
            binding.zeroState.hide()
            activity?.let { activity ->
                if (!activity.isFinishing) {
                    AlertDialog.Builder(it)
                        .setTitle(R.string.step_challenge_challenge_completed_header)
                        .setMessage(R.string.step_challenge_challenge_completed_body)
                        .setPositiveButton(R.string.generic_dialog_btn_ok) { dialog, _ ->
                            dialog.dismiss()
                            binding.tabLayout.getTabAt(1)?.select()
                        }
                        .show()
                }
            }
        }
    }

    /**
     * Runs only when context, start and end are all non-null. Both dates must match "dd-MM-yyyy
     * HH:mm:ss", or the error state is shown. A stored uid equal to this challenge's id means the
     * user has already joined, so the permission chain starts. Otherwise the join dialog is shown:
     * accept starts the chain and clears the repository, and decline leaves the screen.
     */
    private fun updateChallengeDetails(challengePeriod: ChallengePeriod) {
        ifAllNotNull(context, challengePeriod.start, challengePeriod.end) { context, start, end ->
            val dateUtils = DateUtils
            if (dateUtils.isValidDateTime(end, "dd-MM-yyyy HH:mm:ss") &&
                dateUtils.isValidDateTime(start, "dd-MM-yyyy HH:mm:ss")
            ) {
                val uid = AppPrefs.forContext(context).stepChallengeUid
                // A blank stored uid never counts as joined.
                if (uid != "" && uid == args.contentAssetId) {
                    checkPermissions()
                } else {
                    showActivityPermissionDialog(
                        context,
                        start,
                        end,
                        args.contentAssetId,
                        positiveCallback = {
                            checkPermissions()
                            viewModel.clearRepo()
                        },
                        negativeCallback = {
                            if (findNavController().currentDestination?.id == R.id.pedometer) {
                                findNavController().popBackStack()
                            }
                        })
                }

                // java.time needs API 26. Older devices parse the same pattern with
                // SimpleDateFormat. Locale.ENGLISH keeps parsing independent of the device locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val format = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
                    // The end time carries no zone, so it is compared against the device's local
                    // clock. Once it has passed, the ended banner is shown.
                    if (LocalDateTime.now() > LocalDateTime.parse(end, format)) {
                        binding.errorBanner.warningText.text = getString(R.string.step_challenge_warning_modal_challenge_ended)
                        binding.errorBanner.root.visibility = View.VISIBLE
                        binding.summaryText.text = getString(R.string.step_challenge_no_challenge_completed)
                    }
                } else {
                    val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
                    if (Date().time > sdf.parse(end).time) {
                        binding.errorBanner.warningText.text = getString(R.string.step_challenge_warning_modal_challenge_ended)
                        binding.errorBanner.root.visibility = View.VISIBLE
                        binding.summaryText.text = getString(R.string.step_challenge_no_challenge_completed)
                    }
                }

                // Exactly 1 uses the one-day string, zero or less formats 0, and any other value
                // formats the number followed by a space.
                val daysBetween = dateUtils.daysBetween(end, null)
                if (daysBetween != null) {
                    when {
                        daysBetween == 1 -> {
                            binding.title.text = resources.getString(R.string.step_challenge_1_day_to_go)
                        }
                        daysBetween <= 0 -> {
                            // The format is cut down to the text before the first "(". If that
                            // text contains a ")", only the part after it is kept. For "%s LEFT
                            // (x)", the result is "%s LEFT ".
                            val title = StringUtils.toTitleCase(getString(R.string.profile_step_challenge_joined_days).substringBefore("(").substringAfter(")"), allCaps = true)
                            binding.title.text = String.format(title.toString(), 0)
                        }
                        else -> {
                            val title = StringUtils.toTitleCase(getString(R.string.profile_step_challenge_joined_days).substringBefore("(").substringAfter(")"), allCaps = true)
                            // daysBetween is evaluated a second time here to get the count that is
                            // shown.
                            binding.title.text = String.format(title.toString(), (dateUtils.daysBetween(end, null)).toString() + " ")
                        }
                    }
                }
            } else {
                showError()
            }
        }
    }

    private fun handleState(state: OneShot<State>) {
        // Any value not listed, including null, falls into the empty else branch.
        when (state.take()) {
            State.EXPIRED -> handleChallengeEnded()
            State.EXIT_TO_HOME -> findNavController().navigate(R.id.nav_item_home)
            State.LEADER_BOARD_AVAILABLE -> enableOptionsMenu()
            State.SHOW_LEADERBOARD -> {
                // A null contentAssetId means no navigation to the leaderboard happens.
                args.contentAssetId?.let {
                    val action = NavigationDirections.navigateToLeaderBoard(it)
                    findNavController().navigate(action)
                }
            }
            State.SHOW_ERROR -> showError()
            State.SUB_CHALLENGE_COMPLETED -> showChallengeCompletedDialog()
            else -> {
            }
        }
    }

    /**
     * Only resultCode is checked. An OK result goes back through startFitSync, which checks
     * permission again. Any other result shows the permission dialog, whose callback clears the
     * repository, logs the opt-out and leaves the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        context?.let {
            if (resultCode == Activity.RESULT_OK) {
                startFitSync()
            } else {
                showPedometerPermissionDialog(it, callback = {
                    viewModel.clearRepo()
                    Analytics.create(it).logChallengeOptOut()
                    if (findNavController().currentDestination?.id == R.id.pedometer) {
                        findNavController().popBackStack()
                    }
                })
            }
        }
    }

    /**
     * This is only invoked once enableOptionsMenu has called setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.pedometer_menu, menu)
    }

    /**
     * The layout is inflated once. Later calls return the cached root, so the binding and its
     * views survive across view recreations. The binding's lifecycle owner is the fragment itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            binding = PedometerFragmentBinding.inflate(inflater, container, false)
            binding.lifecycleOwner = this
            rootView = binding.root
        }
        return rootView!!
    }

    /**
     * Every menu item, whichever one it is, asks the view model for the leaderboard. The
     * SHOW_LEADERBOARD state handled in handleState is what navigates.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        viewModel.showLeaderBoard()
        return super.onOptionsItemSelected(item)
    }

    /**
     * The view model must be assigned before observeViewModel runs. The zero-state loading view is
     * shown before loadPedometer so it covers the screen until data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.sendScreenToSolraren(ScreenValue.PEDOMETER)

        val providePedometerViewModelFactory = AppModule.providePedometerViewModelFactory(requireContext())

        activity?.let {
            viewModel = ViewModelProvider(it, providePedometerViewModelFactory).get(PedometerViewModel::class.java)
            binding.zeroState.isLoading()
            viewModel.loadPedometer(args.contentAssetId)
        }
        observeViewModel()

        // The leave dialog puts its labels the other way round from the button roles: the positive
        // slot shows "no" and only dismisses, and the negative slot shows "yes" and leaves the
        // challenge.
        binding.actionButton.setOnClickListener {
            context?.let { context ->
                activity?.let { activity ->
                    if (!activity.isFinishing) {
                        AlertDialog.Builder(context)
                            .setTitle(R.string.step_challenge_leave_modal_header)
                            .setMessage(R.string.step_challenge_leave_modal_body)
                            .setPositiveButton(R.string.prompt_no) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setNegativeButton(R.string.prompt_yes) { dialog, _ ->
                                dialog.dismiss()
                                viewModel.userHasLeftTheStepChallenge()
                            }
                            .show()
                    }
                }
            }
        }

        binding.errorText.setOnClickListener {
            // The backslash escapes Kotlin's string template, so the key is the literal
            // "$canonical_url". Its value is the stored profileStepNav.
            val lp = LinkProperties().addControlParameter("\$canonical_url", AppPrefs.forContext(requireContext()).profileStepNav)
            // The shared text is the sharing description, or an empty string if there is none,
            // followed by the generated short link, sent as plain text through a chooser.
            val shareMessage = viewModel.sharingDescription.value ?: ""
            val shortUrl = context?.let { it1 -> BranchUniversalObject().getShortUrl(it1, lp) }
            activity?.let {
                ShareCompat.IntentBuilder.from(it)
                    .setType("text/plain")
                    .setChooserTitle(R.string.Share_using)
                    .setText("$shareMessage $shortUrl")
                    .startChooser()
            }
        }
    }

    companion object {
        /**
         * The request code passed to GoogleSignIn.requestPermissions in startFitSync.
         */
        private const val GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 898
    }
}
