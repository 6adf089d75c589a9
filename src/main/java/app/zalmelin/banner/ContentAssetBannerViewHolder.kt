/*
 * Renders one banner row of a content asset list: an image that loads at its given size or its
 * natural size, a click action, and at most one kind of countdown or live header over or above it.
 * bind sets the image and click listener and calls bindCountdown, which picks the overlay, header
 * or live-header layout, stores the matching countDownType and may start a CountDownTimer. Each
 * tick of that timer calls updateCountdownText, which reads countDownType to decide which views
 * get the text. The timer and the Glide request belong to the holder until recycle or
 * hideCountdown cancels them.
 */
package app.zalmelin.banner

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.content2.ContentActions
import app.databinding.ItemAssetBannerBinding
import app.landing.ContentAssetCache
import com.bumptech.glide.Glide
import app.ui.ContextUtils
import app.ui.DeeplinkNavigator
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo.Companion.CountDownType
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetHeaderCountdown
import com.lanvetro.app.views.ContentAssetWebViewActivity
import com.gpshopper.boohooman.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import java.util.concurrent.TimeUnit

class ContentAssetBannerViewHolder(private val binding: ItemAssetBannerBinding) : ContentAssetViewHolder(binding.root) {
    /**
     * The timer currently driving the countdown text; null when no countdown is running.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by bindCountdown before startCountdown runs, so that every tick knows whether to write
     * to the subtitle, the caption or the overlay boxes.
     */
    private var countDownType: ContentAssetRepo.Companion.CountDownType = ContentAssetRepo.Companion.CountDownType.NONE

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        // Any asset type other than ContentAssetBanner makes this cast throw.
        val banner = data as ContentAssetBanner

        binding.banner = banner

        bindCountdown(banner)

        if (banner.imageWidth != 0 && banner.imageHeight != 0) {
            bindImage(banner)
        } else {
            // Without stored dimensions the image is loaded after the view's pending layout pass,
            // through post, instead of straight away.
            binding.image.post {
                bindImage(banner)
            }
        }

