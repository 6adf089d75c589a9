/*
 * Shows the welcome screen with a full-width image and three choices: log in, register, or
 * continue as a guest. Login and register are started for a result. An OK result asks the shared
 * StartupViewModel to refetch config, and its CONFIG_UPDATED state then opens home in a cleared
 * task with the navigation shortcut carried over. The guest path opens home directly with a
 * shared-element transition on the logo. Each resume recreates the screen if the store has
 * changed, restores a logo hidden by back, and may show an account closure dialog.
 */
package com.lanvetro.app.startup.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseActivity
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.startup.AccountClosureType
import com.lanvetro.app.startup.StartupState
import com.lanvetro.app.startup.StartupViewModel
import com.lanvetro.app.startup.login.LoginActivity
import com.lanvetro.app.startup.register.RegisterActivity
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R
import app.databinding.WelcomeBinding
import app.di.AppModule
import app.di.CountryCache
import androidx.appcompat.app.AlertDialog
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback

class WelcomeActivity : BaseActivity() {

    companion object {
        /**
         * Read as an Int in onCreate with a default of 0. It is forwarded to HomeActivity only on
         * the navigateToHome path, not the guest path.
         */
        const val EXTRA_NAVIGATION_SHORTCUT =
            "com.lanvetro.app.startup.welcome.WelcomeActivity.EXTRA_NAVIGATION_SHORTCUT"
    }

    private lateinit var binding: WelcomeBinding
    private lateinit var viewModel: StartupViewModel
    private var navigationShortcut: Int = 0
    /**
     * Store snapshot taken in onCreate and compared in onResume to detect a store switch made
     * elsewhere.
     */
    lateinit var locale: Store

    /**
     * Called on every onResume. The dialog appears only for CLOSE or DELETE and only while the
     * activity is not finishing; any other type does nothing.
     */
    fun showAccountClosurePrompt() {
        when (viewModel.accountClosureType) {
            AccountClosureType.CLOSE, AccountClosureType.DELETE -> {
                if (!isFinishing) {
                    val alertDialogBuilder = AlertDialog.Builder(this)

                    val message = if (viewModel.accountClosureType == AccountClosureType.CLOSE)
                        getString(R.string.acount_deletion_closed_prompt_body)
                    else getString(R.string.account_deletion_deleted_prompt_body)

                    // The chosen body is a format string that gets the app name inserted, and the
                    // title is picked by the same CLOSE check.
                    alertDialogBuilder
                        .setMessage(String.format(message, getString(R.string.app_name)))
                        .setTitle(
                            if (viewModel.accountClosureType == AccountClosureType.CLOSE)
                                R.string.acount_deletion_closed_prompt_title
                            else
                                R.string.account_deletion_deleted_prompt_title
                        )

                    alertDialogBuilder
                        .setPositiveButton(R.string.idfa_cta_continue) { _, _ ->
                            alertDialogBuilder.create().dismiss()
                            // Flags are reset only on the positive button. If the dialog is
                            // cancelled any other way, the type stays set and the dialog returns
                            // on the next resume.
                            viewModel.resetPreferenceFlags()
                        }
                        .show()
                }
            }
            else -> {
            }
        }
    }

    private fun setupAssetView() {
        val contentView = binding.welcomeContent
        with(contentView) {
            scaleType = ImageView.ScaleType.CENTER_CROP
            val metrics = DisplayMetrics()
            // getMetrics fills the metrics object in place, so widthPixels is read only after this
            // call.
            windowManager.defaultDisplay.getMetrics(metrics)
            // The asset is requested at the full display width in pixels, for the app config's
            // welcome asset.
            loadAssetWithWidth(CountryCache.getAppConfig(this@WelcomeActivity).welcome_screen_asset_id, metrics.widthPixels)
            isClickable = false
        }
    }

    private fun bindClickListeners() {
        binding.loginButton.setOnClickListener { openLogin() }
        binding.registerButton.setOnClickListener { openRegister() }
        binding.guestButton.setOnClickListener { openHome() }
    }

    private fun openHome() {
        val sharedTransitionName = getString(R.string.splash_to_welcome_transition)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this, binding.logo, sharedTransitionName
        )

        // No deeplink is passed. Finishing right after the start removes the welcome screen from
        // the back stack.
        HomeActivity.startForDeeplink(this, null, options.toBundle())
        finish()
    }

    private fun openLogin() {
        val intent = Intent(this, LoginActivity::class.java)

        // Login and register share request code 23, and onActivityResult does not check the code,
        // so both get the same handling.
        startActivityForResult(intent, 23)
    }

    private fun openRegister() {
        val intent = Intent(this, RegisterActivity::class.java)
        startActivityForResult(intent, 23)
    }

    private fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra(HomeActivity.EXTRA_SHORTCUT_ACTION, navigationShortcut)
        // Clears any activities above an existing home instance in the task and starts home as a
        // new task if needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        // Finishes this screen, running its shared-element return transition when there is one,
        // before launching home.
        supportFinishAfterTransition()
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or other result does nothing, so the user stays on the welcome screen.
        if (resultCode == RESULT_OK) {
            // The refreshed config arrives through the state observer set in onCreate, which
            // performs the navigation.
            viewModel.getConfig(true)
        }
    }

    override fun onBackPressed() {
        // Hidden so the logo does not show during the back exit. onResume makes it visible again
        // if the screen comes back.
        binding.logo.visibility  = View.INVISIBLE
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        // Exit callback for the logo shared element that openHome passes to HomeActivity.
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())

        super.onCreate(savedInstanceState)
        Analytics.trackScreen(ScreenValue.WELCOME)
        binding = WelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val factory = AppModule.provideStartupViewModelFactory(this)
        viewModel = ViewModelProvider(this, factory).get(StartupViewModel::class.java)
        // The observer is bound to this activity's lifecycle. Only CONFIG_UPDATED triggers
        // navigation, and every other state is ignored.
        viewModel.state.observe(this) { state ->
            if (state == StartupState.CONFIG_UPDATED) {
                navigateToHome()
            }
        }

        intent?.extras?.let {
            navigationShortcut = it.getInt(EXTRA_NAVIGATION_SHORTCUT, 0)
        }

        setupAssetView()
        bindClickListeners()

        locale = SettingsRepo(this).currentStore
        viewModel.clearCache()

        //Keyboard
        val view = this.currentFocus
        // Nothing is done when no view has focus. Otherwise the keyboard is hidden with no flags.
        if (view != null) {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // The selected store changed since this screen was created
        if (locale !== SettingsRepo(this).currentStore) {
            recreate()
        }

        if (BuildConfig.FLAVOR == "pap") {
            binding.logo.visibility = View.GONE
        }

        // Only INVISIBLE is restored, so a logo set to GONE by the flavor check stays hidden.
        if (binding.logo.visibility == View.INVISIBLE) {
            binding.logo.visibility  = View.VISIBLE
        }
        showAccountClosurePrompt()
    }
}
