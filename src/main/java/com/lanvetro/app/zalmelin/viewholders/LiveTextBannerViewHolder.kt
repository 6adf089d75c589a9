/*
 * Renders a live text banner with up to four styled text lines, an optional navigation tap target
 * and an optional countdown header. Each line that is present gets its own main-looper Handler,
 * which can repost a colour-swapping runnable every second. The header countdown runs on a single
 * CountDownTimer, and each tick rebuilds a spanned days, hours, minutes and seconds string.
 * countDownType is set during bind and decides which views a tick writes into and which views
 * hideCountDown clears. recycle stops the handlers and the timer; because bind replaces the
 * handler fields, callbacks queued by an earlier bind are only removed if recycle runs before the
 * next bind.
 */
package com.lanvetro.app.zalmelin.viewholders

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetLiveTextBanner
import com.lanvetro.app.zalmelin.models.LiveTextLine
import com.gpshopper.boohooman.R
import core.mobile.app.content.AssetClickListener
import core.mobile.app.content.viewholders.BaseContentAssetViewHolder
import core.mobile.app.databinding.LiveTextBannerBinding
import core.mobile.app.util.date.DateTimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

class LiveTextBannerViewHolder(private val binding: LiveTextBannerBinding) :
    BaseContentAssetViewHolder(binding.root) {

    /**
     * One handler per banner line, kept so recycle can remove the repeating flash runnables; each
     * one is recreated on every bind where that line exists.
     */
    private var line0Handler: Handler? = null
    private var line1Handler: Handler? = null
    private var line2Handler: Handler? = null
    private var line3Handler: Handler? = null
    /**
     * The running header countdown, or null when none is active; hideCountDown and recycle cancel
     * it and clear it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Which header layout the countdown uses; hideCountDown reads it, so it must still hold the
     * previous value when that method runs.
     */
    private var countDownType = CountDownType.NONE

    override fun bind(callback: AssetClickListener?, data: ContentAsset) {
        val asset = data as ContentAssetLiveTextBanner
        binding.setData(asset)

        // A line missing from the asset keeps its old handler field, and its view is not touched
        // here.
        asset.liveTextLine0?.let {
            line0Handler = Handler(Looper.getMainLooper())
            bindLine(binding.line0, it, line0Handler!!, asset)
        }
        asset.liveTextLine1?.let {
            line1Handler = Handler(Looper.getMainLooper())
            bindLine(binding.line1, it, line1Handler!!, asset)
        }
        asset.liveTextLine2?.let {
            line2Handler = Handler(Looper.getMainLooper())
            bindLine(binding.line2, it, line2Handler!!, asset)
        }
        asset.liveTextLine3?.let {
            line3Handler = Handler(Looper.getMainLooper())
            bindLine(binding.line3, it, line3Handler!!, asset)
        }

        // A tap forwards navigation, name and the customer-details flag to the callback; with a
        // null callback the tap does nothing.
        if (!asset.navigation.isNullOrEmpty()) {
            binding.container.setOnClickListener {
                callback?.onNavigationClicked(
                    asset.navigation,
                    asset.name,
                    data.addCustomerDetails
                )
            }
        }

        // Runs after the lines are bound and decides whether the countdown views are shown.
        bindHeaderCountDown(asset)
    }

    override fun recycle() {
        // Passing null removes every pending runnable on that handler, which stops the
        // self-reposting flash loops.
        line0Handler?.removeCallbacksAndMessages(null)
        line1Handler?.removeCallbacksAndMessages(null)
        line2Handler?.removeCallbacksAndMessages(null)
        line3Handler?.removeCallbacksAndMessages(null)

        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun hideCountDown() {
        binding.countdownTime.visibility = View.GONE
        binding.countdownText.visibility = View.GONE
        // liveHeader is hidden only for the two-line layout, because only that layout writes the
        // countdown into liveHeader.
        if (countDownType == CountDownType.HEADER_LINE_2) binding.liveHeader.visibility = View.GONE
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun parseToMillis(sdf: SimpleDateFormat, date: String?): Long {
        // Returns 0 for null, empty or unparseable input, so a 0 start date counts as already
        // started and a 0 end date hides the countdown whenever the adjusted current time is
        // positive.
        if (date.isNullOrEmpty()) return 0L

        try {
            return sdf.parse(date)!!.time
        } catch (err: ParseException) {
            Timber.d(err)
        }

        return 0
    }

    private fun scheduleCountDown(startStr: String?, endStr: String?, asset: ContentAssetLiveTextBanner) {
        // current time corrected by the offset kept in DateTimeUtils
        val adjustment = Date().time - DateTimeUtils.getTimeOffset()
        startCountDown(startStr, endStr, adjustment, asset)
    }

    private fun startCountDown(startStr: String?, endStr: String?,  adjustment: Long, asset: ContentAssetLiveTextBanner) {
        val endDate = parseToMillis(DateTimeUtils.getDateFormat(), endStr)
        val startDate = parseToMillis(DateTimeUtils.getDateFormat(), startStr)

        // The countdown is shown only when start <= now < end; for example, a start one hour ago
        // and an end 90 seconds ahead passes, and the timer below then runs for 90000 ms.
        if (startDate > adjustment || endDate <= adjustment) {
            hideCountDown()
            return
        }

        // Ticks every 1000 ms: onTick receives the milliseconds left, and onFinish hides the views
        // when the end date is reached.
        countDownTimer = object : CountDownTimer(endDate - adjustment, 1000) {
            override fun onFinish() {
                hideCountDown()
            }

            override fun onTick(p0: Long) {
                Timber.d("tick")
                updateCountDown(p0, asset)
            }
        }

        countDownTimer?.start()
    }

    @SuppressLint("DefaultLocale")
    private fun buildCountDownSpan(time: String, timeLabel: String, asset: ContentAssetLiveTextBanner): Spannable {
        // The leading space separates this unit from the previous one. The last character gets the
        // label colour, and everything between the space and that character is bold in the number
        // colour; for time "05" and a one-character label the content has length 4, so indices 1
        // to 3 cover "05" and 3 to 4 cover the label.
        val content = " $time$timeLabel"
        val output: Spannable = SpannableString(content)
        //time bold
        output.setSpan(StyleSpan(Typeface.BOLD), 1, output.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //time colour
        output.setSpan(asset.headerCountdown?.getCountDownNumbersColour(binding.root.context)?.let { ForegroundColorSpan(it) }, 1, output.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //timeLabel colour
        output.setSpan(asset.headerCountdown?.getCountDownLabelsColour(binding.root.context)?.let { ForegroundColorSpan(it) }, output.length - 1, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return output
    }

    private fun updateCountDown(remainingMs: Long, asset: ContentAssetLiveTextBanner) {
        // CountDownTimer passes milliseconds, and integer division drops the partial second.
        val delta = remainingMs / 1000
        when (countDownType) {
            CountDownType.HEADER_LINE_1, CountDownType.HEADER_LINE_2 -> {
                val context = binding.root.context
                val currentSb = SpannableStringBuilder()
                val headerCountdown = asset.headerCountdown
                // The two-line layout puts coloured body text above the numbers, in the same
                // TextView.
                if (headerCountdown != null && headerCountdown.lineCount == 2) {
                    currentSb.append(headerCountdown.bodyText + "\n")
                    currentSb.setSpan(ForegroundColorSpan(headerCountdown.getBodyTextColor(binding.root.context)), 0, currentSb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // For remainingMs 90061000, delta is 90061: this gives days 1, then 90061 % 86400
                // = 3661 gives hours 01, and 3661 % 3600 = 61 gives minutes 01 and seconds 01.
                // Days are not zero-padded; the other units are padded to two digits.
                val days = TimeUnit.SECONDS.toDays(delta)
                currentSb.append(buildCountDownSpan(days.toString(), context.getString(R.string.countdown_banner_days_short), asset))
                val hours = String.format("%02d", TimeUnit.SECONDS.toHours(delta % 86400))
                currentSb.append(buildCountDownSpan(hours, context.getString(R.string.countdown_banner_hour_short), asset))

                val remainderSec = delta % 86400 % 3600
                val minutes = String.format("%02d", remainderSec / 60)
                currentSb.append(buildCountDownSpan(minutes, context.getString(R.string.countdown_banner_minute_short), asset))
                val seconds = String.format("%02d", remainderSec % 60)
                currentSb.append(buildCountDownSpan(seconds, context.getString(R.string.countdown_banner_second_short), asset))

                // The one-line layout writes only the numbers into countdownTime, because its body
                // text is set once in bindHeaderCountDown; the two-line layout replaces all of
                // liveHeader's text on each tick.
                if (countDownType == CountDownType.HEADER_LINE_1) {
                    binding.countdownTime.text = currentSb
                } else {
                    binding.liveHeader.text = currentSb
                }
            }
            else -> {
            }
        }
    }

    private fun bindHeaderCountDown(asset: ContentAssetLiveTextBanner) {
        // A null headerCountdown or any other lineCount hides the countdown views, resets
        // countDownType and starts no timer.
        when (asset.headerCountdown?.lineCount) {
            // One-line layout: countdownText holds the static body text and countdownTime receives
            // tick updates, both on the header background colour.
            1 -> {
                countDownType = CountDownType.HEADER_LINE_1
                binding.countdownText.visibility = View.VISIBLE
                binding.countdownTime.visibility = View.VISIBLE
                binding.countdownText.setBackgroundColor(asset.headerCountdown!!.getBackgroundColour(binding.countdownText.context))
                binding.countdownText.setTextColor(asset.headerCountdown!!.getBodyTextColor(binding.countdownText.context))
                binding.countdownText.text = asset.headerCountdown!!.bodyText

                binding.countdownTime.setBackgroundColor(asset.headerCountdown!!.getBackgroundColour(binding.countdownTime.context))
                scheduleCountDown(asset.headerCountdown!!.startDate, asset.headerCountdown!!.endDate, asset)
            }
            // Two-line layout: the separate views are hidden and liveHeader carries the body text
            // and the numbers together, with its text coming from updateCountDown ticks.
            2 -> {
                countDownType = CountDownType.HEADER_LINE_2
                binding.countdownText.visibility = View.GONE
                binding.countdownTime.visibility = View.GONE
                binding.liveHeader.visibility = View.VISIBLE
                binding.liveHeader.setBackgroundColor(asset.headerCountdown!!.getBackgroundColour(binding.liveHeader.context))
                binding.liveHeader.setTextColor(asset.headerCountdown!!.getBodyTextColor(binding.liveHeader.context))
                scheduleCountDown(asset.headerCountdown!!.startDate, asset.headerCountdown!!.endDate, asset)
            }
            else -> {
                // hideCountDown runs before countDownType is reset, so a two-line header left from
                // an earlier bind is still hidden.
                hideCountDown()
                countDownType = CountDownType.NONE
            }
        }
    }

    private fun bindLine(textView: TextView, line: LiveTextLine?, handler: Handler, asset: ContentAssetLiveTextBanner) {
        // Null or empty text returns early and leaves the view's visibility and colour as they
        // were.
        if (line?.text.isNullOrEmpty()) {
            return
        }

        textView.visibility = View.VISIBLE
        textView.setTextColor(line!!.getTextColour(binding.root.context))
        line.setTextSizeAndFont(binding.root.context, textView, asset.useSecondaryFont)
        textView.text = line!!.text ?: ""

        // alternates the line between its flash colour and text colour every second
        var isRed = true
        // The runnable reposts itself on the same handler, so it keeps alternating until recycle
        // clears that handler; the first swap, one second after bind, turns the line to its flash
        // colour.
        val redWhiteRunnable = object: Runnable {
            override fun run() {
                if (isRed) {
                    isRed = false
                    textView.setTextColor(line.getFlashColour(binding.root.context))
                } else {
                    isRed = true
                    textView.setTextColor(line.getTextColour(binding.root.context))
                }

                handler.postDelayed(this, 1000)
            }
        }

        if (!line.flashColor.isNullOrEmpty()) {
            handler.postDelayed(redWhiteRunnable, 1000)
        } else {
            // Without a flash colour no loop is started, and the line stays at its text colour.
            handler.removeCallbacksAndMessages(null)
            textView.setTextColor(line.getTextColour(binding.root.context))
        }
    }

    /**
     * Read by updateCountDown to pick the target view and by hideCountDown to decide whether
     * liveHeader is hidden; with NONE, ticks do nothing.
     */
    enum class CountDownType {
        HEADER_LINE_1,
        HEADER_LINE_2,
        NONE
    }

    companion object
}