        // A non-empty coupon code takes precedence over navigation. With neither, the image
        // has no click listener.
        binding.image.setOnClickListener(null)
        // The listener is cleared just above because holders are reused, and a listener from an
        // earlier banner must not stay attached.
        if (banner.christmasCodeReveal?.couponCode.isNullOrEmpty() == false) {
            binding.image.setOnClickListener {
                actions?.onChristmasRevealClicked(banner.christmasCodeReveal)
            }

        } else if (!banner.navigation.isNullOrEmpty()) {
            binding.image.setOnClickListener {
                // Link handling is checked in order: in-app link, then external browser, then web
                // view, then the callback. The first match wins.
                if (DeeplinkNavigator.isGarmeZaLink(banner.navigation) == true) {
                    DeeplinkNavigator().openNavigation(
                        banner.navigation,
                        binding.root.context
                    )

                } else if (banner.openBrowser) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(banner.navigation))
                    binding.root.context.startActivity(intent)

                } else if (banner.smartzer == true) {
                    val activity: Activity = ContextUtils.getActivity(binding.root.context)
                    val intent = Intent(binding.root.context, ContentAssetWebViewActivity::class.java).apply {
                        putExtra("assetWebViewUrl", banner.navigation)
                        putExtra("SMARTZER", true)
                    }
                    // The request code 18 is how the result of the web view activity can be
                    // matched in the hosting activity.
                    activity.startActivityForResult(intent, 18)

                } else {
                    actions?.onBannerClicked(banner)
                }
            }
        }
    }

    override fun recycle() {
        // Cancels any image load still in flight, so it cannot land on this view once the view
        // shows another banner.
        Glide.with(binding.image.context).clear(binding.image)

        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun bindImage(banner: ContentAssetBanner) {
        val sized = banner.imageWidth != 0 && banner.imageHeight != 0
        // Target.SIZE_ORIGINAL asks Glide for the image's own pixel size when the banner gives no
        // width and height.
        val width = if (sized) banner.imageWidth else Target.SIZE_ORIGINAL
        val height = if (sized) banner.imageHeight else Target.SIZE_ORIGINAL

        binding.image.layoutParams.apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            // A sized banner gets a fixed height of imageHeight pixels. An unsized one wraps the
            // loaded image.
            this.height = if (sized) height else ViewGroup.LayoutParams.WRAP_CONTENT
        }.let {
            binding.image.layoutParams = it
        }

        Glide.with(binding.image)
            .load(banner.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate()
            .override(width, height)
            .into(binding.image)
    }

    private fun bindCountdown(banner: ContentAssetBanner) {
        // Hidden first so that a reused holder does not keep showing an overlay from its last
        // banner.
        binding.assetView.root.visibility = View.GONE

        val overlayCountdown = banner.overlayCountdown
        if (overlayCountdown != null) {
            binding.apply {
                title.visibility = View.GONE
                subtitle.visibility = View.GONE
                caption.visibility = View.GONE

                // INVISIBLE rather than VISIBLE: the boxes stay blank until the first tick fills
                // them in and makes them visible.
                assetView.root.visibility = View.INVISIBLE
                assetView.root.layoutParams.also {
                    (it as ConstraintLayout.LayoutParams).apply {
                        // Converts the percentages to ConstraintLayout bias values from 0 to 1.
                        // For example, 50 becomes 0.5, which centres the boxes on that axis.
                        horizontalBias = overlayCountdown.let { it.horizontalPercent * 0.01f }
                        verticalBias = overlayCountdown.let { it.verticalPercent * 0.01f }
                    }
                    assetView.root.layoutParams = it
                }
                overlayCountdown.run {
                    val startInMillis = ContentAssetRepo.parseEpochMillis(
                        binding.root.context,
                        ContentAssetCache.formatter,
                        overlayCountdown.startDate
                    )
                    val endInMillis = ContentAssetRepo.parseEpochMillis(
                        binding.root.context,
                        ContentAssetCache.formatter,
                        overlayCountdown.endDate
                    )
                    // This is the full length of the campaign, not the time that is left. The days
                    // boxes therefore stay visible even after fewer than 24 hours remain.
                    val diff = endInMillis - startInMillis

                    // If longer then a day show dates
                    if (diff > TimeUnit.DAYS.toMillis(1)) {
                        assetView.daysSubtitle.visibility = View.VISIBLE
                        assetView.daysTime.visibility = View.VISIBLE
                    } else {
                        assetView.daysSubtitle.visibility = View.GONE
                        assetView.daysTime.visibility = View.GONE
                    }

                    // Each colour is applied only when its getter returns one. Otherwise the views
                    // keep whatever colour they already had.
                    getDateBackgroundColour(binding.root.context)?.also { color ->
                        assetView.daysTime.setBackgroundColor(color)
                        assetView.hoursTime.setBackgroundColor(color)
                        assetView.minsTime.setBackgroundColor(color)
                        assetView.secsTime.setBackgroundColor(color)
                    }

                    getCountDownNumbersColour(binding.root.context)?.also { color ->
                        assetView.daysTime.setTextColor(color)
                        assetView.hoursTime.setTextColor(color)
                        assetView.minsTime.setTextColor(color)
                        assetView.secsTime.setTextColor(color)
                    }

                    getCountDownLabelsColour(binding.root.context)?.also { color ->
                        assetView.daysSubtitle.setTextColor(color)
                        assetView.hoursSubtitle.setTextColor(color)
                        assetView.minsSubtitle.setTextColor(color)
                        assetView.secsSubtitle.setTextColor(color)
                    }
                }

                countDownType = ContentAssetRepo.Companion.CountDownType.OVERLAY
                startCountdown(overlayCountdown.startDate, overlayCountdown.endDate, banner)
            }
        } else if (banner.headerCountdown != null) {
            binding.assetView.root.visibility = View.GONE

            // Only 1 and 2 are handled. Any other lineCount leaves title, subtitle and caption as
            // they are and starts no timer.
            when (banner.headerCountdown.lineCount) {
                1 -> {
                    binding.apply {
                        // One-line layout: the title holds the static body text, and the ticking
                        // countdown goes in the subtitle.
                        title.visibility = View.VISIBLE
                        subtitle.visibility = View.VISIBLE
                        caption.visibility = View.GONE

                        title.run {
                            banner.headerCountdown.getBackgroundColour(context)?.also {
                                setBackgroundColor(it)
                            }

                            banner.headerCountdown.getBodyTextColor(context)?.also {
                                setTextColor(it)
                            }

                            text = banner.headerCountdown.bodyText
                        }

                        ContentAssetRepo.Companion.CountDownType.HEADER_LINE_1
                            .also { countDownType = it }

                        subtitle.run {
                            banner.headerCountdown.getBackgroundColour(context)?.also {
                                setBackgroundColor(it)
                            }
                        }

                        startCountdown(banner.headerCountdown.startDate, banner.headerCountdown.endDate, banner)
                    }
                }

                2 -> {
                    ContentAssetRepo.Companion.CountDownType.HEADER_LINE_2
                        .also { countDownType = it }

                    binding.apply {
                        // Two-line layout: the caption holds both the body text and the countdown,
                        // so title and subtitle are hidden.
                        title.visibility = View.GONE
                        subtitle.visibility = View.GONE

                        caption.run {
                            visibility = View.VISIBLE

                            banner.headerCountdown.getBackgroundColour(context)?.also {
                                setBackgroundColor(it)
                            }

                            startCountdown(banner.headerCountdown.startDate, banner.headerCountdown.endDate, banner)
                        }
                    }
                }
            }

        } else if (banner.liveHeader != null) {
            binding.apply {
                title.visibility = View.GONE
                subtitle.visibility = View.GONE
                assetView.root.visibility = View.GONE

                caption.run {
                    // The live header starts no timer. It is static text that shows only when
                    // canDisplayHeader allows it.
                    visibility = if (banner.liveHeader.canDisplayHeader()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    setTypeface(typeface, Typeface.BOLD)

                    banner.liveHeader.getTextColor(context)?.also {
                        setTextColor(it)
                    }

                    text = banner.liveHeader.text

                    banner.liveHeader.getBackgroundColor(context)?.also {
                        setBackgroundColor(it)
                    }
                }
            }

        } else {
            hideCountdown()
        }
    }

    /**
     * Called for banners with no countdown, when the timer finishes, and when the current time
     * falls outside the start and end window.
     */
    private fun hideCountdown() {
        binding.apply {
            caption.visibility = View.GONE
            subtitle.visibility = View.GONE
            title.visibility = View.GONE
            assetView.root.visibility = View.GONE
        }

        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun startCountdown(startDate: String, endDate: String, banner: ContentAssetBanner) {
        // The reference time is the time that has passed since ContentAssetCache.storedTime, and
        // it is compared against the parsed start and end values.
        val dateDiff = System.currentTimeMillis() - ContentAssetCache.storedTime
        startCountdownTimer(startDate, endDate, dateDiff, banner)
    }

    private fun startCountdownTimer(startDate: String, endDate: String, time: Long, banner: ContentAssetBanner) {
        val endInMillis =
            ContentAssetRepo.parseEpochMillis(binding.root.context, ContentAssetCache.formatter, endDate)
        val startInMillis =
            ContentAssetRepo.parseEpochMillis(binding.root.context, ContentAssetCache.formatter, startDate)

        // The timer runs only when start <= time < end. For example, with start 1000, end 5000 and
        // time 2000, it runs for 3000 ms and ticks each second. With time 5000 it hides the
        // countdown instead.
        if (startInMillis <= time && time < endInMillis) {
            countDownTimer = object : CountDownTimer(endInMillis - time, 1000) {
                override fun onFinish() {
                    hideCountdown()
                }

                override fun onTick(millisUntilFinished: Long) {
                    updateCountdownText(millisUntilFinished, banner)
                }
            }.start()
        } else {
            hideCountdown()
        }
    }

    private fun updateCountdownText(millisUntilFinished: Long, banner: ContentAssetBanner) {
        // Splits the remaining time into parts. For example, 93784000 ms is 93784 s, which gives 1
        // day, then 3784 s gives 1 hour, then 184 s gives 3 minutes and leaves 4 seconds. The text
        // shown is "1", "01", "03", "04".
        val seconds = (millisUntilFinished / 1000)
        val numberOfDays: Long = (seconds / (60 * 60 * 24))
        val numberOfHours: Long = (seconds % (60 * 60 * 24) / (60 * 60))
        val numberOfMinutes: Long = (seconds % (60 * 60 * 24) % (60 * 60) / 60)
        val numberOfSeconds: Long = (seconds % (60 * 60 * 24) % (60 * 60) % 60)
        val days = String.format("%01d", numberOfDays)
        val hours = String.format("%02d", numberOfHours)
        val minutes = String.format("%02d", numberOfMinutes)
        val secs = String.format("%02d", numberOfSeconds)

        when (countDownType) {
            CountDownType.HEADER_LINE_1,
            CountDownType.HEADER_LINE_2 -> {
                val title = banner.headerCountdown

                val viewContext = binding.root.context
                val builder = SpannableStringBuilder().apply {
                    // In the two-line case the body text comes first, on its own line, and is
                    // coloured with the body text colour across its full length.
                    if (title?.lineCount == 2) {
                        append(title.bodyText + "\n")
                        setSpan(
                            title.getBodyTextColor(viewContext)?.let { color -> ForegroundColorSpan(color) },
                            0,
                            this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // Each part is appended as a separately styled segment built by
                    // buildCountdownSpan, with its short unit label taken from resources.
                    append(title?.let { buildCountdownSpan(days, viewContext.getString(R.string.countdown_banner_days_short), it) })
                    append(title?.let { buildCountdownSpan(hours, viewContext.getString(R.string.countdown_banner_hour_short), it) })
                    append(title?.let { buildCountdownSpan(minutes, viewContext.getString(R.string.countdown_banner_minute_short), it) })
                    append(title?.let { buildCountdownSpan(secs, viewContext.getString(R.string.countdown_banner_second_short), it) })
                }

                // HEADER_LINE_1 writes to the subtitle, which sits beside the title. HEADER_LINE_2
                // writes to the caption, which holds the whole two-line text.
                if (countDownType == CountDownType.HEADER_LINE_1) {
                    binding.subtitle.text = builder
                } else {
                    binding.caption.text = builder
                }
            }

            CountDownType.OVERLAY -> {
                val assetView = binding.assetView
                // Makes the boxes visible on the first tick, after bindCountdown left them
                // INVISIBLE.
                assetView.root.visibility = View.VISIBLE
                assetView.daysTime.text = days
                assetView.hoursTime.text = hours
                assetView.minsTime.text = minutes
                assetView.secsTime.text = secs
            }

            else -> {}
        }
    }

    private fun buildCountdownSpan(countdownValue: String, postfix: String, countdown: ContentAssetHeaderCountdown): Spannable {
        // The leading space separates this segment from the one before it when the segments are
        // joined together.
        val builder = SpannableString(" $countdownValue$postfix")
        // The span from index 1 to length-1 assumes the postfix is one character. For example, "
        // 05" plus a one-character label has length 4: the number is at indices 1 to 3 and the
        // label at index 3. A longer postfix would get its first characters styled as part of the
        // number.
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            1,
            builder.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        countdown.getCountDownNumbersColour(binding.root.context)?.also {
            builder.setSpan(
                ForegroundColorSpan(it),
                1,
                builder.length - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        countdown.getCountDownLabelsColour(binding.root.context)?.also {
            builder.setSpan(
                ForegroundColorSpan(it),
                builder.length - 1,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return builder
    }

    companion object {
        private const val GONE = 8
    }
}
