package com.selviren.mobile.sdk.osm

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.selviren.mobile.R
import com.selviren.mobile.sdk.core.di.EventDispatcher
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.osm.configuration.PlacementConfigContent
import com.selviren.mobile.sdk.core.ui.KlarnaLogoSpan
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate

/**
 * Horizontal row with the badge on the left and the text on the right. The parent component is
 * held through a weak reference, so this view does not keep its parent alive.
 */
internal class OsmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    parentComponent: SdkComponent
) : LinearLayout(context, attrs, defStyleAttr), SdkComponent {

    companion object {
        /**
         * Tag for logging messages from the [OsmView].
         */
        internal const val TAG = "KlarnaOSM"
    }

    /** The OsmViewModel used to embed OSM. */
    private var osmViewModel: OsmViewModel? = null

    /** Image view to display the Klarna badge */
    private val badgeImage: AppCompatImageView

    /** [TextView] to display text of Klarna */
    private val mainText: TextView

    /** [SdkComponent] of this class. */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate<SdkComponent>(parentComponent)

    init {
        // A horizontal row with vertical centering keeps the badge centered against text of any
        // height.
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        badgeImage = AppCompatImageView(context)
        badgeImage.apply {
            id = R.id.osm_badge_image_klarna_inapp_sdk
            scaleType = ImageView.ScaleType.FIT_CENTER
            minimumHeight = context.resources.getDimensionPixelSize(R.dimen.osm_badge_min_height_klarna_inapp_sdk)
        }
        mainText = TextView(context)
        mainText.apply {
            id = R.id.osm_main_text_klarna_inapp_sdk
        }
        // Called once from init. The index checks in addChildViews mean a second call would not
        // add duplicate children.
        addChildViews()
    }

    fun bindViewModel(osmViewModel: OsmViewModel) {
        this.osmViewModel = osmViewModel
        val content = osmViewModel.placementConfig?.content
        // With no content, both children are hidden and the method returns early. The background
        // is left as it was, and nothing is reset until a later bind brings content.
        if (content == null) {
            hideChildren()
            return
        }
        applyBackground()
        updateBadge(content)
        renderContent(content)
    }

    /**
     * Updates the Badge with the given Klarna badge content.
     *
     * @param content PlacementConfigContent with the badge data, if available.
     */
    private fun updateBadge(content: PlacementConfigContent) {
        // Only the presence of klarnaBadge matters here. The image is always the bundled drawable,
        // whatever the badge data holds.
        if (content.klarnaBadge != null) {
            badgeImage.visibility = VISIBLE
            badgeImage.setImageResource(R.drawable.badge_klarna_inapp_sdk)
        } else {
            badgeImage.visibility = GONE
        }
    }

    /**
     * Creates a SpannableStringBuilder from the legal text in PlacementConfigContent.
     *
     * It retrieves the legal text from the given content object and appends it to a new
     * SpannableStringBuilder.
     *
     * @param content The PlacementConfigContent object containing the legal text.
     * @return A CharSequence containing the legal text for the String.
     */
    private fun buildLegalText(content: PlacementConfigContent): CharSequence {
        return SpannableStringBuilder().apply {
            content.textLegal?.let { legalText ->
                legalText.value?.let {
                    if (it.isNotBlank())
                        append(legalText.value)
                }
            }
        }
    }

    /**
     * Creates a SpannableStringBuilder from the main text in PlacementConfigContent.
     *
     * It retrieves the main text from the given content object and appends it to a new
     * SpannableStringBuilder, followed by the Klarna logo text if the content has one.
     *
     * @param content The PlacementConfigContent object containing the main text.
     * @return A CharSequence containing the main text for the String.
     */
    private fun buildMainText(content: PlacementConfigContent): CharSequence {
        return SpannableStringBuilder().apply {
            content.textMain?.let { mainText ->
                if (!mainText.value.isNullOrBlank()) {
                    append(SpannableString(mainText.value))
                }
            }
            // The logo's value is ignored. Its presence alone adds the fixed "Klarna." word, drawn
            // with the headline typeface at 16sp against the 14sp body.
            content.klarnaLogo?.let { _ ->
                val klarnaLogoAnnotation = SpannableString("Klarna.")
                val currentStyle = getCurrentStyle()
                val headlineTypeface = currentStyle.getHeadlineTypeface(context)
                val klarnaLogoSpan = KlarnaLogoSpan(headlineTypeface)
                klarnaLogoSpan.applyStyle(context, TypedValue.COMPLEX_UNIT_SP, 16f)
                klarnaLogoAnnotation.setSpan(
                    klarnaLogoSpan,
                    0,
                    klarnaLogoAnnotation.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // This avoids a leading space when there is no main text. For example, main text
                // "Pay in 4" gives "Pay in 4 Klarna.", and no main text gives just "Klarna.".
                if (length > 0) append(" ")
                append(klarnaLogoAnnotation)
            }
        }
    }

    /**
     * Renders the given [content] into the main text view.
     */
    private fun renderContent(content: PlacementConfigContent) {
        val sb = SpannableStringBuilder()

        sb.append(buildMainText(content))

        val learnMoreText = buildLearnMoreText(content)

        // The links are appended only when the main text is non-empty. If main text and logo are
        // both absent, any links are dropped.
        if (sb.isNotEmpty() && learnMoreText.isNotEmpty()) {
            sb.append("\n")
            sb.append(learnMoreText)
        }

        val legalText = buildLegalText(content)

        // The legal line depends on sb already holding text, and links are added only after main
        // text. So with no main text and no logo, the legal text is dropped too and the view ends
        // up GONE.
        if (sb.isNotEmpty() && legalText.isNotEmpty()) {
            sb.append("\n")
            sb.append(legalText)
        }


        // Styling is reapplied on every render, so a changed theme value takes effect on the next
        // bind.
        styleTextView(mainText)
        mainText.text = sb
        updateVisibility(mainText)
    }

    private fun getCurrentStyle(): OsmStyle {
        // With no bound view model or no theme, resolve falls back to LIGHT.
        return OsmStyle.resolve(context, osmViewModel?.osmParams?.themeValue)
    }

    /**
     * Adds the child views to the LinearLayout
     */
    private fun addChildViews() {
        // Ensure the badgeImage is added
        if (indexOfChild(badgeImage) == -1) {
            // The badge has a fixed width plus an end margin that separates it from the text.
            val badgeLayoutParams = LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.osm_badge_width_klarna_inapp_sdk),
                LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = context.resources.getDimensionPixelSize(R.dimen.osm_padding_klarna_inapp_sdk)
            }
            addView(badgeImage, badgeLayoutParams)
        }

        // Ensure the mainText is added
        if (indexOfChild(mainText) == -1) {
            // The badge is added first, so MATCH_PARENT here fills the width left after the badge.
            val mainTextLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            addView(mainText, mainTextLayoutParams)
        }
    }


    /**
     * Sets the background of the OsmView based on the current style.
     */
    private fun applyBackground() {
        val osmStyle = getCurrentStyle()
        setBackgroundColor(osmStyle.getBackgroundColor(context))
    }

    /**
     * Handles a url triggered by an interaction with the OSM UI.
     *
     * @param url the url which should be opened.
     */
    private fun handleUrl(url: String?) {
        // Neither failure path throws. Both log the problem and dispatch "osmFailedToOpenUrl" with
        // a different message.
        if (url != null) {
            osmViewModel?.openUrl(url)
                ?: run {
                    logError("OSMViewModel can not be null")
                    EventDispatcher.sendEvent(
                        this,
                        EventDispatcher.createEvent(
                            this,
                            "osmFailedToOpenUrl",
                            "OSM tried to open a url but the OSMViewModel was null."
                        )
                    )
                }
        } else {
            logError("placement parameters can not be null")
            EventDispatcher.sendEvent(
                this,
                EventDispatcher.createEvent(this, "osmFailedToOpenUrl", "OSM tried to open a url which was null."
                )
            )
        }
    }

    /**
     * Creates a SpannableStringBuilder for the "Learn More" and prequalify links from PlacementConfigContent.
     *
     * It constructs the links, including clickable spans, based on the actions provided
     * in the given content object.
     *
     * @param content The PlacementConfigContent object containing the actions.
     * @return A CharSequence containing the link text for the String.
     */
    private fun buildLearnMoreText(content: PlacementConfigContent): CharSequence {
        return SpannableStringBuilder().apply {
            content.actionLearnMore?.let { learnMore ->
                if (!learnMore.label.isNullOrBlank() &&
                    !learnMore.url.isNullOrBlank()
                ) {
                    val link = createLink(learnMore.label, learnMore.url)
                    append(link)
                }
            }

            content.actionPrequalify?.let { prequalify ->
                if (!prequalify.label.isNullOrBlank() &&
                    !prequalify.url.isNullOrBlank()
                ) {
                    val link = createLink(prequalify.label, prequalify.url)
                    // A space separates the two links only when a learn-more link came first.
                    if (this.isNotEmpty()) append(" ")
                    append(link)
                }
            }
        }
    }

    /**
     * Updates the visibility of the TextView based on its text.
     * If the TextView contains text, it is made visible. Otherwise, it is hidden.
     *
     * @param textView The TextView to update.
     */
    private fun updateVisibility(textView: TextView) {
        // GONE rather than INVISIBLE, so an empty text takes no space in the row.
        if (textView.text.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the visibility of all child views to GONE.
     */
    private fun hideChildren() {
        // Only the children are hidden. The view itself stays, along with any background applied
        // earlier.
        for (i in 0 until childCount) {
            getChildAt(i).visibility = View.GONE
        }
    }

    /**
     * Logs an error [message]
     */
    private fun logError(message: String) {
        Log.e(TAG, message)
    }

    /**
     * Styles a TextView according to the current style.
     *
     * @param textView The TextView to style.
     */
    private fun styleTextView(textView: TextView) {
        val style = getCurrentStyle()
        val typeface = style.getTextTypeface(context)
        val textColor = getCurrentStyle().getTextColor(context)

        textView.typeface = typeface
        textView.setTextColor(textColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.textAlignment = TEXT_ALIGNMENT_TEXT_START
        // Without LinkMovementMethod, taps never reach ClickableSpan.onClick, and the links would
        // not open.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Links use the body text color instead of the default link color.
        textView.setLinkTextColor(textColor);
    }

    /**
     * Creates a clickable, stylized [SpannableString].
     *
     * @param text The text to be displayed as a link.
     * @param url The URL to open when the link is clicked.
     * @return A SpannableString with the specified properties.
     */
    private fun createLink(text: String, url: String): SpannableString {
        val annotatedString = SpannableString(text)

        // Typeface used for the link text
        val style = getCurrentStyle()
        // The typeface is resolved once, when the link is built. A later theme change shows up
        // only after the text is rebuilt.
        val typeface = style.getTextTypeface(context)

        annotatedString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    handleUrl(url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the link color and underline. Only the typeface is replaced
                    // afterwards.
                    super.updateDrawState(ds)
                    ds.typeface = typeface
                }
            },
            0,
            annotatedString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return annotatedString
    }

}
