/*
 * Binds a content banner into a list item: it sets the binding's banner, loads the image with
 * Glide at the banner's declared size, and routes taps to a deep link, an external browser or the
 * click listener. It also shows at most one of an overlay countdown, a header countdown or a
 * static live header. bind drives everything: bindCountdown picks the variant, stores it in
 * countDownType and starts a CountDownTimer whose ticks call updateCountdown, which reads
 * countDownType to choose which views to write. The timer is shared state; unbind and
 * hideCountdown cancel it so a recycled holder stops ticking into reused views.
 */
package com.lanvetro.app.zalmelin.viewholders

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvetro.app.assets.AssetClickListener
import com.lanvetro.app.assets.holders.ContentAssetViewHolder
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetHeaderCountdown
import com.lanvetro.app.databinding.ContentAssetBannerBinding
import com.bumptech.glide.Glide as ImageLoader
import com.lanvetro.app.navigation.DeepLinkHandler
import com.lanvetro.app.util.time.ServerTime
import com.gpshopper.boohooman.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import com.bumptech.glide.load.engine.DiskCacheStrategy
import timber.log.Timber
class BannerViewHolder(private val binding: ContentAssetBannerBinding) : ContentAssetViewHolder(binding.root) {

    companion object {
        /**
         * Unit sizes in seconds used to split the remaining time into days, hours, minutes and
         * seconds.
         */
        private const val DAY_IN_SECONDS = 86400L
        private const val HOUR_IN_SECONDS = 3600L
        private const val MINUTE_IN_SECONDS = 60L
    }

    /**
     * Selects which views updateCountdown writes on each tick; NONE makes a tick write nothing.
     */
    enum class CountDownType {
        HEADER_LINE_1, HEADER_LINE_2, OVERLAY, NONE
    }

    /**
     * The single running countdown for this holder, or null when none runs; it is cancelled and
     * cleared together in unbind and hideCountdown.
     */
    private var countDownTimer: CountDownTimer? = null
    private var countDownType = CountDownType.NONE

