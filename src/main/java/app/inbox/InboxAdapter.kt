/*
 * Binds inbox messages to swipeable list rows. Each row shows the message title and body, an
 * optional thumbnail loaded through Glide, an unread marker, and a relative age taken from the
 * campaign dates. The adapter reads its list and callback from SwipeableAdapter, and each view
 * holder hands row taps to that callback, which is the InboxViewModel passed in. A tap marks the
 * message read locally only after the callback has run.
 */
package app.inbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemMessageBinding
import app.recycler.SwipeableAdapter
import com.bumptech.glide.Glide
import app.ui.DateUtils
import app.ui.HtmlUtils
import com.lanvetro.mobile.service.retro.model.inbox.Message
import com.gpshopper.boohooman.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class InboxAdapter(dataSet: MutableList<Message>, callback: InboxViewModel)
    : SwipeableAdapter<InboxAdapter.MessageViewHolder, Message>(dataSet, callback) {

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(dataSet[position], callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxAdapter.MessageViewHolder {
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    inner class MessageViewHolder(val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(message: Message, callback: SwipeableAdapter.Callback<Message>) {

            // The message title is written into timestampText and the body into titleText; the
            // bodyText view later receives the formatted date.
            binding.timestampText.text = message.title
            binding.titleText.text = message.body

            val thumbnailUrl: String? = message.thumbnailUrl()
            if (thumbnailUrl != null) {
                val imageView = binding.icon
                val size = HtmlUtils.dpToPx(imageView.context.resources.getDimension(R.dimen.message_image_size), imageView.context)
                imageView.visibility = View.VISIBLE
                // The request is resized to the square message_image_size, so every thumbnail
                // decodes at the same dimensions; the placeholder shows until loading finishes.
                Glide.with(imageView)
                        .load(thumbnailUrl)
                        .placeholder(R.drawable.home_slider_placeholder)
                        .override(size.toInt(), size.toInt())
                        .into(imageView)
            } else {
                // Rows are recycled, so clearing cancels any load still pending from a previous
                // message and removes its image before the icon is hidden.
                Glide.with(binding.icon).clear(binding.icon)
                binding.icon.visibility = View.GONE
            }

            // INVISIBLE rather than GONE keeps the divider's space, so read and unread rows keep
            // the same layout.
            binding.divider.visibility = if (message.read) View.INVISIBLE else View.VISIBLE
            binding.root.setOnClickListener { view: View -> handleClick(callback, message, this, view) }

            val creationDate = formatTimestamp(message.campaignCreationDate, binding.root.context)
            // The schedule start time, when present and formattable, overwrites this creation date
            // below; if both yield null or empty, bodyText is left as it was.
            if(creationDate.isNullOrEmpty().not()) binding.bodyText.text = creationDate

            val startTime = message.campaignSchedule.startTime
            if (startTime != null) {
                val startTimeText = formatTimestamp(startTime, binding.root.context)
                if(startTimeText.isNullOrEmpty().not()) binding.bodyText.text = startTimeText
            }

        }

        /**
         * The callback runs first so it still sees the message as unread and can mark it read and
         * lower the count. Only then is the local flag set and the divider hidden.
         */
        private fun handleClick(callback: SwipeableAdapter.Callback<Message>, message: Message, holder: MessageViewHolder, view: View?) {
            callback.onItemRestored(message)
            if (!message.read) {
                message.read = true
                holder.binding.divider.visibility = View.INVISIBLE
            }
        }

        /**
         * Returns null for a null or unparsable date. Ages under a minute, including future dates
         * whose age is negative, give inbox_now. 90 seconds gives inbox_m_ago with 1, and 5 hours
         * gives inbox_h_ago with 5. Ages under 365 days give the day of the month followed by the
         * abbreviated month name, and older dates fall to the last branch.
         */
        fun formatTimestamp(date: String?, context: Context): String? {
            val timestampValue: Date = DateUtils.helper.parseDate(date ?: return null) ?: return null

            val now = System.currentTimeMillis()
            val age = now - timestampValue.time

            return when {
                age < TimeUnit.MINUTES.toMillis(1) -> context.getString(R.string.inbox_now)
                age < TimeUnit.HOURS.toMillis(1) -> context.getString(R.string.inbox_m_ago, TimeUnit.MILLISECONDS.toMinutes(age))
                age < TimeUnit.DAYS.toMillis(1) -> context.getString(R.string.inbox_h_ago, TimeUnit.MILLISECONDS.toHours(age))
                age < TimeUnit.DAYS.toMillis(365) -> {
                    val mCalendar: Calendar = Calendar.getInstance()
                    mCalendar.timeInMillis = timestampValue.time
                    String.format(
                            "%s %s", mCalendar[Calendar.DAY_OF_MONTH],
                            SimpleDateFormat("MMM").format(mCalendar.time))
                }
                else -> context.getString(R.string.inbox_h_ago, TimeUnit.MILLISECONDS.toDays(age) / 365)
            }
        }
    }


}
