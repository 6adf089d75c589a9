/*
 * Binds a content banner: bind fills up to four text rows, an optional header countdown and a
 * click target, and recycle stops the repeating work that bind starts. Each row that is present
 * gets its own main-thread Handler. On it, a LineFlashTask reposts itself every second to swap the
 * row's text colour while the row has a flash colour. The header countdown picks a one-line or
 * two-line layout from lineCount and records that choice in countDownType. It then runs a
 * CountDownTimer whose ticks rebuild a styled days, hours, minutes and seconds string. recycle
 * should run before the holder shows another banner, so that pending flash posts and the timer
 * stop writing into these views.
 */
package app.zalmelin.banner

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
import app.content2.ContentActions
import app.databinding.LiveTextBannerBinding
import app.landing.ContentAssetCache
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetLiveTextBanner
import com.lanvetro.app.zalmelin.models.LiveTextLine
import com.gpshopper.boohooman.R
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

/**
 * Binds a live text banner: up to four live text lines that may flash,
 * an optional header countdown and a navigation click target.
 */
class CountdownBannerViewHolder(private val  binding: LiveTextBannerBinding):
  ContentAssetViewHolder(binding.root) {

  companion object {
    /**
     * Interval for both the first flash post and each repost, so each colour stays on screen for
     * one second.
     */
    private const val FLASH_DELAY_MS = 1000L
  }

  /**
   * One handler per row lets recycle clear each row's pending flash posts with
   * removeCallbacksAndMessages(null).
   */
  private var line0Handler : Handler? = null
  private var line1Handler : Handler? = null
  private var line2Handler : Handler? = null
  private var line3Handler : Handler? = null
  /**
   * Held so that hideCountdown and recycle can cancel the running timer; it is null while no
   * countdown runs.
   */
  private var countDownTimer : CountDownTimer? = null
  /**
   * Read on every timer tick; only HEADER_LINE_1 and HEADER_LINE_2 produce any text, and NONE
   * leaves the header views untouched.
   */
  private var countDownType : ContentAssetRepo.Companion.CountDownType = ContentAssetRepo.Companion.CountDownType.NONE

  override fun bind(
    actions: ContentActions?,
    data: ContentAsset
  ) {
    // The cast throws if bind is handed any other ContentAsset subtype.
    val cab = data as ContentAssetLiveTextBanner
    binding.banner=cab

    // A row whose line is null gets no handler and keeps whatever visibility the layout or an
    // earlier bind gave it.
    cab.liveTextLine0?.let {

      line0Handler = Handler(Looper.getMainLooper())
      bindLiveTextLine(binding.line0,it,line0Handler!!,cab)
    }
    cab.liveTextLine1?.let {

      line1Handler = Handler(Looper.getMainLooper())
      bindLiveTextLine(binding.line1,it,line1Handler!!,cab)
    }

    cab.liveTextLine2?.let {

      line2Handler = Handler(Looper.getMainLooper())
      bindLiveTextLine(binding.line2,it,line2Handler!!,cab)
    }

    cab.liveTextLine3?.let {
      line3Handler = Handler(Looper.getMainLooper())
      bindLiveTextLine(binding.line3,it,line3Handler!!,cab)
    }

    // Clearing the listener first keeps a reused view from navigating for an earlier banner when
    // this banner has no navigation.
    binding.bannerContainer.setOnClickListener(null)
    cab.navigation?.let {
      if(it.isNotEmpty()) {
        binding.bannerContainer.setOnClickListener { view -> onBannerClick(actions, data,view) }
      }
    }

    // Runs after the rows so that the header countdown state is set last for this banner.
    bindHeaderCountdown(cab)

  }

  override fun recycle() {
    // Removing every pending message stops each row's self-reposting flash loop, which otherwise
    // reposts itself indefinitely.
    line0Handler?.removeCallbacksAndMessages(null)
    line1Handler?.removeCallbacksAndMessages(null)
    line2Handler?.removeCallbacksAndMessages(null)
    line3Handler?.removeCallbacksAndMessages(null)
    countDownTimer?.cancel()
    countDownTimer = null
  }

  private fun onBannerClick(actionHandler: ContentActions?, data: ContentAsset, view: View) {

    // With no ContentActions, a click does nothing.
    actionHandler?.let {
      val standardData = data as ContentAssetLiveTextBanner
      it.onNavigationClicked(
        standardData.navigation,
        standardData.name, data.addCustomerDetails
      )
    }
  }

  private fun hideCountdown(){
    binding.headerCountdownText.visibility = View.GONE
    binding.headerBodyText.visibility = View.GONE
    binding.headerCountdownTwoLineText.visibility = View.GONE
    countDownTimer?.cancel()
    countDownTimer = null
  }

  private fun startCountdownForRange(countdownStartDate: String?, countdownEndDate: String?,
                                     banner: ContentAssetLiveTextBanner
  ) {

    val epochClientReceived = ContentAssetCache.storedTime
    // This is the milliseconds since ContentAssetCache.storedTime, which is the value the window
    // check below compares against the parsed dates.
    val amountAlreadyElapsed = System.currentTimeMillis() - epochClientReceived
    val countDownStartDate = countdownStartDate
    val countdownEndDate = countdownEndDate
    scheduleCountdown(
      countDownStartDate,
      countdownEndDate,
      amountAlreadyElapsed,
      banner
    )
  }

  private fun scheduleCountdown(
    countDownStartDate: String?,
    countdownEndDate: String?,
    amountAlreadyElapsed: Long,
    banner: ContentAssetLiveTextBanner
  ) {
    // A null date becomes an empty string before parsing, so parseEpochMillis decides what a
    // missing date yields.
    val endDate = ContentAssetRepo.parseEpochMillis(
      binding.root.context,
      ContentAssetCache.formatter,
      countdownEndDate.orEmpty()
    )
    val startDate = ContentAssetRepo.parseEpochMillis(
      binding.root.context,
      ContentAssetCache.formatter,
      countDownStartDate.orEmpty()
    )

    // The countdown runs only when the elapsed value lies in the half-open window [startDate,
    // endDate); otherwise the header is hidden at once.
    if (startDate <= amountAlreadyElapsed && amountAlreadyElapsed < endDate) {
      // The timer length is what is left of the window, for example endDate 90000 and elapsed
      // 30000 give a 60000 ms countdown ticking every 1000 ms.
      countDownTimer = object : CountDownTimer(endDate - amountAlreadyElapsed,
        1000) {
        override fun onTick(millisUntilFinished: Long) {
          updateCountdownText(millisUntilFinished,banner)
        }

        override fun onFinish() {
          // Hides the header when time runs out, and drops the timer reference.
          hideCountdown()
        }
      }.start()
    } else {
      hideCountdown()
    }
  }

  private fun buildTimeSegment(value: String, unit: String,banner: ContentAssetLiveTextBanner): Spannable {
    // The leading space separates segments, so index 0 is never styled.
    val segment = " $value$unit"
    val spannableSegment: Spannable = SpannableString(segment)
    // The range [1, length-1) covers the value and all but the last character of the unit. For "
    // 05" plus a one-character unit, the length is 4, so the bold and number colour cover indices
    // 1 to 3.
    spannableSegment.setSpan(StyleSpan(Typeface.BOLD), 1, spannableSegment.length - 1,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableSegment.setSpan(
      banner.headerCountdown?.getCountDownNumbersColour(binding.root.context)?.let {
        ForegroundColorSpan(
          it
        )
      },
      1, spannableSegment.length - 1,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Only the final character, the end of the unit, gets the label colour.
    spannableSegment.setSpan(
      banner.headerCountdown?.getCountDownLabelsColour(binding.root.context)?.let {
        ForegroundColorSpan(
          it
        )
      },
      spannableSegment.length - 1, spannableSegment.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableSegment
  }

  private fun updateCountdownText(millisUntilFinished: Long,banner: ContentAssetLiveTextBanner) {

    // Integer division drops the partial second, so 4999 ms shows as 4 seconds.
    var remainingSeconds = millisUntilFinished / 1000
    when (countDownType) {
      ContentAssetRepo.Companion.CountDownType.HEADER_LINE_1,
      ContentAssetRepo.Companion.CountDownType.HEADER_LINE_2 -> {
        val ctx = binding.root.context
        val sp = SpannableStringBuilder()
        banner.headerCountdown?.let {
          // In the two-line layout, the body text is written into the same spannable as the
          // countdown, with a newline before the time segments and coloured with the body colour.
          if (it.lineCount == 2) {
            val linebroken = "${it.bodyText}\n"
            sp.append(linebroken)
            it.getBodyTextColor(binding.root.context)?.let { color ->
              sp.setSpan(
                ForegroundColorSpan(color),
                0, sp.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
              )
            }
          }
        }

        // Days are not padded or capped. For example, 93784 seconds gives 1 day, then a remainder
        // of 7384.
        val days: String = TimeUnit.SECONDS.toDays(remainingSeconds).toString()
        val daysString: String = ctx.getString(R.string.countdown_banner_days_short)
        sp.append(buildTimeSegment(days, daysString,banner))
        // Each modulo strips the unit just shown. Continuing the example, 7384 gives hours "02"
        // with a remainder of 184, then minutes "03" with a remainder of 4, then seconds "04".
        remainingSeconds %= 24 * 60 * 60

        // "%02d" uses the default locale, which decides the digits shown.
        val hours: String = String.format(
          "%02d",
          TimeUnit.SECONDS.toHours(remainingSeconds)
        )
        val hourString: String = ctx.getString(R.string.countdown_banner_hour_short)
        sp.append(buildTimeSegment(hours, hourString,banner))
        remainingSeconds %= 60 * 60

        val minutes: String = String.format(
          "%02d",
          remainingSeconds / 60)
        val minuteString: String = ctx.getString(R.string.countdown_banner_minute_short)
        sp.append(buildTimeSegment(minutes, minuteString,banner))
        remainingSeconds %= 60

        val seconds: String = String.format("%02d", remainingSeconds)
        val secondString: String = ctx.getString(R.string.countdown_banner_second_short)
        sp.append(buildTimeSegment(seconds, secondString,banner))

        // The layout chosen in bindHeaderCountdown decides which view receives the text, since
        // only that view was made visible.
        if (countDownType == ContentAssetRepo.Companion.CountDownType.HEADER_LINE_1) {
          binding.headerCountdownText.text = sp
        } else {
          binding.headerCountdownTwoLineText.text = sp
        }
      }
      else -> {
     // do nothing
      }
    }
  }

  private fun bindHeaderCountdown(banner : ContentAssetLiveTextBanner){
    // With no header countdown, or a lineCount other than 1 or 2, the header views are hidden.
    val headerCountdown = banner.headerCountdown ?: return hideCountdown()

      // countDownType is set before the timer starts because its first tick reads the field to
      // pick the target view.
      when (headerCountdown.lineCount) {
        1 -> {

          countDownType = ContentAssetRepo.Companion.CountDownType.HEADER_LINE_1
          binding.headerBodyText.visibility = View.VISIBLE
          binding.headerCountdownText.visibility = View.VISIBLE
          binding.headerBodyText.apply{
            headerCountdown.getBackgroundColour(context)?.let {
              setBackgroundColor(it) }
            headerCountdown.getBodyTextColor(context)?.let { setTextColor(it) }
            text = headerCountdown.bodyText
          }
          // The countdown view shares the body's background colour, and its text arrives only on
          // the first tick.
          binding.headerCountdownText.apply{
            headerCountdown.getBackgroundColour(context)?.let {
              this.setBackgroundColor(it)
            }
          }

          startCountdownForRange(headerCountdown.startDate, headerCountdown.endDate,  banner)
        }
        2 -> {

          countDownType = ContentAssetRepo.Companion.CountDownType.HEADER_LINE_2
          // The two-line layout hides both one-line views because its single view carries both the
          // body text and the countdown.
          binding.headerBodyText.visibility = View.GONE
          binding.headerCountdownText.visibility = View.GONE
          binding.headerCountdownTwoLineText.apply {
            this.visibility = View.VISIBLE
            headerCountdown.getBackgroundColour(context)?.let { setBackgroundColor(it) }
            headerCountdown.getBodyTextColor(context)?.let {setTextColor(it) }
          }

          startCountdownForRange(headerCountdown.startDate, headerCountdown.endDate,  banner)
        }
        else -> hideCountdown()
      }

  }

  // Toggles the line between its flash colour and its text colour, then reschedules itself.
  class LineFlashTask(private var ref: Ref.BooleanRef,
                      private val line : LiveTextLine,
                      private val owner : CountdownBannerViewHolder,
                      private var handler: Handler?,
                      private val delayMillis: Long,
                      private val textView: TextView
  ) : Runnable {
    override fun run() {
      // The flag starts true, so the first run applies the flash colour and the next run restores
      // the text colour.
      if (ref.element){
        ref.element = false
               line.getFlashColour(owner.binding.root.context)?.let {
          textView.setTextColor(it)
        }
      } else {
        ref.element = true
        line.getTextColour(owner.binding.root.context)?.let {
          textView.setTextColor(it)
        }
      }
      // Reposting keeps the loop alive until the handler's messages are removed; a null handler
      // ends it after one run.
      handler?.postDelayed(this, delayMillis)
    }
  }

  // Shows a live text line; when it has a flash colour, starts alternating its text colour.
  private fun bindLiveTextLine(
    textView: TextView,
    line: LiveTextLine?,
    lineHandler: Handler,
    cab: ContentAssetLiveTextBanner){

    if(line == null){
      return
    }

    // An empty or null text leaves the view's visibility as it was and starts no flashing.
    if(line.text.isNullOrEmpty()){
      return
    }

    // Visibility is only ever turned on here.
    textView.visibility = View.VISIBLE

    line.getTextColour(binding.root.context)?.let { textView.setTextColor(it) }
    line.setTextSizeAndFont(binding.root.context,textView,cab.useSecondaryFont)
    textView.text = line.text ?: ""


    val ref = Ref.BooleanRef()
    // The shared flag holds which colour the next run applies, true meaning the flash colour.
    ref.element = true
    val flashTask = LineFlashTask(ref, line,this, lineHandler,  FLASH_DELAY_MS,textView)

    val flash = line.flashColor
    // The first colour swap happens one FLASH_DELAY_MS after binding, not immediately.
    if (!flash.isNullOrEmpty()) lineHandler.postDelayed(flashTask, FLASH_DELAY_MS)
    else {
      // Clears any flash posts left on this handler and reapplies the text colour, so the row
      // stays steady.
      lineHandler.removeCallbacksAndMessages(null)
      line.getTextColour(binding.root.context)?.let {
        textView.setTextColor(it)
      }
    }

  }

}
