/*
 * Builds a wishlist confirmation bottom sheet from a SheetDialog and its bound footer views, and
 * can schedule the sheet to expand itself later. All the work happens during construction: the
 * dialog and binding are created first, then init may post the delayed expand and calls
 * setupViews. setupViews wires the footer button to wishlist navigation and fills the footer text
 * from buildMessage.
 */
package com.lanvetro.app.shop.pdp.infopopup

import android.app.Activity
import android.os.Handler
import android.text.Spanned
import androidx.navigation.Navigation
import app.databinding.AddedToWishlistFooterBinding
import app.recycler.SheetDialog
import app.ui.HtmlUtils
import app.ui.BrandUtils.isUppercaseStyle
import com.gpshopper.boohooman.R
import java.util.Locale

/**
 * Bottom sheet dialog showing the added product's title. Uses base [baseActivity] to instantiate a [SheetDialog], and attaches the proper views
 * @param shouldOpenItemAddedSheet when true, [SheetDialog.expand] is called after 4 seconds if the activity is still alive
 */

class AddedToWishlistBottomSheetDialog(
        private val baseActivity: Activity,
        private val productTitle: String,
        shouldOpenItemAddedSheet: Boolean
) {
    /**
     * Kept public so callers can show the sheet; binding reads this dialog's contentView, so it
     * must be declared after it, as property initializers run in order before init.
     */
    val dialog = SheetDialog(baseActivity, R.layout.bottom_sheet_added_to_wishlist, R.style.AppTheme)
    private val binding = AddedToWishlistFooterBinding.bind(dialog.contentView)

    init {
        if (shouldOpenItemAddedSheet) {
            // The no-argument Handler uses the current thread's Looper, so this constructor must
            // run on a thread that has one, such as the main thread.
            val handler = Handler()
            handler.postDelayed(
                    {
                        // The activity may finish during the 4000 ms wait, so the sheet expands
                        // only while it is still alive.
                        if (!baseActivity.isFinishing && !baseActivity.isDestroyed) {
                            dialog.expand()
                        }
                    },
                    4000
            )
        }
        setupViews()
    }

    private fun setupViews() {
        binding.closeButton.setOnClickListener { dialog.expand() }
        binding.footerButton.apply {
            setText(
                    if ("boohooman" == "nastygal") {
                        R.string.VIEWCRUSHES
                    } else {
                        R.string.VIEWWISHLIST
                    }
            )
            setOnClickListener { navigateToWishlist() }
        }
        binding.footerText.text = buildMessage()

    }

    /**
     * Builds the message with the product's title, either uppercased or in bold,
     * and returns it parsed as Html
     */
    private fun buildMessage(): Spanned {
        // Both branches put the product title into the one placeholder of the string resource;
        // uppercasing with Locale.ROOT keeps the result the same on any device locale, so "Red
        // Dress" becomes "<br> RED DRESS </br>".
        return if (isUppercaseStyle()) {
            val title = baseActivity.getString(
                    if ("boohooman" == "nastygal") {
                        R.string.Itemadded_to_crushes_n_s
                    } else {
                        R.string.Itemadded_to_wishlist_n_s
                    }
            )
            HtmlUtils.parseHtml(
                    String.format(
                            title,
                            "<br> ${productTitle.uppercase(Locale.ROOT)} </br>"
                    )
            )
        } else {
            val title = baseActivity.getString(
                    if ("boohooman" == "nastygal") {
                        R.string.Itemadded_to_crushes_n_s
                    } else {
                        R.string.Itemadded_to_wishlist_n_s
                    }
            )
            val formattedText = String.format(title, "<br><b> $productTitle </b></br>")
            HtmlUtils.parseHtml(formattedText)
        }
    }

    private fun navigateToWishlist() {
        // Looks up the NavController attached to the main_content view of the activity; the call
        // throws IllegalStateException if that view has no NavController.
        val navController = Navigation.findNavController(baseActivity, R.id.main_content)
                    navController.navigate(R.id.nav_item_wishlist)
    }
}
