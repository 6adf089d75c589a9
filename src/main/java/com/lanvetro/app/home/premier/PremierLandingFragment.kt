/*
 * Shows the landing screen for the premier membership and lets a user add it to the basket.
 * onCreateView sets up the binding and view model, and onViewCreated asks the view model to reload
 * data before observing three LiveData streams. uiState drives the layout through loading, error,
 * empty and success states, and the success state fills the toolbar, content list, action button,
 * UK product view, progress and FAQ section. loginPrompt and basketSuccess are one-shot signals
 * that the fragment clears after handling them. The added-to-bag footer and the floating footer
 * swap visibility: showing one hides the other.
 */
package com.lanvetro.app.home.premier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.PendingAction
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.lanvetro.app.zalmelin.adapter.ContentAssetAdapter
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.views.dialog.LoginPromptDialog
import com.gpshopper.boohooman.R
import androidx.core.content.ContextCompat
import app.databinding.PremierLandingPageBinding
import app.di.AppConstants
import app.di.AppModule
import app.di.NavigationDirections
import app.error.handling.ErrorHandler
import app.premier.PremierData
import premier.PremierLandingFragmentArgs
import app.premier.PremierState
import app.premier2.PremierTermsView
import app.premier2.PremierView
import app.recycler.EdgeSpacingDecoration
import app.ui.ContextUtils
import app.ui.AppBarElevation
import app.ui.BrandUtils.isBoohoomanBrand

class PremierLandingFragment : Fragment() {
    /**
     * Set in onCreateView. Any use before that throws, so every observer and click handler depends
     * on onCreateView having run.
     */
    lateinit var viewModel: PremierLandingViewModel
    lateinit var binding: PremierLandingPageBinding
    private val navArgs by navArgs<PremierLandingFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PremierLandingPageBinding.inflate(inflater, container, false)
        val factory = AppModule.provideSyncService(inflater.context)
        // Scoped to this fragment, so the same view model is returned while the fragment lives and
        // survives view recreation.
        viewModel = ViewModelProvider(this, factory)[PremierLandingViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reload is requested before the observers attach. LiveData still delivers its latest
        // value to an observer that attaches later, so the first state is not missed.
        viewModel.reloadPremierData()

        // Tied to viewLifecycleOwner, so callbacks stop once the view and its binding are
        // destroyed.
        viewModel.loginPrompt.observe(viewLifecycleOwner, ::onShowLoginPrompt)
        viewModel.basketSuccess.observe(viewLifecycleOwner, ::onShowAddedPrompt)
        viewModel.uiState.observe(viewLifecycleOwner, ::handleUiState)
    }

