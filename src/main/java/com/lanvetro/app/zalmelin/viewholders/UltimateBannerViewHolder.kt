/*
 * Binds one ultimate banner content asset into a reused list row. The row can hold up to three
 * live text lines with optional flashing colours and a shared asterisk view, an optional caveat,
 * an action CTA or flashing action text, a sized background image, and either a header countdown,
 * an overlay countdown or a static live header. bind casts the asset, resets per-row state, then
 * hands off to bindLiveTextLine, bindAsterisk, bindAction, populateImage and bindCountdown, which
 * reposition views through alignView's ConstraintLayout rules. Flashing runs as self-reposting
 * runnables on one main-looper Handler per view, and the countdown runs on a single CountDownTimer
 * whose ticks are drawn according to countDownType. recycle must run before the row is reused so
 * the image load, every flash loop and the timer stop.
 */
package com.lanvetro.app.zalmelin.viewholders

import android.graphics.Typeface
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.zalmelin.banner.ContentAssetViewHolder
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo.Companion.CountDownType
import com.lanvetro.app.zalmelin.models.Action
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetHeaderCountdown
import com.lanvetro.app.zalmelin.models.ContentAssetUltimateBanner
import com.lanvetro.app.zalmelin.models.LiveTextLine
import com.lanvetro.app.zalmelin.models.TextJustification
import com.gpshopper.boohooman.R
import app.content2.ContentActions
import app.databinding.ItemAssetBannerUltimateBinding
import com.bumptech.glide.Glide
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.landing.ContentAssetCache
import app.ui.ifAllNotNull
import app.ui.parseColorOrDefault

/**
 * Every view is reached through binding and survives reuse, so bind has to reset anything a
 * previous asset left on those views.
 */
