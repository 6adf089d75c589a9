/*
 * Binds a stories asset into an optional title and a horizontal StoryAdapter list. It saves the
 * scroll state the same way SliderViewHolder does, reusing that class's StateSaver with a listener
 * set through setSaveStateListener.
 */
package com.lanvetro.app.zalmelin.viewholders

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.content2.ContentActions
import app.databinding.ItemAssetStoriesBinding
import app.zalmelin.banner.ContentAssetViewHolder
import com.lanvetro.app.zalmelin.adapter.StoryAdapter
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetStories
import com.lanvetro.app.zalmelin.models.Story

/**
 * A horizontal row of stories; rounded and menu layouts come from the asset's layout number.
 */
class StoriesViewHolder(private val binding: ItemAssetStoriesBinding) :
    ContentAssetViewHolder(binding.root) {

    private var saveStateListener: ((Parcelable) -> Unit)? = null

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        val stories = data as ContentAssetStories
        binding.setStories(stories)
        binding.setListener(actions)
        binding.title.text = stories.titlePrefix
        // A null or empty prefix hides the title with GONE, so it takes no space.
        binding.title.visibility = if (stories.titlePrefix.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.storiesList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // A null story list becomes an empty array. The spread copies the elements into a new
        // Array<Story?> for the adapter.
        binding.storiesList.adapter = StoryAdapter(
            arrayOf<Story?>(*stories.storyList.orEmpty()), actions, stories.isRounded(), stories.isMenuAsset()
        )
        // Removes the scroll listeners of the previous bind before adding this bind's StateSaver.
        binding.storiesList.clearOnScrollListeners()
        binding.storiesList.addOnScrollListener(
            SliderViewHolder.StateSaver(binding.storiesList) { saveStateListener?.invoke(it) }
        )
    }

    fun setSaveStateListener(listener: (Parcelable) -> Unit) {
        saveStateListener = listener
    }

    fun restoreState(state: Parcelable) {
        binding.storiesList.layoutManager?.onRestoreInstanceState(state)
    }

    override fun recycle() {
        binding.storiesList.clearOnScrollListeners()
    }
}
