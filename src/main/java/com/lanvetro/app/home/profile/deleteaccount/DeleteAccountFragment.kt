/*
 * Shows a screen that closes or deletes the user's account, depending on the view model's delete
 * mode, and confirms the action with the user's password. The view model drives it: load() emits
 * one-shot State events, and handleState turns them into the close or delete content, a field
 * error, or a loading change. A separate loading LiveData toggles the zero-state spinner. The
 * primary button stays disabled until the field holds at least six characters. On tap, the text is
 * compared with the password in SecurePrefs before onDeleteConfirmed runs.
 */
package com.lanvetro.app.home.profile.deleteaccount

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.databinding.DeleteAccountBinding
import app.di.AppConstants
import app.di.AppModule
import app.error.handling.ErrorHandler
import app.ui.AppBarElevation
import app.ui.OneShot
import app.ui.BrandUtils.isBoohoomanBrand
import viewmodel.DeleteAccountViewModel
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.utils.setBoxStrokeColorRes
import com.gpshopper.boohooman.R

class DeleteAccountFragment : Fragment() {

    private lateinit var binding: DeleteAccountBinding
    /**
     * Assigned in onViewCreated; backPressCallback, the observers and the click listeners all read
     * it, so none may run before then.
     */
    private lateinit var viewModel: DeleteAccountViewModel

    /**
     * Keeps the inflated root across view recreation. When the fragment returns from the back
     * stack, onCreateView hands back the same view, so field text and the built title spans
     * persist.
     */
    private var rootView: View? = null

    /**
     * Held so a later onViewCreated on the reused view can remove the old watcher first; otherwise
     * each return would stack another listener on the same field.
     */
    private var inputWatcher: TextWatcher? = null

    /**
     * Enabled from construction, so it intercepts every back press while registered. From the
     * delete content it reloads instead of leaving; any other state, including no event yet,
     * navigates up.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when (viewModel.state.value?.value) {
                State.SHOW_DELETE -> viewModel.load()
                else -> findNavController().navigateUp()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            binding = DeleteAccountBinding.inflate(inflater, container, false)
            binding.lifecycleOwner = this

            rootView = binding.root
        }
        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is dropped when the view is destroyed and
        // re-added on the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

        val viewModelFactory = AppModule.provideViewModelFactory(requireContext())
        activity?.let {
            viewModel =
                ViewModelProvider(this, viewModelFactory).get(DeleteAccountViewModel::class.java)
            binding.zeroStateView.showLoading()
        }

        binding.zeroStateView.showLoading()
        observeViewModel()
        // Runs on every view creation, so coming back to this screen reloads its state.
        viewModel.load()

        // The helper text quotes the same six-character minimum that the watcher below enforces.
        if (!isBoohoomanBrand()) {
            binding.inputLayout.helperText =
                String.format(getString(R.string.at_lease_x_characters_long), "6")
        }

        binding.secondaryButton.setOnClickListener { viewModel.onClose() }

        inputWatcher?.let { binding.inputField.removeTextChangedListener(it) }
        // beforeTextChanged disables the button, then the other two callbacks re-enable it by
        // length. Typing a fifth character leaves it disabled; the sixth enables it; deleting back
        // to five disables it again.
        inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                binding.primaryButton.isEnabled = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.primaryButton.isEnabled = binding.inputField.text!!.length >= 6
            }

            override fun afterTextChanged(s: Editable?) {
                binding.primaryButton.isEnabled = binding.inputField.text!!.length >= 6
            }
        }
        binding.inputField.addTextChangedListener(inputWatcher)
        binding.primaryButton.setOnClickListener {
            val password = binding.inputField.editableText.toString()
            context?.let {
                // An empty field never passes. A mismatch shows a dialog rather than the field
                // error, and if the fragment has no context the tap does nothing.
                if (password.isNotEmpty() && password == SecurePrefs.getOrCreate(it).getPassword()) {
                    // Passes the current mode so the view model knows whether to delete or close.
                    viewModel.onDeleteConfirmed(viewModel.isDeleteMode())
                } else {
                    ErrorHandler.showAlertDialog(
                        requireContext(),
                        getString(R.string.account_deletion_password_error_title),
                        getString(R.string.account_deletion_password_error_body),
                        fromBackend = true
                    )
                }
            }
        }

        AppBarElevation.bindScrollElevation(binding.scrollView, binding.appBar.appBar)
    }

    /**
     * Both observers use viewLifecycleOwner, so they detach with the view and are not duplicated
     * when onViewCreated runs again.
     */
    private fun observeViewModel() {
        viewModel.state.observe(
            viewLifecycleOwner,
            { handleState(it) }
        )
        viewModel.loading.observe(viewLifecycleOwner) { binding.zeroStateView.setLoading(it) }
    }