class UltimateBannerViewHolder(
    private val binding: ItemAssetBannerUltimateBinding,
) : ContentAssetViewHolder(binding.root) {

    /**
     * The single timer for this row; it is set back to null whenever it is cancelled, so
     * hideCountdown and recycle can run any number of times.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by bindCountdown before the timer starts and read on every tick by updateCountdownText;
     * NONE makes ticks draw nothing.
     */
    private var countDownType = ContentAssetRepo.Companion.CountDownType.NONE
    /**
     * Whether the matching live text line contained "*" before it was stripped; reset on each bind
     * that has live text, then passed to bindAsterisk.
     */
    private var hasAsteriskLine1: Boolean = false
    private var hasAsteriskLine2: Boolean = false
    private var hasAsteriskLine3: Boolean = false

    /**
     * One Handler per flashing view, kept so recycle can remove that view's pending flash
     * runnable; null means the view never started flashing.
     */
    private var actionHandler: Handler? = null
    private var line1Handler: Handler? = null
    private var line2Handler: Handler? = null
    private var line3Handler: Handler? = null
    private var asteriskHandler: Handler? = null
    /**
     * Kept so the listener added by an earlier populateImage can be removed before a new one is
     * added; otherwise listeners would pile up on the reused image view.
     */
    private var imageLayoutListener: View.OnLayoutChangeListener? = null

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        // The cast throws ClassCastException if this holder is handed any other ContentAsset
        // subtype.
        val bannerData: ContentAssetUltimateBanner = data as ContentAssetUltimateBanner

        binding.banner = bannerData
        // Cleared first because the row is reused; otherwise a listener from an earlier asset
        // would survive when this asset has no navigation.
        binding.textLayout.setOnClickListener(null)

        // The text area is clickable only when navigation is non-null and non-empty.
        bannerData.navigation?.let {
            if (it.isNotEmpty()) {
                binding.textLayout.setOnClickListener { actions?.onUltimateBannerClicked(bannerData) }
            }
        }

        if (bannerData.liveText != null) {
            binding.bannerLayout.visibility = View.VISIBLE

            // Upto alignment is applied only when both its text and its alignment exist; otherwise
            // the upto view keeps the constraints it already had.
            if (bannerData.uptoText != null && bannerData.uptoAlignment != null) {
                alignView(binding.upto, bannerData.uptoAlignment)
            }

            // Reset before the lines are read so an asterisk flag or text from the previous asset
            // cannot leak into this one.
            hasAsteriskLine1 = false
            hasAsteriskLine2 = false
            hasAsteriskLine3 = false
            binding.asterisk.visibility = View.GONE
            binding.line1.text = ""
            binding.line2.text = ""
            binding.line3.text = ""

            // The asterisk is drawn by a separate view; right-aligned text keeps a non-breaking space in its place
            bannerData.liveText?.liveTextLine1?.let {
                line1Handler = Handler(Looper.getMainLooper())

                // Example: "50% OFF*" sets the flag; with RIGHT alignment (compared
                // case-insensitively) the line shows "50% OFF" plus a non-breaking space, and
                // otherwise it shows "50% OFF".
                hasAsteriskLine1 = it.text?.contains("*") ?: false

                binding.line1.text = it.text
                    ?.replace("*", if (bannerData.liveTextAlignment?.uppercase(Locale.ROOT) == TextJustification.RIGHT.name) "\u00A0" else "")

                // The handler is created on the main looper so this line's flash loop can later be
                // stopped through line1Handler.
                bindLiveTextLine(binding.line1, it, line1Handler!!, bannerData)
            }

            bannerData.liveText?.liveTextLine2?.let {
                line2Handler = Handler(Looper.getMainLooper())

                hasAsteriskLine2 = it.text?.contains("*") ?: false

                binding.line2.text = it.text
                    ?.replace("*", if (bannerData.liveTextAlignment?.uppercase(Locale.ROOT) == TextJustification.RIGHT.name) "\u00A0" else "")

                bindLiveTextLine(binding.line2, it, line2Handler!!, bannerData)
            }

            bannerData.liveText?.liveTextLine3?.let {
                line3Handler = Handler(Looper.getMainLooper())

                hasAsteriskLine3 = it.text?.contains("*") ?: false

                binding.line3.text = it.text
                    ?.replace("*", if (bannerData.liveTextAlignment?.uppercase(Locale.ROOT) == TextJustification.RIGHT.name) "\u00A0" else "")

                bindLiveTextLine(binding.line3, it, line3Handler!!, bannerData)
            }

            val caveatText = bannerData.caveatText ?: ""
            // The caveat appears only when it has text and at least one line had an asterisk; a
            // caveat without any asterisk stays hidden.
            if (caveatText.isNotEmpty() && (hasAsteriskLine1 || hasAsteriskLine2 || hasAsteriskLine3)) {
                bindAsterisk(hasAsteriskLine1, hasAsteriskLine2, hasAsteriskLine3, bannerData)
                binding.caveat.visibility = View.VISIBLE
                // Posted so the caveat's constraints change in a later main-thread message, after
                // the current bind work, instead of in the middle of it.
                binding.bannerLayout.post { alignView(binding.caveat, bannerData.caveatAlignment) }
            } else {
                binding.caveat.visibility = View.GONE
            }

            bannerData.action?.let {
                bindAction(bannerData, actions)
            }

            // Offsets are percentages turned into ConstraintLayout biases. For example, 50 becomes
            // 0.5 and centres the block, 0 pins it to the start or top, and 100 pins it to the end
            // or bottom.
            ifAllNotNull(bannerData.liveTextHorizontalOffset, bannerData.liveTextVerticalOffset) { horizontalOffset, verticalOffset ->
                val layoutParams = binding.bannerLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.horizontalBias = horizontalOffset * 0.01f
                layoutParams.verticalBias = verticalOffset * 0.01f
                // The params object was changed in place; assigning it back makes the view request
                // a new layout with the new bias.
                binding.bannerLayout.layoutParams = layoutParams
            }
        }

        val imageWidth = bannerData.imageWidth
        val imageHeight = bannerData.imageHeight

        // A missing or zero dimension skips the load, and with it the layout listener that is the
        // only thing that makes the image visible.
        if (imageWidth != null && imageWidth != 0 && imageHeight != null && imageHeight != 0) {
            populateImage(bannerData)
        }

        // bindCountdown runs only when a countdown is configured, so its liveHeader branch shows
        // only when a configured countdown is not currently active.
        if (bannerData.overlayCountdown != null || bannerData.headerCountdown != null) {
            bindCountdown(bannerData)
        }
    }

    override fun recycle() {
        // Cancels any in-flight image request and clears the view so a reused row does not show
        // the previous banner.
        Glide
            .with(binding.bannerImage.context)
            .clear(binding.bannerImage)

        // Removing every callback stops each self-reposting flash runnable; without it the loops
        // keep recolouring views of the reused row.
        actionHandler?.removeCallbacksAndMessages(null)
        line1Handler?.removeCallbacksAndMessages(null)
        line2Handler?.removeCallbacksAndMessages(null)
        line3Handler?.removeCallbacksAndMessages(null)
        asteriskHandler?.removeCallbacksAndMessages(null)

        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Rewrites one view's horizontal constraints from an alignment string and, for the two action
     * views, also its vertical anchor. The upto view aligns against line1, and every other view
     * aligns against the parent. Matching ignores case, and both CENTRE and "CENTER" set the start
     * and end constraints together.
     */
    private fun alignView(view: View, alignment: String?) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams

        alignment?.let { align ->
            when (align.uppercase(Locale.ROOT)) {
                TextJustification.CENTRE.name, "CENTER" -> {
                    if (view == binding.upto) {
                        layoutParams.startToStart = binding.line1.id
                        layoutParams.endToEnd = binding.line1.id
                    } else {
                        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }

                // For right alignment, only endToEnd is set and startToStart is cleared. The else branch and the
                // null branch do the reverse.
                TextJustification.RIGHT.name -> {
                    layoutParams.endToEnd = if (view == binding.upto) binding.line1.id else ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                }

                else -> {
                    layoutParams.startToStart = if (view == binding.upto) binding.line1.id else ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                }
            }
        } ?: let {
            // A null alignment is treated the same as left alignment.
            layoutParams.startToStart = if (view == binding.upto) binding.line1.id else ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        }

        // Action views are anchored to the last live text line that has text
        if (view == binding.actionText) {
            val line3Text = binding.line3.text
            val line2Text = binding.line2.text

            // Example: if line3 is empty but line2 has text, the action sits below line2. line1 is
            // the fallback even when it is empty too.
            when {
                line3Text.isNotEmpty() -> layoutParams.topToBottom = binding.line3.id
                line2Text.isNotEmpty() -> layoutParams.topToBottom = binding.line2.id
                else -> layoutParams.topToBottom = binding.line1.id
            }
        } else if (view == binding.actionCta) {
            val line3Text = binding.line3.text
            val line2Text = binding.line2.text

            when {
                line3Text.isNotEmpty() -> layoutParams.topToBottom = binding.line3.id
                line2Text.isNotEmpty() -> layoutParams.topToBottom = binding.line2.id
                else -> layoutParams.topToBottom = binding.line1.id
            }
        }

        // The params were changed in place; assigning them back triggers a relayout with the new
        // constraints.
        view.layoutParams = layoutParams
    }

    /**
     * A single line plus uniform autosize lets the text shrink in 1 px steps, from textSize down
     * to 1 px, so long text fits one line instead of wrapping.
     */
    private fun setSingleLineTextSize(textView: TextView, textSize: Float) {
        textView.maxLines = 1
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 1, textSize.toInt(), 1, TypedValue.COMPLEX_UNIT_PX)
    }

    /**
     * Hides the CTA header, the overlay block and the header countdown row, then stops the timer.
     * It is used when the window has not started or has passed, when the timer finishes, and when
     * no countdown or header applies.
     */
    private fun hideCountdown() {
        binding.ctaText.visibility = View.GONE
        binding.priceBlock.root.visibility = View.GONE
        binding.linearLayout.visibility = View.GONE

        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun startCountdown(startDate: String, endDate: String, adData: ContentAssetUltimateBanner) {
        // The current time is shifted by ContentAssetCache.storedTime, the same shift
        // isCountdownActive uses, so both agree on whether the window is open.
        scheduleCountdown(startDate, endDate, System.currentTimeMillis() - ContentAssetCache.storedTime, adData)
    }

    private fun scheduleCountdown(startDate: String, endDate: String, timeNow: Long, adData: ContentAssetUltimateBanner) {
        val endDateInMillis: Long = ContentAssetRepo.parseEpochMillis(binding.root.context, ContentAssetCache.formatter, endDate)
        val startDateInMillis: Long = ContentAssetRepo.parseEpochMillis(binding.root.context, ContentAssetCache.formatter, startDate)

        // The window includes its start and excludes its end: when timeNow equals endDate the
        // countdown is hidden, not started at zero.
        if (startDateInMillis > timeNow || timeNow >= endDateInMillis) {
            hideCountdown()
        } else {
            // Runs for the remaining time with one tick per second; each tick redraws the digits,
            // and onFinish hides the countdown.
            countDownTimer = object : CountDownTimer(endDateInMillis - timeNow, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    updateCountdownText(millisUntilFinished, adData)
                }

                override fun onFinish() {
                    hideCountdown()
                }
            }.start()
        }
    }

    // Leading space, bold number, trailing one-character label
    private fun buildCountdownSpan(value: String, label: String, countdown: ContentAssetHeaderCountdown): Spannable {
        // Example: value "05" with label "h" gives " 05h" of length 4. Bold and the numbers colour
        // cover indices 1 to 3 ("05"), and the labels colour covers index 3 ("h"). With a longer
        // label, all but its last character would be styled like the number.
        return SpannableString(" $value$label").apply {
            setSpan(StyleSpan(Typeface.BOLD), 1, this.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            countdown.getCountDownNumbersColour(binding.root.context)?.let { color ->
                setSpan(ForegroundColorSpan(color), 1, this.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }

            countdown.getCountDownLabelsColour(binding.root.context)?.let { color ->
                setSpan(ForegroundColorSpan(color), this.length - 1, this.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    /**
     * The same check as scheduleCountdown; bindCountdown uses it to choose which countdown to show
     * before any timer exists.
     */
    private fun isCountdownActive(startDate: String, endDate: String): Boolean {
        val endDateInMillis: Long = ContentAssetRepo.parseEpochMillis(binding.root.context, ContentAssetCache.formatter, endDate)
        val startDateInMillis: Long = ContentAssetRepo.parseEpochMillis(binding.root.context, ContentAssetCache.formatter, startDate)

        val timeNow = System.currentTimeMillis() - ContentAssetCache.storedTime

        return !(startDateInMillis > timeNow || timeNow >= endDateInMillis)
    }

    private fun bindAction(adData: ContentAssetUltimateBanner, actions: ContentActions?) {
        // A non-empty CTA text takes priority over the flashing action text; only one of the two
        // paths runs.
        val actionText = adData.action?.actionCtaText ?: ""
        if (actionText.isNotEmpty()) {
            binding.actionCta.layoutParams = binding.actionCta.layoutParams.apply {
                // The CTA is fixed at half the screen width in pixels; with single-line autosize,
                // longer CTA text shrinks rather than wraps.
                width = binding.root.context.resources.displayMetrics.widthPixels / 2
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            setSingleLineTextSize(binding.actionCta, binding.root.context.resources.getDimension(R.dimen.default_font_size))
            alignView(binding.actionCta, adData.liveTextAlignment)

            // Cleared before it is re-added, for the same reuse reason as the text layout listener
            // in bind.
            binding.actionCta.setOnClickListener(null)
            adData.navigation?.let {
                if (it.isNotEmpty()) {
                    binding.actionCta.setOnClickListener {
                        actions?.onUltimateBannerClicked(adData)
                    }
                }
            }
        } else {
            adData.action?.let {
                // Flashing starts only when actionText is non-null. The action is passed instead
                // of a live text line, so startFlashing uses the action's colours.
                if (it.actionText != null) {
                    actionHandler = Handler(Looper.getMainLooper())

                    startFlashing(binding.actionText, null, actionHandler, adData.action)
                    alignView(binding.actionText, adData.liveTextAlignment)
                }
            }
        }
    }

    /**
     * Splits the remaining time into units by subtracting the next larger unit each time. Example:
     * 90,061,000 ms is 90,061 s, which gives 1 day, 25 - 24 = 1 hour, 1,501 - 25*60 = 1 minute and
     * 90,061 - 1,501*60 = 1 second.
     */
    private fun updateCountdownText(millisRemaining: Long, adData: ContentAssetUltimateBanner) {
        val totalSecondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisRemaining)
        val days = TimeUnit.SECONDS.toDays(totalSecondsRemaining)
        val hours = TimeUnit.SECONDS.toHours(totalSecondsRemaining) - (days * 24)
        val minutes = TimeUnit.SECONDS.toMinutes(totalSecondsRemaining) - (TimeUnit.SECONDS.toHours(totalSecondsRemaining) * 60)
        val seconds = TimeUnit.SECONDS.toSeconds(totalSecondsRemaining) - (TimeUnit.SECONDS.toMinutes(totalSecondsRemaining) * 60)

        when (countDownType) {
            CountDownType.OVERLAY -> {
                binding.priceBlock.root.visibility = View.VISIBLE

                // Days use %01d, so 12 days prints "12". The other units are zero-padded to two
                // digits, so 1 prints "01".
                binding.priceBlock.daysTime.text = String.format("%01d", days)
                binding.priceBlock.hoursTime.text = String.format("%02d", hours)
                binding.priceBlock.minsTime.text = String.format("%02d", minutes)
                binding.priceBlock.secsTime.text = String.format("%02d", seconds)
            }

            CountDownType.HEADER_LINE_1,
            CountDownType.HEADER_LINE_2,
            -> {
                val headerCountDown = adData.headerCountdown
                val context = binding.root.context
                // The header string is rebuilt on every tick from four spans, one per unit, each a
                // leading space, a number and a localised short label.
                val builder = SpannableStringBuilder().apply {
                    append(
                        headerCountDown?.let { buildCountdownSpan(String.format("%01d", days), context.getString(R.string.countdown_banner_days_short), it) })
                    append(
                        headerCountDown?.let { buildCountdownSpan(String.format("%02d", hours), context.getString(R.string.countdown_banner_hour_short), it) })
                    append(
                        headerCountDown?.let { buildCountdownSpan(String.format("%02d", minutes), context.getString(R.string.countdown_banner_minute_short), it) })
                    append(
                        headerCountDown?.let { buildCountdownSpan(String.format("%02d", seconds), context.getString(R.string.countdown_banner_second_short), it) })
                }

                binding.discountText.text = builder
            }

            else -> {}
        }
    }

    private fun populateImage(adData: ContentAssetUltimateBanner) {
        // The image loads at the configured pixel size with center crop, and the transformed
        // resource is cached on disk.
        ifAllNotNull(adData.imageHeight, adData.imageWidth) { height, width ->
            Glide
                .with(binding.bannerImage)
                .load(adData.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .override(width, height)
                .into(binding.bannerImage)


            // Show the image once it is taller than the text block
            imageLayoutListener?.let { binding.bannerImage.removeOnLayoutChangeListener(it) }
            // Fires on every layout change of the image. The check is posted so the banner
            // layout's height is read after that layout settles. This listener only ever shows the
            // image and never hides it.
            imageLayoutListener = View.OnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
                binding.bannerLayout.post {
                    if (binding.bannerImage.measuredHeight > binding.bannerLayout.height) {
                        binding.bannerImage.visibility = View.VISIBLE
                    }
                }
            }.also { binding.bannerImage.addOnLayoutChangeListener(it) }
        }
    }

    /**
     * Sizes "small", "medium" and "large" are matched ignoring case, and a null size uses the
     * default font size. Any other value leaves the text size unchanged, but alignment and
     * flashing still run.
     */
    private fun bindLiveTextLine(bannerText: TextView, liveTextLine: LiveTextLine?, handler: Handler, adData: ContentAssetUltimateBanner) {
        val res = binding.root.context

        liveTextLine?.let {
            if (it.size != null) {
                when (it.size.lowercase(Locale.ROOT)) {
                    "small" -> {
                        bannerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.resources.getDimension(R.dimen.live_text_ultimate_banner_small))
                        // Autosize setup is posted to a later main-thread message, while the fixed
                        // size takes effect at once.
                        bannerText.post {
                            setSingleLineTextSize(bannerText, res.resources.getDimension(R.dimen.live_text_ultimate_banner_small))
                        }
                    }

                    "medium" -> {
                        bannerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.resources.getDimension(R.dimen.live_text_ultimate_banner_medium))
                        bannerText.post {
                            setSingleLineTextSize(bannerText, res.resources.getDimension(R.dimen.live_text_ultimate_banner_medium))
                        }
                    }

                    "large" -> {
                        bannerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.resources.getDimension(R.dimen.live_text_ultimate_banner_large))
                        bannerText.post {
                            setSingleLineTextSize(bannerText, res.resources.getDimension(R.dimen.live_text_ultimate_banner_large))
                        }
                    }
                }
            } else {
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.resources.getDimension(R.dimen.default_font_size))
                bannerText.post { setSingleLineTextSize(bannerText, res.resources.getDimension(R.dimen.default_font_size)) }
            }

            // Alignment and flashing run whatever the size value is.
            alignView(bannerText, adData.liveTextAlignment)
            startFlashing(bannerText, it, handler, null)
        }
    }

    /**
     * Priority order: an active header countdown, then an active overlay countdown, then the live
     * header; if none applies, everything is hidden.
     */
    private fun bindCountdown(adData: ContentAssetUltimateBanner) {
        binding.priceBlock.root.visibility = View.GONE

        val headerCountDown = adData.headerCountdown
        val overlayCountDown = adData.overlayCountdown
        val liveHeader = adData.liveHeader

        when {
            headerCountDown != null && isCountdownActive(headerCountDown.startDate, headerCountDown.endDate) -> {
                binding.priceBlock.root.visibility = View.GONE
                binding.ctaText.visibility = View.GONE
                binding.linearLayout.visibility = View.VISIBLE

                binding.linearLayout.let { layout ->
                    headerCountDown.getBackgroundColour(layout.context)?.let { color ->
                        layout.setBackgroundColor(color)
                    }
                }

                // With lineCount 1, the row is horizontal, the body text takes the remaining width
                // through weight 1, and the countdown sits at the end. With 2, both are stacked at
                // full width and the body text is centred. Any other value sets NONE, so the timer
                // still runs but its ticks draw nothing.
                when (headerCountDown.lineCount) {
                    1 -> {
                        countDownType = CountDownType.HEADER_LINE_1
                        binding.linearLayout.orientation = LinearLayout.HORIZONTAL
                        binding.originalPriceText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        binding.originalPriceText.layoutParams = LinearLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ).apply { weight = 1f }
                        binding.discountText.layoutParams = LinearLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        )
                    }

                    2 -> {
                        countDownType = CountDownType.HEADER_LINE_2
                        binding.linearLayout.orientation = LinearLayout.VERTICAL
                        binding.originalPriceText.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        binding.originalPriceText.layoutParams = LinearLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        )
                        binding.discountText.layoutParams = LinearLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        )
                    }

                    else -> {
                        countDownType = CountDownType.NONE
                    }
                }

                binding.originalPriceText.also { textView ->
                    headerCountDown.getBodyTextColor(textView.context)?.let { color ->
                        textView.setTextColor(color)
                    }

                    // Larger sizes apply only to two-line layouts; a one-line header with
                    // lineCountLarge keeps its current sizes.
                    if (headerCountDown.lineCountLarge && headerCountDown.lineCount == 2) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(R.dimen.countdown_ultimate_banner_linecount_large_title))
                    }

                    textView.text = headerCountDown.bodyText
                }

                binding.discountText.also {
                    if (headerCountDown.lineCountLarge && headerCountDown.lineCount == 2) {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.countdown_ultimate_banner_linecount_large_time))
                    }
                }

                // The timer starts after countDownType is set, so the first tick already draws the
                // header spans.
                startCountdown(headerCountDown.startDate, headerCountDown.endDate, adData)
            }

            overlayCountDown != null && isCountdownActive(overlayCountDown.startDate, overlayCountDown.endDate) -> {
                binding.linearLayout.visibility = View.GONE
                binding.ctaText.visibility = View.GONE
                // INVISIBLE keeps the block's space in the layout but hides it until the first
                // tick sets VISIBLE with real digits.
                binding.priceBlock.root.visibility = View.INVISIBLE

                (binding.priceBlock.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The same percent-to-bias conversion as the live text offsets, so 100 places
                    // the block at the end or bottom edge.
                    horizontalBias = overlayCountDown.horizontalPercent * 0.01f
                    verticalBias = overlayCountDown.verticalPercent * 0.01f
                }
                // The params were mutated through the cast; assigning them back triggers a
                // relayout with the new biases.
                binding.priceBlock.root.layoutParams = binding.priceBlock.root.layoutParams

                val endDateInMillis: Long = ContentAssetRepo.parseEpochMillis(binding.root.context, ContentAssetCache.formatter, overlayCountDown.endDate)
                val startDateInMillis: Long =
                    ContentAssetRepo.parseEpochMillis(binding.root.context, ContentAssetCache.formatter, overlayCountDown.startDate)

                // 86,400,000 fits in an Int and widens to Long in the comparison below.
                val millisecondsInDay = 24 * 60 * 60 * 1000

                // Days are only shown for countdowns spanning more than one day
                if (endDateInMillis - startDateInMillis > millisecondsInDay) {
                    // Example: a 36-hour window shows days even in its final hour, because the
                    // total span is compared rather than the remaining time; an exactly 24-hour
                    // window hides them.
                    binding.priceBlock.daysSubtitle.visibility = View.VISIBLE
                    binding.priceBlock.daysTime.visibility = View.VISIBLE
                } else {
                    binding.priceBlock.daysSubtitle.visibility = View.GONE
                    binding.priceBlock.daysTime.visibility = View.GONE
                }

                overlayCountDown.getDateBackgroundColour(binding.root.context)?.let { color ->
                    binding.priceBlock.daysTime.setBackgroundColor(color)
                    binding.priceBlock.hoursTime.setBackgroundColor(color)
                    binding.priceBlock.minsTime.setBackgroundColor(color)
                    binding.priceBlock.secsTime.setBackgroundColor(color)
                }

                overlayCountDown.getCountDownNumbersColour(binding.root.context)?.let { color ->
                    binding.priceBlock.daysTime.setTextColor(color)
                    binding.priceBlock.hoursTime.setTextColor(color)
                    binding.priceBlock.minsTime.setTextColor(color)
                    binding.priceBlock.secsTime.setTextColor(color)
                }

                overlayCountDown.getCountDownLabelsColour(binding.root.context)?.let { color ->
                    binding.priceBlock.daysSubtitle.setTextColor(color)
                    binding.priceBlock.hoursSubtitle.setTextColor(color)
                    binding.priceBlock.minsSubtitle.setTextColor(color)
                    binding.priceBlock.secsSubtitle.setTextColor(color)
                }

                countDownType = CountDownType.OVERLAY
                startCountdown(overlayCountDown.startDate, overlayCountDown.endDate, adData)
            }

            liveHeader != null -> {
                binding.linearLayout.visibility = View.GONE
                binding.priceBlock.root.visibility = View.GONE

                binding.ctaText.apply {
                    // Text, typeface and colours are applied even when canDisplayHeader is false;
                    // only visibility depends on it.
                    visibility = if (liveHeader.canDisplayHeader()) View.VISIBLE else View.GONE
                    setTypeface(typeface, Typeface.BOLD)

                    liveHeader.getTextColor(context)?.let { colour ->
                        setTextColor(colour)
                    }

                    setText(liveHeader.text)

                    liveHeader.getBackgroundColor(context)?.let { colour ->
                        setBackgroundColor(colour)
                    }
                }
            }

            else -> hideCountdown()
        }
    }

    // Places the asterisk after the lowest live text line that contains one
    private fun bindAsterisk(hasAsteriskLine1: Boolean, hasAsteriskLine2: Boolean, hasAsteriskLine3: Boolean, bannerData: ContentAssetUltimateBanner) {
        // Hidden first so the view stays hidden when no line has an asterisk.
        binding.asterisk.visibility = View.GONE

        if (hasAsteriskLine1 || hasAsteriskLine2 || hasAsteriskLine3) {
            asteriskHandler = Handler(Looper.getMainLooper())

            val constraintParams = binding.asterisk.layoutParams as ConstraintLayout.LayoutParams
            binding.asterisk.visibility = View.VISIBLE

            // Only one asterisk is placed, checking line3, then line2, then line1. Example: with
            // asterisks on line1 and line3, the asterisk follows line3 and uses line3's colours.
            when {
                hasAsteriskLine3 -> {
                    constraintParams.apply {
                        startToEnd = binding.line3.id
                        topToTop = binding.line3.id
                    }

                    bannerData.liveText?.liveTextLine3?.let { liveTextLine ->
                        liveTextLine.textColor.parseColorOrDefault()
                            ?.let { binding.asterisk.setTextColor(it) }
                        // Flashes on asteriskHandler using the chosen line's colours, separately
                        // from that line's own flash loop.
                        startFlashing(binding.asterisk, liveTextLine, asteriskHandler, null)
                    }
                }

                hasAsteriskLine2 -> {
                    constraintParams.apply {
                        startToEnd = binding.line2.id
                        topToTop = binding.line2.id
                    }

                    bannerData.liveText?.liveTextLine2?.let { liveTextLine ->
                        liveTextLine.textColor.parseColorOrDefault()
                            ?.let { binding.asterisk.setTextColor(it) }
                        startFlashing(binding.asterisk, liveTextLine, asteriskHandler, null)
                    }
                }

                hasAsteriskLine1 -> {
                    constraintParams.apply {
                        startToEnd = binding.line1.id
                        topToTop = binding.line1.id
                    }

                    bannerData.liveText?.liveTextLine1?.let { liveTextLine ->
                        liveTextLine.textColor.parseColorOrDefault()
                            ?.let { binding.asterisk.setTextColor(it) }
                        startFlashing(binding.asterisk, liveTextLine, asteriskHandler, null)
                    }
                }
            }

            // let also runs when the alignment is null. Null or non-RIGHT alignment gives a zero
            // margin, and RIGHT gives a -16 px start margin.
            bannerData.liveTextAlignment?.uppercase(Locale.ROOT).let {
                constraintParams.setMargins(if (it == TextJustification.RIGHT.name) -16 else 0, 0, 0, 0)
            }
        }
    }

    // Alternates between the flash colour and the normal text colour every second
    private fun startFlashing(textView: TextView, liveText: LiveTextLine?, handler: Handler?, action: Action?) {
        // The flag is captured by this call's runnable, so each call keeps its own phase. The
        // first run, after 1 s, shows the flash colour, the next run the normal colour, and so on.
        // When both liveText and action are given, liveText wins.
        var showFlashColour = true

        val flashRunnable: Runnable = object : Runnable {
            override fun run() {
                if (showFlashColour) {
                    showFlashColour = false

                    when {
                        liveText != null -> {
                            // A null colour leaves the current colour in place, but the phase
                            // still flips.
                            liveText.getFlashColour(binding.root.context)?.let { color ->
                                textView.setTextColor(color)
                            }
                        }

                        action != null -> {
                            action.actionFlashColour?.let { color ->
                                textView.setTextColor(color)
                            }
                        }
                    }
                } else {
                    showFlashColour = true

                    when {
                        liveText != null -> {
                            liveText.getTextColour(binding.root.context)?.let { color ->
                                textView.setTextColor(color)
                            }
                        }

                        action != null -> {
                            action.actionTextColourInt?.let { color ->
                                textView.setTextColor(color)
                            }
                        }
                    }
                }

                // The runnable reposts itself on every run, so the loop continues until the
                // handler's callbacks are removed. With a null handler, neither the first post nor
                // any repeat happens.
                handler?.postDelayed(this, 1000)
            }
        }

        when {
            liveText != null -> {
                // With no flash colour, any pending runnable on this handler is removed and the
                // normal colour is applied once.
                if (liveText.flashColor.isNullOrEmpty()) {
                    handler?.removeCallbacksAndMessages(null)
                    liveText.getTextColour(binding.root.context)?.let { color ->
                        textView.setTextColor(color)
                    }
                } else {
                    handler?.postDelayed(flashRunnable, 1000)
                }
            }

            action != null -> {
                if (action.actionTextFlashingColour.isNullOrEmpty()) {
                    handler?.removeCallbacksAndMessages(null)
                    action.actionTextColourInt?.let { color ->
                        textView.setTextColor(color)
                    }
                } else {
                    handler?.postDelayed(flashRunnable, 1000)
                }
            }
        }
    }

    companion object {
        const val LINE_LIMIT = 8
    }
}
