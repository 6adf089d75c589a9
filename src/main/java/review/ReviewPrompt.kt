package review

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

interface ReviewPromptListener {
    fun onReviewPromptResult(state: Boolean)
}

/**
 * Starts the Play in-app review flow. The listener hears true once the flow has run, false when it
 * could not be requested or launched.
 */
fun showReviewPrompt(activity: Activity, listener: ReviewPromptListener) {
    val manager = ReviewManagerFactory.create(activity)
    manager.requestReviewFlow().addOnCompleteListener { request ->
        if (request.isSuccessful) {
            manager.launchReviewFlow(activity, request.result)
                .addOnCompleteListener { listener.onReviewPromptResult(it.isSuccessful) }
        } else {
            listener.onReviewPromptResult(false)
        }
    }
}
