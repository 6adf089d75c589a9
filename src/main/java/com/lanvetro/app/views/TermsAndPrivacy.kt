package com.lanvetro.app.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.databinding.GlobalProfileTermsPrivacyButtonsBinding
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.PrivacyActivity
import com.lanvetro.app.home.TermsOfUseActivity
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R

class TermsAndPrivacy @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned exactly once in init, so it is ready as soon as construction finishes.
     */
    val binding: GlobalProfileTermsPrivacyButtonsBinding

    init {
        // Passing this with attachToParent true adds the layout's views as children of this
        // RelativeLayout, using the inflater taken from the system service.
        binding = GlobalProfileTermsPrivacyButtonsBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )

        binding.copyright.text = when (BuildConfig.FLAVOR) {
            "boohooman" -> context.getString(R.string.app_copyright_profile)

            "lanvetro" -> context.getString(R.string.app_copyright_profile)

            "nastygal" -> context.getString(R.string.Nastygal_copyright)

            "karenmillen" -> context.getString(R.string.KarenMillen_copyright)

            "coast" -> context.getString(R.string.Coast_copyright)

            "pap" -> context.getString(R.string.Misspap_copyright)

            "oasis" -> context.getString(R.string.Oasis_copyright)

            "warehouse" -> context.getString(R.string.Warehouse_copyright)

            "dorothy" -> context.getString(R.string.Dorothy_Perkins_copyright)

            "burton" -> context.getString(R.string.Burton_copyright)

            "wallis" -> context.getString(R.string.Wallis_copyright)

            else -> ""
        }

        // This must run after binding is assigned, because the listeners read binding's buttons.
        bindClickListeners(context)
    }

    private fun bindClickListeners(context: Context) {
        // Each lambda captures the constructor's context and passes the clicked view along as v.
        binding.privacyButton.setOnClickListener { onPrivacyClick(context, it) }
        binding.termsButton.setOnClickListener { onTermsClick(context, it) }

    }

    /**
     * A null argument changes nothing, so an earlier non-null text stays visible with its old
     * value.
     */
    fun setLegalText(text: String?) {
        text?.let {
            binding.legalText.visibility = View.VISIBLE
            binding.legalText.text = it
        }
    }

    companion object {
        fun onPrivacyClick(context: Context, v: View) {
            // Three screens report a screen-specific privacy name through sendScreen. Every other
            // screen reports the generic PRIVACY_POLICY through sendScreenToSolraren instead.
            when (Analytics.getCurrentScreen()) {
                ScreenValue.CHECKOUT_PAYMENT -> Analytics.sendScreen(ScreenValue.PRIVACY_CHECKOUT.screenName)

                ScreenValue.CONTACT_PREFERENCES -> Analytics.sendScreen(ScreenValue.PRIVACY_PROFILE.screenName)

                ScreenValue.SIGN_UP -> Analytics.sendScreen(ScreenValue.PRIVACY_SIGN_UP.screenName)

                else -> Analytics.sendScreenToSolraren(ScreenValue.PRIVACY_POLICY)
            }

            context.startActivity(Intent(context, PrivacyActivity::class.java))
        }

        /**
         * Mirrors onPrivacyClick with the TCS values: SIGN_UP reports TCS_SIGN_UP.screenName
         * through sendScreen, while an unlisted screen reports TCS through sendScreenToSolraren,
         * and the activity starts afterwards.
         */
        fun onTermsClick(context: Context, v: View) {
            when (Analytics.getCurrentScreen()) {
                ScreenValue.CHECKOUT_PAYMENT -> Analytics.sendScreen(ScreenValue.TCS_CHECKOUT.screenName)

                ScreenValue.CONTACT_PREFERENCES -> Analytics.sendScreen(ScreenValue.TCS_PROFILE.screenName)

                ScreenValue.SIGN_UP -> Analytics.sendScreen(ScreenValue.TCS_SIGN_UP.screenName)

                else -> Analytics.sendScreenToSolraren(ScreenValue.TCS)
            }

            context.startActivity(Intent(context, TermsOfUseActivity::class.java))
        }
    }
}
