/*
 * Shows a ranked leaderboard from the activity-scoped PedometerViewModel. onCreateView inflates
 * the data-binding layout. onViewCreated gets the view model, registers observers and sets up the
 * toolbar with the navigation controller. The observers fill the header from the customer rank and
 * challenge period, fill the list from the leaderboard, and turn the zero-state view into an error
 * panel when the view model emits SHOW_ERROR. setupObservers needs viewModel to be assigned first.
 */
package com.lanvetro.app.home.profile.pedometer.leaderboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.pedometer.PedometerViewModel
import com.lanvetro.app.home.profile.pedometer.State
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoard
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer
import com.gpshopper.boohooman.R
import app.databinding.LeaderboardBinding
import app.di.AppConstants
import app.di.AppModule
import app.leaderboard.LeaderBoardAdapter
import leaderboard.LeaderBoardFragmentArgs
import app.ui.DateUtils
import app.ui.ifAllNotNull

class LeaderBoardFragment : Fragment() {

    private lateinit var binding: LeaderboardBinding
    private val args by navArgs<LeaderBoardFragmentArgs>()

    private lateinit var viewModel: PedometerViewModel

    private fun setupObservers() {
        // An asset already held by the shared view model wins; the navigation argument is used
        // only when that value is null or blank, and it is set before loadCustomerRank is called.
        viewModel.pedometerAsset?.let {
            if (it.isBlank()) {
                viewModel.pedometerAsset = args.asset
            }
        } ?: run {
            viewModel.pedometerAsset = args.asset
        }
        viewModel.loadCustomerRank().observe(viewLifecycleOwner) { bindCustomer(it) }
        viewModel.leaderBoard.observe(viewLifecycleOwner) { populateTheLeaderboard(it) }
        viewModel.state.observe(viewLifecycleOwner) {
            // take() may return null, which ends the callback; only SHOW_ERROR gets a reaction and
            // every other state is ignored.
            val value: State = it.take() ?: return@observe
            when (value) {
                State.SHOW_ERROR -> showError()
                else -> {}
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leader_board, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewModel is lateinit and is assigned only inside this block, so observers and toolbar
        // setup happen only when the fragment has a context.
        context?.let {
            // Scoped to the activity, so this is the pedometer screen's view model, with its asset
            // and challenge period.
            val factory = ViewModelProvider(requireActivity(), AppModule.provideViewModelFactory(it))
            viewModel = factory.get(PedometerViewModel::class.java)
            setupObservers()

            //Setup toolbar
            val toolbar = binding.appBar.toolbar
            val controller: NavController = findNavController()
            // Destinations listed in AppConstants.navItemIds count as top-level, so the toolbar
            // shows no up arrow on them.
            val appBarConfiguration = AppBarConfiguration(AppConstants.navItemIds)

            toolbar.setupWithNavController(controller, appBarConfiguration)

            (activity as? HomeActivity)?.setupToolbar(toolbar)
            if (activity is AppCompatActivity) {
                (activity as AppCompatActivity).supportActionBar?.title =
                    getString(R.string.leader_board_title)
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    private fun populateTheLeaderboard(it: LeaderBoard) {
        // The list and header are bound only when both customerList and currentCustomerRank are
        // non-null; otherwise the earlier contents stay on screen.
        ifAllNotNull(it.customerList, it.currentCustomerRank) { dataSet, rank ->
            with(binding.recyclerView) {
                adapter = LeaderBoardAdapter(dataSet, rank)
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(
                    DividerItemDecoration(
                        context,
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
            // The list size is passed as a string, so a list of 25 customers gives "25" as the
            // first format argument, followed by the leaderboard's roundedSize text.
            binding.nameText.text = requireContext().getString(
                R.string.leader_board_count,
                it.customerList?.size.toString(),
                it.roundedSize(requireContext())
            )
        }
    }

    private fun bindCustomer(it: LeaderBoardCustomer) {
        // A missing challenge period or a null or empty end date shows "0"; otherwise the title is
        // the day count DateUtils.daysBetween returns for the end date and null.
        if (viewModel.challengePeriod.value?.end.isNullOrEmpty()) {
            binding.title = "0"
        } else {
            viewModel.challengePeriod.value?.end?.let {
                binding.title = DateUtils.daysBetween(it, null).toString()
            }
        }
        binding.customer = it
    }

    private fun showError() {
        with(binding.zeroState) {
            // The zero-state view is hidden before showError is called on it. The OK button
            // navigates up, leaving this screen. With no context, both strings passed are null.
            hide()
            val context: Context? = this@LeaderBoardFragment.context
            showError(
                context?.getString(R.string.Somethingwent_wrong_Please_try_again_later),
                context?.getString(R.string.generic_dialog_btn_ok),
                action = {
                    this@LeaderBoardFragment.findNavController().navigateUp()
                }
            )
        }
    }

}
