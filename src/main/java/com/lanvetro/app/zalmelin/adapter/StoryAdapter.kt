/*
 * Binds an array of nullable Story items into RecyclerView rows, all inflated from
 * StoryItemBinding but drawn in one of two styles chosen by the constructor flags. When rounded is
 * true, every row is a 64 dp wide StoryViewHolderRounded with a circular 64 dp image. Otherwise
 * every row is a StoryViewHolder whose image size depends on large. Both holders clear and then
 * reattach a click listener that passes navigation and name to the ContentActions callback.
 */
package com.lanvetro.app.zalmelin.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.zalmelin.models.Story
import com.bumptech.glide.Glide
import app.content2.ContentActions
import app.databinding.StoryItemBinding
import app.ui.HtmlUtils
import app.ui.ifAllNotNull

/**
 * rounded and large are fixed for the adapter's lifetime, so one instance never mixes row styles;
 * large is only read when rounded is false.
 */
class StoryAdapter(
    private val dataSet: Array<Story?>,
    private val callback: ContentActions?,
    private val rounded: Boolean,
    private val large: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type depends only on rounded, never on position, so every row shares one type and a
     * recycled holder always matches the style that onBindViewHolder expects.
     */
    override fun getItemViewType(position: Int): Int = if (rounded) {
        0
    } else {
        1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (rounded) {
            // This cast holds because onCreateViewHolder tests the same rounded flag when it
            // chooses which holder to build.
            val roundedHolder = holder as StoryViewHolderRounded
            roundedHolder.bind(dataSet[position], callback)
        } else {
            val storyHolder = holder as StoryViewHolder
            storyHolder.bind(dataSet[position], callback, large)
        }
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the root layout params generated by the
        // parent without attaching it, which is why those params can be edited below.
        val binding = StoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return if (rounded) {
            val params = binding.root.layoutParams
            params.width = HtmlUtils.dpToPx(64f, parent.context).toInt()
            StoryViewHolderRounded(binding)
        } else {
            StoryViewHolder(binding)
        }
    }

    class StoryViewHolderRounded(private val binding: StoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(story: Story?, callback: ContentActions?) {
            // Rounded rows show a title only for a non-empty label, capped at two horizontally
            // centred lines.
            if (story?.label.isNullOrEmpty().not()) {
                binding.storyTitle.visibility = View.VISIBLE
                binding.storyTitle.text = story?.label
                binding.storyTitle.maxLines = 2
                binding.storyTitle.gravity = Gravity.CENTER_HORIZONTAL
            } else {
                binding.storyTitle.visibility = View.GONE
            }

            val params = binding.storyImage.layoutParams
            params.height = HtmlUtils.dpToPx(64f, binding.root.context).toInt()
            params.width = HtmlUtils.dpToPx(64f, binding.root.context).toInt()

            Glide.with(binding.storyImage)
                    .load(story?.imageUrl)
                    .circleCrop()
                    .into(binding.storyImage)

            // Holders are recycled, so the old listener is removed first; otherwise a story
            // lacking navigation or name would keep the previous story's click target.
            binding.root.setOnClickListener(null)
            ifAllNotNull(story?.navigation, story?.name) { navigation: String, name: String -> binding.root.setOnClickListener { callback?.onNavigationClicked(navigation, name, false) } }
        }
    }

    class StoryViewHolder(private val binding: StoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(story: Story?, callback: ContentActions?, large: Boolean) {
            if (story?.label.isNullOrEmpty()) {
                binding.storyTitle.visibility = View.GONE
            } else {
                binding.storyTitle.visibility = View.VISIBLE
                binding.storyTitle.text = story?.label
            }

            // Large rows get a fixed 128 by 180 dp centre-cropped image and a wrap-content item
            // layout. The other branch changes no sizes, which is consistent because large never
            // varies within one adapter.
            if (large) {
                val params = binding.storyImage.layoutParams
                params.height = HtmlUtils.dpToPx(180f, binding.root.context).toInt()
                params.width = HtmlUtils.dpToPx(128f, binding.root.context).toInt()

                val paramsRoot = binding.itemLayout.layoutParams
                paramsRoot.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.itemLayout.layoutParams = paramsRoot

                Glide.with(binding.storyImage)
                        .load(story?.imageUrl)
                        .centerCrop()
                        .into(binding.storyImage)
            } else {
                Glide.with(binding.storyImage)
                        .load(story?.imageUrl)
                        .into(binding.storyImage)
            }

            binding.root.setOnClickListener(null)
            ifAllNotNull(story?.navigation, story?.name) { navigation: String, name: String -> binding.root.setOnClickListener { callback?.onNavigationClicked(navigation, name, false) } }
        }
    }
}
