/*
 * Shows a help topic chosen through navigation arguments as a list, with a loading view until
 * content arrives. onCreateView inflates the layout and builds the view model from those
 * arguments. onViewCreated sets up the toolbar, title and list, then observes the help state and
 * asks the view model to load.
 */
package com.lanvetro.app.home.profile.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HelpGenericHolderBinding
import app.di.AppModule
import app.help.GenericHelpFragmentArgs
import app.help.HelpAdapter
import app.help.HelpArgsViewModel
import app.ui.AppBarElevation
import app.ui.HtmlUtils
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.mobile.service.retro.model.ContentAssetResult

class GenericHelpFragment : Fragment()
{
    private val navArgs: GenericHelpFragmentArgs by navArgs()
    private lateinit var binding: HelpGenericHolderBinding

    private lateinit var viewModel: HelpArgsViewModel
    lateinit var adapter: HelpAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View?
    {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root.
        binding = HelpGenericHolderBinding.inflate(LayoutInflater.from(context))
        initViewModel()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        setupViews()

        // ZeroState shows the loading view, and Content hides it and fills the list. Any other
        // state leaves the screen as it is. The adapter must already exist, which is why
        // setupViews runs first.
        viewModel.helpState.observe(viewLifecycleOwner) {
            if (it == HelpArgsViewModel.HelpState.ZeroState)
                showZeroState()
            else if (it is HelpArgsViewModel.HelpState.Content)
            {
                hideZeroState()
                setHelpContent(it.content)
            }
        }

        viewModel.loadHelp()
    }

    private fun setupViews()
    {
        (activity as? HomeActivity)?.apply { setupToolbar(this@GenericHelpFragment.binding.appBar.toolbar) }
        (activity as? AppCompatActivity)?.supportActionBar?.title = HtmlUtils.parseHtml(navArgs.title ?: "").toString()
        this@GenericHelpFragment.binding.apply {
            helpListRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = HelpAdapter()
            helpListRecycler.adapter = adapter

            AppBarElevation.bindRecyclerElevation(helpListRecycler, appBar.appBar)
        }
    }

    private fun initViewModel()
    {
        // The factory is built from the navigation arguments. A ViewModelProvider scoped to this
        // fragment hands back the same view model while the fragment is retained.
        val helpRepo = AppModule.provideHelpArgsViewModelFactory(requireContext(), navArgs)

        viewModel = ViewModelProvider(this, helpRepo)[HelpArgsViewModel::class.java]
    }

    private fun setHelpContent(helpResult: ContentAssetResult)
    {
        adapter.submit(helpResult)
    }

    private fun showZeroState()
    {
        binding.genericHelpZeroStateView.showLoading()
    }

    private fun hideZeroState()
    {
        binding.genericHelpZeroStateView.hide()
    }
}
