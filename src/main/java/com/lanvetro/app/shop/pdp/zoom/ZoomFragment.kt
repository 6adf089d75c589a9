/*
 * Shows a full-screen product image with a shared-element enter transition, plus share, back and a
 * visual search button named veldeNix. onCreateView inflates the binding and creates a
 * ProductViewModel scoped to this fragment. onViewCreated sets the transition and postpones the
 * activity's enter transition, loads the image with Glide, wires the buttons and observes
 * veldeNixResults. The postponed transition resumes either through PreDrawListener once the image
 * is set or straight away if loading fails. Tapping veldeNix sends the SKU and image URL to
 * searchSimilarByImage, and any non-null models that come back open the PLP titled as a visual
 * search.
 */
package com.lanvetro.app.shop.pdp.zoom

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding.ZoomBinding
import app.di.AppModule
import app.di.NavigationDirections
import com.bumptech.glide.Glide
import app.ui.SyteSettings
import com.lanvetro.app.shop.ProductViewModel
import com.lanvetro.app.shop.search.SearchPresenterLogic
import com.lanvetro.app.utils.setOnThrottledClickListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.gpshopper.boohooman.R
import navargs.ZoomFragmentArgs

class ZoomFragment : Fragment() {

    private lateinit var binding: ZoomBinding
    /**
     * Supplies product and imageUrl from the fragment arguments, read lazily on first access.
     */
    private val args: ZoomFragmentArgs by navArgs()
    lateinit var viewModel: ProductViewModel

    // Resumes the postponed enter transition once the loaded image is about to be drawn
    class PreDrawListener(private val fragment: ZoomFragment) :
        ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The listener removes itself before resuming, so it fires once per registration, and
            // returning true lets this frame draw.
            fragment.binding.image.viewTreeObserver.removeOnPreDrawListener(this)
            // Skipped when the fragment has no activity.
            fragment.activity?.let { ActivityCompat.startPostponedEnterTransition(it) }
            return true
        }
    }

    private fun onShareClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        shareProduct()
    }

    private fun onWishlistClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        addToWishlist()
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigateUp()
    }

    private fun setupButtons() {
        binding.share.setOnThrottledClickListener(::onShareClicked)
        // Shown only for non-premier products when the image endpoint is enabled; a null context
        // yields null, which is not true, so the button is hidden. For example, a premier product
        // with the endpoint enabled ends up GONE, replacing the VISIBLE set earlier in
        // onViewCreated.
        if (!args.product.isPremier && context?.let { SyteSettings.isImageEndpointEnabled(it) } == true) {
            binding.veldeNix.setOnClickListener(::onWishlistClicked)
            binding.veldeNix.visibility = View.VISIBLE
        } else {
            binding.veldeNix.visibility = View.GONE
        }
        binding.back.setOnClickListener(::onBackClicked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZoomBinding.inflate(inflater, container, false)

        val factory = AppModule.provideProductViewModelFactory(inflater.context)
        // Scoped to this fragment, so results from veldeNix are seen only by this screen.
        viewModel = ViewModelProvider(this, factory).get(ProductViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.shared_image)
        activity?.let { activity ->
            ActivityCompat.postponeEnterTransition(activity)
        }

        // This first pass checks only the setting; setupButtons, called two lines later, also
        // checks isPremier and has the final say.
        if (context?.let { SyteSettings.isImageEndpointEnabled(it) } == true) {
            binding.veldeNix.visibility = View.VISIBLE
        } else {
            binding.veldeNix.visibility = View.GONE
        }
        loadImage()
        setupButtons()

        // Tied to viewLifecycleOwner, so updates stop once this view is destroyed.
        viewModel.veldeNixResults.observe(viewLifecycleOwner) { result ->
            val models = result.take()
            // Navigation happens only when take() returns non-null models.
            if (models != null) {
                val action =
                    NavigationDirections.navigateToPlp()
                action.setTitle(getString(R.string.visual_search))
                action.setVeldeNixModels(models)
                // The source is passed as the enum constant's string form.
                action.setVeldeNixSource(
                    SearchPresenterLogic.SourceOfVeldeNix.OTHER.toString())
                findNavController()
                    .navigate(action)
            }
        }
    }

    private fun loadImage() {
        val requests = Glide.with(this)
        // These options are applied to the request
        val options = RequestOptions().dontTransform().dontAnimate().skipMemoryCache(true)
        // No transformation, no animation, and no memory-cache lookup, so the image is drawn as
        // loaded.
        requests
            .load(args.imageUrl)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // On API 21 and above the drawable is set here and true is returned, so Glide
                    // does not set it on the target again; PreDrawListener then resumes the
                    // transition on the next draw. Below that, false lets Glide set the image as
                    // usual.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        binding.image.setImageDrawable(resource)
                        binding.image.viewTreeObserver.addOnPreDrawListener(PreDrawListener(this@ZoomFragment))
                        true
                    } else false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Resumes the transition right away so the screen is not left waiting for an
                    // image that will not come; returning false leaves failure handling on the
                    // target to Glide.
                    activity?.let { ActivityCompat.startPostponedEnterTransition(it) }
                    return false
                }
            })
            .into(binding.image)
    }

    private fun shareProduct() {
        // Needs an activity; nothing happens while detached.
        activity?.let { args.product.shareAction(it) }
    }

    private fun addToWishlist() {
        val url = args.imageUrl
        val skuCode = args.product.skuWithColor
        // Results arrive later through veldeNixResults, observed in onViewCreated.
        viewModel.searchSimilarByImage(skuCode, url)
    }
}