    private fun populateTitle(title: String) {
        val activity = this.activity as? HomeActivity
        val toolbar = binding.appBar.toolbar

        activity?.setupToolbar(toolbar)
        val navController = findNavController()
        // The navItemIds are treated as top-level destinations, and the fallback returns false so
        // an unhandled up press is reported as not handled.
        val appBarConfiguration =
            AppBarConfiguration.Builder(AppConstants.navItemIds)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        NavigationUI.setupWithNavController(
            toolbar,
            navController,
            appBarConfiguration
        )
        (this.activity as? AppCompatActivity)?.supportActionBar?.title = title

        // Replaces the icon that NavigationUI set, so it must come after that setup.
        binding.appBar.toolbar.setNavigationIcon(R.drawable.ic_back)
    }

    /**
     * Null clears the message and restores the valid stroke; any text shows it with the error
     * stroke.
     */
    private fun showPasswordError(error: String?) {
        error?.let {
            binding.inputLayout.setBoxStrokeColorRes(R.color.selector_validation_edit_text_stroke_error)
        } ?: run {
            binding.inputLayout.setBoxStrokeColorRes(R.color.selector_validation_edit_text_stroke_valid)
        }
        binding.inputLayout.error = error

    }

    private fun showContent(deleteMode: Boolean) {
        Analytics.trackScreen(if (deleteMode) ScreenValue.DELETE_ACCOUNT else ScreenValue.CLOSE_ACCOUNT)
        val screenTitle =
            getString(if (deleteMode) R.string.account_deletion_delete_header else R.string.account_deletion_confirm_closure_title)
        populateTitle(screenTitle)
        binding.bodyText.text = String.format(
            getString(
                if (deleteMode) R.string.account_deletion_delete_body else R.string.account_deletion_confirm_closure_body
            ), getString(R.string.app_name)
        )
        binding.primaryButton.text =
            getString(if (deleteMode) R.string.account_deletion_delete_button else R.string.account_deletion_confirm_closure_button)
        // Delete mode hides the link line. In close mode, text already built on the reused view is
        // just shown again; otherwise it is built once below.
        if (deleteMode) {
            binding.titleText.visibility = View.GONE
        } else if (TextUtils.isEmpty(binding.titleText.text).not()) {
            binding.titleText.visibility = View.VISIBLE
        } else {
            val tapString = getString(R.string.account_deletion_profile_tap)

            // The text is the confirmation string, a space, then the tap string.
            val spannableText = SpannableString("${getString(R.string.account_deletion_confirm_deletion)} $tapString")
            val profileLinkSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    viewModel.onProfileLinkClicked()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }
            // Equals the confirmation length plus one, so a 20-character confirmation puts the
            // spans from index 21 to the end, covering only the tap string.
            val deleteConfirmationTextEnd =
                spannableText.subSequence(0, getString(R.string.account_deletion_confirm_deletion).length + 1).length
            spannableText.setSpan(
                profileLinkSpan,
                deleteConfirmationTextEnd,
                spannableText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.bottomNavigationSelected
                    )
                ),
                deleteConfirmationTextEnd,
                spannableText.length,

                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableText.setSpan(
                StyleSpan(
                    Typeface.BOLD
                ),
                deleteConfirmationTextEnd,
                spannableText.length,

                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.titleText.text = spannableText
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            binding.titleText.movementMethod = LinkMovementMethod.getInstance()
            binding.titleText.visibility = View.VISIBLE
        }
    }

    fun setLoading(isLoading: Boolean) {
        viewModel.updateLoading(isLoading)
    }

    /**
     * Both content states render from the view model's delete mode rather than from the state
     * itself. SHOW_COMPLETED passes that mode as the loading flag, and anything unmatched is
     * ignored.
     */
    private fun handleState(event: OneShot<State>) {
        when (event.take()) {
            State.SHOW_CLOSE -> showContent(viewModel.isDeleteMode())
            State.SHOW_DELETE -> showContent(viewModel.isDeleteMode())
            State.SHOW_COMPLETED -> setLoading(viewModel.isDeleteMode())
            State.SHOW_ERROR -> showPasswordError(getString(R.string.field_is_required))
            else -> {}
        }
    }
}
