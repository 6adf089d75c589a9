package com.lanvetro.app.home.profile.inbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.mobile.service.retro.model.inbox.Message
import com.gpshopper.boohooman.R
import org.jetbrains.anko.sdk27.coroutines.onClick
import common.mobile.app.databinding.ItemMessageBinding
import com.bumptech.glide.Glide as ImageLoader
import common.mobile.app.ui.list.callback.ItemCallback
import common.mobile.app.util.DateParser
import app.ui.HtmlUtils as DisplayUtils
import common.mobile.app.adapter.BaseAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class InboxAdapter(
    dataSet: MutableList<Message>,
    callback: ItemCallback
) : BaseAdapter<InboxAdapter.MessageViewHolder, Message>(dataSet, callback) {

    override fun getItemCount(): Int = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = dataSet[position]
        holder.bind(item, callback)
    }

    inner class MessageViewHolder(private val binding: ItemMessageBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(message: Message, callback: BaseAdapter.ItemListener<Message>) {
            with(binding) {
                title.text = message.title
                body.text = message.body

                // The image is made visible and loaded only when a thumbnail URL exists. It is
                // sized to a square of the dimension.
                message.thumbnailUrl()?.let {
                    val size = DisplayUtils.convertDimension(
                        image.context.resources.getDimension(R.dimen.message_image_size),
                        image.context
                    ).toInt()
                    image.visibility = View.VISIBLE
                    ImageLoader.with(image)
                        .load(it)
                        .placeholder(R.drawable.home_slider_placeholder)
                        .override(size, size)
                        .into(image)
                }

                // Both states are set on every bind because recycled holders keep the previous
                // message's visibility.
                unreadIndicator.visibility = if(message.read) View.INVISIBLE else View.VISIBLE

                // The click marks the list item itself as read. Later rebinds then show it as
                // read, and the indicator is hidden at once without notifying the adapter.
                root.onClick {
                    callback.onItemClick(message)
                    if(!message.read) {
                        message.read = true
                        unreadIndicator.visibility = View.INVISIBLE
                    }
                }

                // The schedule start time, when present and parseable, overrides the creation date
                val creationTimestamp = formatTimestamp(message.campaignCreationDate, binding.root.context)
                if (!creationTimestamp.isNullOrEmpty()) {
                    timestamp.text = creationTimestamp
                }
                // This runs after the creation date so that a formatted start time replaces it.
                message.campaignSchedule.startTime?.let {
                    val startTimestamp = formatTimestamp(it, binding.root.context)
                    if (!startTimestamp.isNullOrEmpty()) {
                        timestamp.text = startTimestamp
                    }
                }

            }
        }

        /**
         * Returns null when the string cannot be parsed, so callers can keep other text. Elapsed
         * time is truncated: 90 minutes gives 1 in the hours string. A future date gives a
         * negative difference and shows as "now".
         */
        private fun formatTimestamp(dateTime: String, context: Context): String? {
            // Attempt to parse the date string
            val date = DateParser.parseDate(dateTime) ?: return null
            val timePassed = System.currentTimeMillis() - date.time
            return when {
                // Less than 1 min ago
                timePassed < TimeUnit.MINUTES.toMillis(1) -> context.getString(R.string.inbox_now)
                // less than 1 hour ago
                timePassed < TimeUnit.HOURS.toMillis(1) -> context.getString(
                    R.string.inbox_m_ago,
                    TimeUnit.MILLISECONDS.toMinutes(timePassed)
                )
                // Less than 24 hours
                timePassed < TimeUnit.DAYS.toMillis(1) -> context.getString(
                    R.string.inbox_h_ago,
                    TimeUnit.MILLISECONDS.toHours(timePassed)
                )
                // Less than 1 year
                timePassed < TimeUnit.DAYS.toMillis(365) -> {
                    // Shows day of month and short month, for example "5 Mar". It uses the
                    // device's default time zone and locale.
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = date.time
                    return String.format(
                        "%s %s",
                        calendar[Calendar.DAY_OF_MONTH],
                        SimpleDateFormat("MMM").format(calendar.time)
                    )
                }
                else -> context.getString(
                    R.string.inbox_h_ago,
                    (TimeUnit.MILLISECONDS.toDays(timePassed) / 365)
                )
            }
        }
    }
}