    /**
     * On true, an activity that implements PendingAction gets a completion that calls
     * onSuccessfulLogin after login, and then the dialog is shown. With no activity, the dialog is
     * skipped but the prompt is still cleared.
     */
    private fun onShowLoginPrompt(show: Boolean) {
        if (show) {
            activity?.let { activity ->
                (activity as? PendingAction)?.setCompletion {
                    viewModel.onSuccessfulLogin()
                }
                LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.PREMIER, activity)
            }

            // Cleared only after a true value, for the same reason as clearBasketSuccess below.
            viewModel.clearLoginPrompt()
        }
    }

    private fun onShowAddedPrompt(added: Boolean) {
        if (added) {
            // Hide a float footer if basket added
            binding.floatingFooter.visibility = View.GONE
            hideZeroState()
            ThreadUtils.runOnUiThread { showAddedFooter() }
            (activity as? HomeActivity)?.viewModel?.refreshBasket()
            // Cleared only after a true value: clearing on false would set the value again while
            // it is being delivered, and LiveData would deliver it without end.
            viewModel.clearBasketSuccess()
        }
    }

    private fun showAddedFooter() {
        val successLayout = binding.addedToBasket.successLayout
        binding.addedToBagFooter.visibility = View.VISIBLE
        successLayout.visibility = View.VISIBLE
        binding.addedToBasket.animationView.playAnimation()
        binding.addedToBasket.successProductLabel.text = AppConstants.brandName
        // Listeners are reassigned on each show, so every one of them calls resetAddedFooter
        // before it acts.
        binding.addedToBasket.addToBasketClose.setOnClickListener { onFooterDismissClicked(it) }
        binding.addedToBasket.successViewBagButton.setOnClickListener { onBagClicked(it) }
        binding.addedToBasket.successCheckoutButton.setOnClickListener { onCheckoutClicked(it) }
    }

    private fun onFooterDismissClicked(view: View) {
        resetAddedFooter()
    }

    private fun onBagClicked(view: View) {
        resetAddedFooter()
        // Uses this fragment's own nav controller, while checkout below looks up the controller of
        // the main_content host through the activity.
        NavHostFragment.findNavController(this).navigate(R.id.nav_item_bag)
    }

    private fun onCheckoutClicked(view: View?) {
        resetAddedFooter()
        Navigation
            .findNavController(ContextUtils.getActivity(binding.root.context), R.id.main_content)
            .navigate(R.id.checkout)
    }

    /**
     * Public, so code outside this fragment can hide the footer. The work is posted through
     * ThreadUtils.runOnUiThread, like the show path.
     */
    fun resetAddedFooter() {
        ThreadUtils.runOnUiThread { hideAddedFooter() }
    }

    /**
     * Undoes showAddedFooter and restores the floating footer that onShowAddedPrompt hid.
     */
    private fun hideAddedFooter() {
        val basketView = binding.addedToBasket
        basketView.animationView.cancelAnimation()
        basketView.successLayout.visibility = View.GONE
        binding.addedToBagFooter.visibility = View.GONE
        binding.floatingFooter.visibility = View.VISIBLE
    }

    private fun handleUiState(state: PremierState) {
        when (state) {
            PremierState.Loading -> showLoadingState()
            is PremierState.Empty -> {
                // navigateUp runs first, so this landing page is popped before the product page
                // for the brand opens rather than left beneath it.
                NavHostFragment.findNavController(this).navigateUp()
                NavHostFragment.findNavController(this).navigate(NavigationDirections.navigateToPdp(AppConstants.brandName))
            }
            is PremierState.RetryableError -> {
                hideZeroState()
                showError(state.error, state.onRetry)
            }

            is PremierState.Error -> {
                hideZeroState()
                showErrorDialog(state.error)
            }

            is PremierState.Success -> {
                // Each success rebuilds every section, so the helpers below clear or reset their
                // views before adding to them.
                setupToolbar(state.data.title)
                hideZeroState()
                showZalmeLin(state.data.assets)
                updateAddToBagButton(state.data)
                showUkProductView(state.data)
                updatePremierProgress(state.data)
                updateTermsAndConditions(state.data.faqId)
            }
        }
    }

    /**
     * Checks run in priority order. A member whose basket also holds premier sees the
     * already-applied text, and a user with premier in the basket sees the already-in-bag text.
     * Only a user who is neither gets an enabled button. The click listener is set only in that
     * last branch, and disabled buttons do not fire clicks.
     */
    fun updateAddToBagButton(data: PremierData) {
        // User is premier member button will say as `Already applied`
        if (data.isPremierMember()) {
            binding.premierActionButton.text = String.format(
                binding.root.context.getString(R.string.s_ALREADY_APPLIED), AppConstants.brandName
            )
            binding.premierActionButton.isEnabled = false
        } else if (data.hasPremierInBasket) {
            binding.premierActionButton.text = String.format(
                binding.root.context.getString(R.string.s_is_already_in_bag), AppConstants.brandName
            )
            binding.premierActionButton.isEnabled = false
        } else {
            binding.premierActionButton.text = String.format(
                binding.root.context.getString(R.string.premier_add_to_bag_cta), AppConstants.brandName
            )
            binding.premierActionButton.isEnabled = true
            // Set up add to bag
            binding.premierActionButton.setOnClickListener {
                onAddToBagClicked(data, it)
            }
        }
    }

    /**
     * The view model decides whether to add to the basket or to emit loginPrompt. A success comes
     * back through basketSuccess.
     */
    private fun onAddToBagClicked(data: PremierData, it: View) {
        viewModel.addPremierIfLoggedIn(data)
    }

    fun showUkProductView(data: PremierData) {
        // Cleared first, so a repeated success never stacks PremierView instances and a member
        // ends with an empty container.
        binding.eligibilityContainer.removeAllViews()

        // User is premier member no need of showing premier content
        if (data.isPremierMember()) return

        // Check current is UK store
        val settings = SettingsRepo(requireContext())
        // Only the UK store gets the product view. Other stores leave the container empty.
        if (settings.currentStore == Store.UK) {
            // Add view
            binding.eligibilityContainer.addView(
                PremierView(
                    requireContext(), data.product, data.isPremierMember()
                )
            )
        }
    }

    /**
     * Shown only when there is customer data and the user is a member. A null customer hides the
     * section even for a member.
     */
    fun updatePremierProgress(data: PremierData) {
        val customer = data.customer
        // Show progress for premier members
        if (customer != null && data.isPremierMember()) {
            binding.premierProgressContainer.visibility = View.VISIBLE
            binding.premierProgress.setProgress(customer.passedPercentage)
            binding.leftDays.text = customer.leftPremierDays.toString()
            // A null date leaves whatever text the view already held.
            customer.joinedDate?.let {
                binding.joinedDate.text = it
            }

            customer.expirationDate?.let {
                binding.expiryDate.text = it
            }
        } else {
            binding.premierProgressContainer.visibility = View.GONE
        }
    }

    fun setupToolbar(title: String) {
        (activity as? HomeActivity)?.setupToolbar(binding.toolbar)
        binding.toolbar.title = title
        AppBarElevation.bindScrollElevation(binding.scrollView, binding.appBar)
    }

    fun showZalmeLin(assets: List<ContentAsset>) {
        // A new adapter is built from a mutable copy of the assets on each success, and the view
        // model is passed in.
        val adapter = ContentAssetAdapter(assets.toMutableList(), viewModel)
        binding.recycler.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        // The brand check picks between a divider drawn with the divider drawable and edge spacing
        // of half the default padding at the bottom.
        val decor: RecyclerView.ItemDecoration = when {
            isBoohoomanBrand() -> DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                .apply {
                    ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let {
                        this.setDrawable(it)
                    }
                }
            else -> {
                val padSize = resources.getDimensionPixelSize(R.dimen.default_view_padding_half)
                EdgeSpacingDecoration(bottom = padSize, elevated = true)
            }
        }
        // All existing decorations are removed first. Otherwise each success would add another
        // one, and the dividers or spacing would pile up.
        while (binding.recycler.itemDecorationCount > 0) {
            binding.recycler.removeItemDecorationAt(0)
        }
        binding.recycler.addItemDecoration(decor)
    }


    /**
     * The zero-state view shows the message mapped from the throwable. Its action runs the onRetry
     * supplied by the RetryableError state.
     */
    fun showError(throwable: Throwable, onRetry: () -> Unit) {
        binding.zeroState.run {
            showError(
                ErrorHandler.getErrorMessage(this@PremierLandingFragment.context, throwable),
                action = onRetry
            )
        }
    }

    fun showErrorDialog(e: Throwable) {
        ErrorHandler.showErrorDialog(requireContext(), e)
    }

    fun showLoadingState() {
        binding.zeroState.showLoading()
    }

    fun hideZeroState() {
        binding.zeroState.hide()
    }

    fun updateTermsAndConditions(faqId: String?) {
        if (faqId != null) {
            binding.termAndConditions.visibility = View.VISIBLE
            // Old terms views are removed before the new PremierTermsView for this FAQ id is
            // added, so repeated successes show one copy. A null id hides the whole section.
            binding.termAndConditionsContainer.removeAllViews()
            binding.termAndConditionsTitle.text =
                getString(R.string.premier_faqs_header, AppConstants.brandName)
            val premierTerms = PremierTermsView(faqId, requireActivity())
            binding.termAndConditionsContainer.addView(premierTerms)
        } else {
            binding.termAndConditions.visibility = View.GONE
        }
    }

}