    override fun bind(listener: AssetClickListener?, data: ContentAsset) {
        // The cast throws if the adapter hands this holder any other asset type.
        val banner = data as ContentAssetBanner
        binding.setBanner(banner)

        // The countdown is bound before the image so its views' visibility is settled before the
        // image request starts.
        bindCountdown(banner)

        // With both dimensions known the image loads at once; otherwise the load is posted to the
        // view's message queue so it runs after the current binding pass on the UI thread.
        if (banner.imageWidth != 0 && banner.imageHeight != 0) {
            loadImage(banner)
        } else {
            binding.contentAssetImage.post {
                loadImage(banner)
            }
        }

        // A click listener is attached only when there is a navigation target; deep links win over
        // openBrowser, and the listener is the fallback, doing nothing if it is null.
        if (!banner.navigation.isNullOrEmpty()) {
            binding.contentAssetImage.setOnClickListener {
                when {
                    DeepLinkHandler.isDeepLink(banner.navigation) == true -> {
                        DeepLinkHandler().open(banner.navigation, binding.root.context)
                    }
                    banner.openBrowser -> {
                        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(banner.navigation))
                        binding.root.context.startActivity(urlIntent)
                    }
                    else -> {
                        listener?.onAssetClicked(banner)
                    }
                }
            }
        }
    }

    override fun unbind() {
        // Clears the pending Glide request and cancels the timer so neither touches the view after
        // it is rebound to another asset.
        ImageLoader.with(binding.contentAssetImage.context).clear(binding.contentAssetImage)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Hides every countdown and live-header view and stops the timer; used when there is nothing
     * to show or the countdown window has passed.
     */
    private fun hideCountdown() {
        binding.overlay.root.visibility = View.GONE
        binding.liveHeader.visibility = View.GONE
        binding.countdownTime.visibility = View.GONE
        binding.countdownText.visibility = View.GONE
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Returns epoch milliseconds, or 0 for a null, empty or unparseable date; a 0 end always
     * counts as already ended, and a 0 start as already started.
     */
    private fun parseTime(format: SimpleDateFormat, date: String?): Long {
        if (!date.isNullOrEmpty()) {
            try {
                return format.parse(date)!!.time
            } catch (e: ParseException) {
                Timber.e(e)
            }
        }
        return 0
    }

    private fun startCountdown(startTime: String?, endTime: String?, banner: ContentAssetBanner) {
        // Current time corrected by the server time offset
        val offsetMillis = Date().time - ServerTime.timeOffset()
        startCountdownTimer(startTime, endTime, offsetMillis, banner)
    }

    /**
     * The offset parameter is the corrected current time from startCountdown, not a duration.
     */
    private fun startCountdownTimer(startTime: String?, endTime: String?, offset: Long, banner: ContentAssetBanner) {
        val format = ServerTime.dateFormat()
        val endTimeInMills = parseTime(format, endTime)
        val startTimeInMills = parseTime(format, startTime)
        // Hides the countdown if the window has not opened yet or has already closed. Example:
        // start 10:00, end 12:00, now 11:00 runs a timer for 3,600,000 ms that ticks every 1000
        // ms.
        if (startTimeInMills > offset || endTimeInMills <= offset) {
            hideCountdown()
        } else {
            val timeTillEnd = endTimeInMills - offset
            val millisecondsInSeconds = 1000L
            countDownTimer = object : CountDownTimer(timeTillEnd, millisecondsInSeconds) {
                override fun onTick(millisUntilFinished: Long) {
                    Timber.v("tick")
                    updateCountdown(millisUntilFinished, banner)
                }

                override fun onFinish() {
                    // When the end time is reached the countdown views disappear.
                    hideCountdown()
                }
            }.start()
        }
    }

    /**
     * Produces a leading space, the number, then the unit label. Example: "05" and "h" give " 05h"
     * of length 4; bold and the numbers colour cover indices 1 to 3 ("05"), and the labels colour
     * covers only the last character ("h").
     */
    private fun buildCountdownText(timeStr: String, countDownTypeStr: String, banner: ContentAssetHeaderCountdown): Spannable {
        val countDownNumbersString = " $timeStr$countDownTypeStr"
        val countDownNumbersWithCountdownType = SpannableString(countDownNumbersString)
        countDownNumbersWithCountdownType.setSpan(StyleSpan(Typeface.BOLD), 1, countDownNumbersWithCountdownType.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        countDownNumbersWithCountdownType.setSpan(ForegroundColorSpan(banner.getCountDownNumbersColour(binding.root.context)), 1, countDownNumbersWithCountdownType.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        countDownNumbersWithCountdownType.setSpan(ForegroundColorSpan(banner.getCountDownLabelsColour(binding.root.context)), countDownNumbersWithCountdownType.length - 1, countDownNumbersWithCountdownType.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return countDownNumbersWithCountdownType
    }

    private fun updateCountdown(milliSec: Long, banner: ContentAssetBanner) {
        // Whole seconds left; the fraction is dropped. Example: 93,784,000 ms gives 93784 s, which
        // splits into 1 day, 02 hours, 03 minutes and 04 seconds below.
        val runningTime = milliSec / 1000
        when (countDownType) {
            CountDownType.HEADER_LINE_1, CountDownType.HEADER_LINE_2 -> {
                val headerCountdown = banner.headerCountdown
                val context = binding.root.context
                val builder = SpannableStringBuilder()
                // Only the two-line header puts its body text, coloured with the body text colour,
                // on a first line above the time.
                if (headerCountdown != null && headerCountdown.lineCount == 2) {
                    builder.append(headerCountdown.bodyText + "\n")
                    builder.setSpan(ForegroundColorSpan(headerCountdown.getBodyTextColor(binding.root.context)), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Days are not zero-padded, while hours, minutes and seconds are padded to two
                // digits.
                val daysString = String.format("%01d", runningTime / DAY_IN_SECONDS)
                builder.append(headerCountdown?.let { buildCountdownText(daysString, context.getString(R.string.countdown_banner_days_short), it) })
                val hoursString = String.format("%02d", (runningTime % DAY_IN_SECONDS) / HOUR_IN_SECONDS)
                builder.append(headerCountdown?.let { buildCountdownText(hoursString, context.getString(R.string.countdown_banner_hour_short), it) })
                val minutesString = String.format("%02d", ((runningTime % DAY_IN_SECONDS) % HOUR_IN_SECONDS) / MINUTE_IN_SECONDS)
                builder.append(headerCountdown?.let { buildCountdownText(minutesString, context.getString(R.string.countdown_banner_minute_short), it) })
                val secondsString = String.format("%02d", ((runningTime % DAY_IN_SECONDS) % HOUR_IN_SECONDS) % MINUTE_IN_SECONDS)
                builder.append(headerCountdown?.let { buildCountdownText(secondsString, context.getString(R.string.countdown_banner_second_short), it) })
                // The one-line header writes only the time into countdownTime, because its body
                // text already sits in countdownText; the two-line header writes both lines into
                // liveHeader.
                if (countDownType == CountDownType.HEADER_LINE_1) {
                    binding.countdownTime.text = builder
                } else {
                    binding.liveHeader.text = builder
                }
            }
            CountDownType.OVERLAY -> {
                // The overlay was left INVISIBLE by bindCountdown, so it first appears on the
                // first tick, once the timer is known to be running.
                binding.overlay.root.visibility = View.VISIBLE
                binding.overlay.daysTime.text = String.format("%01d", runningTime / DAY_IN_SECONDS)
                binding.overlay.hoursTime.text = String.format("%02d", (runningTime % DAY_IN_SECONDS) / HOUR_IN_SECONDS)
                binding.overlay.minsTime.text = String.format("%02d", ((runningTime % DAY_IN_SECONDS) % HOUR_IN_SECONDS) / MINUTE_IN_SECONDS)
                binding.overlay.secsTime.text = String.format("%02d", ((runningTime % DAY_IN_SECONDS) % HOUR_IN_SECONDS) % MINUTE_IN_SECONDS)
            }
            else -> {
            }
        }

    }

    private fun loadImage(banner: ContentAssetBanner) {
        val imageHeight = banner.imageHeight
        val imageWidth = banner.imageWidth

        // Width always fills the parent; height is the declared pixel height, or WRAP_CONTENT when
        // it is 0.
        var params = binding.contentAssetImage.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = if (imageHeight != 0) imageHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        binding.contentAssetImage.layoutParams = params

        // override asks Glide to decode at the banner's declared size; RESOURCE caches the
        // transformed result on disk, and dontAnimate skips the fade when a recycled view is
        // rebound.
        ImageLoader.with(binding.contentAssetImage).load(banner.imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().override(imageWidth, imageHeight).into(binding.contentAssetImage)
    }

    /**
     * Priority is overlay countdown, then header countdown, then live header, then none; only the
     * first one present is bound.
     */
    private fun bindCountdown(banner: ContentAssetBanner) {
        binding.overlay.root.visibility = View.GONE
        if (banner.overlayCountdown != null) {
            val overlayCountdown = banner.overlayCountdown!!
            binding.countdownText.visibility = View.GONE
            binding.countdownTime.visibility = View.GONE
            binding.liveHeader.visibility = View.GONE

            // INVISIBLE keeps the overlay laid out but unseen until updateCountdown shows it on
            // the first tick.
            binding.overlay.root.visibility = View.INVISIBLE

            val params = binding.overlay.root.layoutParams as ConstraintLayout.LayoutParams
            // The percentages become ConstraintLayout biases, so 50 centres the overlay and 100
            // pushes it to the end or bottom edge.
            params.horizontalBias = overlayCountdown.horizontalPercent * 0.01f
            params.verticalBias = overlayCountdown.verticalPercent * 0.01f
            binding.overlay.root.layoutParams = params
            val includedIntoView = binding.overlay.root

            val format = ServerTime.dateFormat()

            val start = parseTime(format, overlayCountdown.startDate)
            val end = parseTime(format, overlayCountdown.endDate)

            // Both times are in milliseconds, so 1000 * DAY_IN_SECONDS is one day (86,400,000 ms);
            // the days box is shown only when the window is longer than that.
            val isDateDisplayed = end - start > 1000 * DAY_IN_SECONDS
            if (isDateDisplayed) {
                binding.overlay.daysSubtitle.visibility = View.VISIBLE
                binding.overlay.daysTime.visibility = View.VISIBLE
            } else {
                binding.overlay.daysSubtitle.visibility = View.GONE
                binding.overlay.daysTime.visibility = View.GONE
            }

            val backgroundColor = overlayCountdown.getDateBackgroundColour(binding.root.context)
            binding.overlay.daysTime.setBackgroundColor(backgroundColor)
            binding.overlay.hoursTime.setBackgroundColor(backgroundColor)
            binding.overlay.minsTime.setBackgroundColor(backgroundColor)
            binding.overlay.secsTime.setBackgroundColor(backgroundColor)

            val countdownNumbersColor = overlayCountdown.getCountDownNumbersColour(binding.root.context)
            binding.overlay.daysTime.setTextColor(countdownNumbersColor)
            binding.overlay.hoursTime.setTextColor(countdownNumbersColor)
            binding.overlay.minsTime.setTextColor(countdownNumbersColor)
            binding.overlay.secsTime.setTextColor(countdownNumbersColor)

            val countdownLabelsColor = overlayCountdown.getCountDownLabelsColour(binding.root.context)
            binding.overlay.daysSubtitle.setTextColor(countdownLabelsColor)
            binding.overlay.hoursSubtitle.setTextColor(countdownLabelsColor)
            binding.overlay.minsSubtitle.setTextColor(countdownLabelsColor)
            binding.overlay.secsSubtitle.setTextColor(countdownLabelsColor)

            // countDownType must be set before startCountdown, because the first tick reads it.
            countDownType = CountDownType.OVERLAY
            startCountdown(overlayCountdown.startDate, overlayCountdown.endDate, banner)
        } else if (banner.headerCountdown != null) {
            val headerCountdown = banner.headerCountdown!!
            binding.overlay.root.visibility = View.GONE
            // Only line counts 1 and 2 are handled; any other value starts no timer and changes no
            // other views.
            when (headerCountdown.lineCount) {
                1 -> {
                    binding.countdownText.visibility = View.VISIBLE
                    binding.countdownTime.visibility = View.VISIBLE
                    binding.liveHeader.visibility = View.GONE

                    // In the one-line layout the body text sits in countdownText and the ticking
                    // time goes into countdownTime, both on the header's background colour.
                    binding.countdownText.setBackgroundColor(headerCountdown.getBackgroundColour(binding.countdownText.context))
                    binding.countdownText.setTextColor(headerCountdown.getBodyTextColor(binding.countdownText.context))
                    binding.countdownText.text = headerCountdown.bodyText
                    countDownType = CountDownType.HEADER_LINE_1
                    binding.countdownTime.setBackgroundColor(headerCountdown.getBackgroundColour(binding.countdownTime.context))
                    startCountdown(headerCountdown.startDate, headerCountdown.endDate, banner)
                }
                2 -> {
                    countDownType = CountDownType.HEADER_LINE_2
                    binding.countdownText.visibility = View.GONE
                    binding.countdownTime.visibility = View.GONE
                    binding.liveHeader.visibility = View.VISIBLE
                    // The two-line layout reuses liveHeader for both the body text and the time,
                    // which updateCountdown writes there.
                    binding.liveHeader.setBackgroundColor(headerCountdown.getBackgroundColour(binding.liveHeader.context))
                    startCountdown(headerCountdown.startDate, headerCountdown.endDate, banner)
                }
            }
        } else if (banner.liveHeader != null) {
            val liveHeader = banner.liveHeader!!
            binding.countdownText.visibility = View.GONE
            binding.countdownTime.visibility = View.GONE
            binding.overlay.root.visibility = View.GONE
            // A live header is static text with no timer, shown only when canDisplayHeader()
            // allows it.
            binding.liveHeader.visibility = if (liveHeader.canDisplayHeader()) View.VISIBLE else View.GONE
            binding.liveHeader.setTypeface(binding.liveHeader.typeface, Typeface.BOLD)
            binding.liveHeader.setTextColor(liveHeader.getTextColor(binding.liveHeader.context))
            binding.liveHeader.text = liveHeader.text
            binding.liveHeader.setBackgroundColor(liveHeader.getBackgroundColor(binding.liveHeader.context))
        } else {
            // No countdown or header is present, so everything is hidden and any timer left from a
            // previous bind is stopped.
            hideCountdown()
        }
    }
}
