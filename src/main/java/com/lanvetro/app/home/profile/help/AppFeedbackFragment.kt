/*
 * Shows a five-star feedback rating that is saved in app preferences, with a message for each star
 * count. Ratings of four or more open a dialog that leads to the app's store listing. The rating
 * listener rounds each user change, saves it, shows its message and, while the dialog is open,
 * keeps the earlier rating.
 */
package com.lanvetro.app.home.profile.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.databinding.FragmentHelpAppFeedbackBinding
import app.di.AppPrefs
import app.help.RateUsOnStoreDialog
import app.ui.AppBarElevation
import com.lanvetro.app.home.HomeActivity
import com.gpshopper.boohooman.R
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class AppFeedbackFragment : BaseFragment()
{
	/**
	 * Kept across onCreateView calls, so a recreated view reuses the same view and binding.
	 */
	private var rootView: View? = null
	private lateinit var binding: FragmentHelpAppFeedbackBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		if (rootView == null)
		{
			binding = FragmentHelpAppFeedbackBinding.inflate(inflater, container, false)
			rootView = binding.root
		}
		return rootView!!
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		(activity as? HomeActivity)?.apply { setupToolbar(view.findViewById(R.id.toolbar)) }
		setupRatingBar()
		setupRateButton()
		AppBarElevation.bindScrollElevation(binding.scrollView, view.requireViewById(R.id.app_bar))
	}

	private fun setupRatingBar()
	{
		val ratingMessages = requireContext().resources.getStringArray(R.array.feedback_array)
		var lastRatingSelected: Float? = null
		AppPrefs.forContext(requireContext()).appRating?.let { rating ->
			binding.ratingBar.rating = rating.toFloat()
			// Clamps the saved value to 1..5 before indexing the zero-based message array, so a
			// saved 0 shows the first message.
			val message = ratingMessages[max(1, min(rating, 5)) - 1]
			showRatingMessage(rating, message)
		}
		binding.ratingBar.setOnRatingBarChangeListener { bar, rating, fromUser ->
			if (fromUser)
			{
				// Round a partly filled star up to a whole star
				val scaledRating = ceil(rating)
				// For example, a drag to 3.4 becomes 4.0, shows the fourth message, saves 4 and
				// opens the dialog.
				binding.ratingBar.rating = scaledRating
				// Reading the lazy property here builds the dialog on the first user change. With
				// no accepted rating yet, the rounded value stays.
				if (rateUsOnStoreDialog.isShowing)
				{
					// While the dialog is open, keep the last chosen rating
					lastRatingSelected?.also {
						binding.ratingBar.rating = it
						val message = ratingMessages[max(1f, min(it, 5f)).toInt() - 1]
						showRatingMessage(it.toInt(), message)
					}
				}
				else
				{
					lastRatingSelected = scaledRating
					val message = ratingMessages[max(1f, min(scaledRating, 5f)).toInt() - 1]
					showRatingMessage(scaledRating.toInt(), message)
					if (scaledRating >= 4)
						showRateDialog()
				}
			}
		}
	}

	private fun showRatingMessage(scaledRating: Int, message: String)
	{
		// Each message shown also saves its rating, so restoring a saved rating writes the same
		// value back.
		AppPrefs.forContext(requireContext()).setAppRating(scaledRating)
		binding.ratingMessage.text = message
	}

	private fun openStoreListing()
	{
		val packageName = requireContext().packageName
		try
		{
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
			startActivity(intent)
		}
		catch (exception: ActivityNotFoundException)
		{
			// Used when no app handles the market URI; a failure here is not caught.
			startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
		}
	}

	private fun setupRateButton()
	{
		binding.rateOnStoreText.setOnClickListener { openStoreListing() }
	}

	private val rateUsOnStoreDialog: RateUsOnStoreDialog by lazy {
		RateUsOnStoreDialog(requireContext()).also {
			it.setOnRateClickListener {
				openStoreListing()
			}
		}
	}

	private fun showRateDialog()
	{
		// Building the dialog calls requireContext, so it is skipped when the fragment has no
		// context.
		if (context != null && !rateUsOnStoreDialog.isShowing)
			rateUsOnStoreDialog.show()
	}
}
