/*
 * Binds each step challenge to a row by comparing the user's step count, fixed when the adapter is
 * built, against the challenge's target. Unfinished challenges show a progress bar with the
 * percentage done and the steps still needed. Finished ones hide the bar and show an optional
 * content slot, plus either a tap-to-copy promo code or a callout title. Because rows are
 * recycled, bind resets every view it may change before it branches.
 */
package com.lanvetro.app.home.profile.pedometer

import android.content.ClipData
import android.content.ClipboardManager
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.databinding.PedometerItemBinding
import app.ui.ifAllNotNull
import com.lanvetro.mobile.service.retro.model.pedometer.Challenge
import com.bumptech.glide.Glide
import com.gpshopper.boohooman.R
import java.text.NumberFormat

class PedometerAdapter(private val dataSet: List<Challenge>, private val steps: Int)
    : RecyclerView.Adapter<PedometerAdapter.ChallengeViewHolder>() {

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeViewHolder {
        val binding = PedometerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChallengeViewHolder(binding)
    }

    inner class ChallengeViewHolder(private val binding: PedometerItemBinding):
            RecyclerView.ViewHolder(binding.root) {

        fun bind(challenge: Challenge) {
            with(binding) {
                detail.text = challenge.title
                // Cleared first so that a recycled row does not keep the previous challenge's
                // description when this one has none.
                subtitle.text = null
                challenge.description?.let {
                    subtitle.text = it
                }
                // Reset to visible for recycled rows, then hidden again when there is no image
                // URL. Otherwise Glide loads the image, resized only when both width and height
                // are present.
                arrow.visibility = VISIBLE
                if (challenge.challengeImageUrl == null)
                    arrow.visibility = GONE
                else
                    Glide.with(root).load(challenge.challengeImageUrl)
                        .apply {
                            ifAllNotNull(challenge.imageWidth, challenge.imageHeight) { width, height ->
                                override(width, height)
                            }
                        }
                        .into(arrow)

                if (steps < challenge.stepsToComplete) {
                    row.visibility = GONE
                    container.visibility = VISIBLE
                    // Integer division truncates, so 2,500 steps of a 10,000 target gives 25. This
                    // branch runs only when steps is below the target, so for non-negative steps
                    // the result stays under 100.
                    val percentCompleted: Int =
                        (steps * 100) / challenge.stepsToComplete
                    progress.progress = percentCompleted
                    // Shows the remaining steps with the locale's digit grouping; for example,
                    // 10,000 minus 2,500 is shown as 7,500.
                    hint.text = NumberFormat.getIntegerInstance()
                        .format((challenge.stepsToComplete - steps))
                } else {
                    container.visibility = GONE
                    row.visibility = VISIBLE
                    trailingIcon.visibility = GONE
                    // display content if content slot Id exists
                    challenge.contentSlotId.takeIf { !it.isNullOrEmpty() }?.let {
                        contentAsset.loadSlot(it) }
                    title.text = null
                    // The copyable promo appears only when a promo exists and there is no callout.
                    // When a callout exists, it wins and is shown as the title instead.
                    if (challenge.stepsPromo != null && challenge.stepsPromoCallout == null) {
                        icon.visibility = VISIBLE
                        label.visibility = VISIBLE
                        value.visibility = VISIBLE
                        leadingIcon.visibility = VISIBLE
                        label.text = challenge.stepsPromo
                        // promoRedeemed is stored on the Challenge object, so the copied label
                        // survives a rebind of this row as long as the same list is held.
                        if (!challenge.promoRedeemed) {
                            value.text = root.context?.getString(R.string.step_challenge_copy_code)
                        } else {
                            value.text = root.context?.getString(R.string.step_challenge_code_copied)
                        }
                        // Copies the promo to the system clipboard, marks the challenge redeemed
                        // and updates the label right away, without notifying the adapter.
                        section.setOnClickListener {
                            val clipboard = ContextCompat.getSystemService(
                                binding.root.context,
                                ClipboardManager::class.java
                            )
                            val clip = ClipData.newPlainText("16842753", challenge.stepsPromo)
                            clipboard?.setPrimaryClip(clip)
                            challenge.promoRedeemed = true
                            binding.value.text = binding.root.context?.getString(R.string.step_challenge_code_copied)
                        }
                    } else {
                        // Clears the listener and hides the promo views so that a recycled row
                        // cannot copy another challenge's code.
                        icon.visibility = GONE
                        section.setOnClickListener(null)
                        label.text = ""
                        label.visibility = GONE
                        leadingIcon.visibility = GONE
                        value.visibility = GONE
                        challenge.stepsPromoCallout?.let {
                            title.text = it
                        }
                    }
                }
            }
        }
    }
}
