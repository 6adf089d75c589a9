/*
 * Shows the pricing policy screen and lets the user leave it. It inflates the view binding and
 * hands the toolbar to the host activity with a title and a back icon. It then turns the bottom
 * view into an enabled black Close button that pops the navigation stack, and loads the
 * "product-pricing-info" content asset into the content view.
 */
package com.lanvetro.app.shop.pdp.pricingpolicy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentPricingPolicyBinding
import com.lanvetro.app.home.HomeActivity
import com.gpshopper.boohooman.R
import androidx.core.content.ContextCompat

class PricingPolicyFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPricingPolicyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPricingPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? HomeActivity)?.setupToolbar(binding.appBar.toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.title =
            getString(R.string.pricing_policy_screen_title)

        // Set after the toolbar is handed to the activity and its title is set.
        binding.appBar.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.floatingBottomView.let { button ->
            button.isClickable = true
            button.isEnabled = true

            button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.Black))
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.White))
            button.setButtonText(getString(R.string.close))
            // The tapped view is passed along but ignored, so this button does the same navigateUp
            // as a back navigation.
            button.setOnActionClicked { navigateBack(it) }
        }

        binding.contentAssetPricing.loadAsset("product-pricing-info")
    }

    private fun navigateBack(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigateUp()
    }
}
