/*
 * Starts a Google Play in-app review. A ReviewInfo is requested first; only when that task
 * succeeds is the review dialog launched over the given activity, and a failed request is just
 * logged. Completion of the launch does not tell whether a review was left.
 */
package app.ui

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.logging.AppLogger
import com.google.android.gms.tasks.Task

fun requestInAppReview(context: Context, activity: Activity) {
    val reviewManager = ReviewManagerFactory.create(context)
    val request = reviewManager.requestReviewFlow()
    request.addOnCompleteListener { task: Task<ReviewInfo> ->
        launchReviewFlow(reviewManager, activity, task)
    }
}

private fun launchReviewFlow(
    reviewManager: ReviewManager,
    activity: Activity,
    task: Task<ReviewInfo>,
) {
    if (task.isSuccessful) {
        // The result is read only after a success check, because reading it on a failed task
        // throws.
        val reviewInfo: ReviewInfo = task.result
        val dialogOp = reviewManager.launchReviewFlow(activity, reviewInfo)
        dialogOp.addOnCompleteListener { onReviewFlowLaunched(it) }
    } else {
        AppLogger.logError("In app review prompt failed")
    }
}

private fun onReviewFlowLaunched(task: Task<Void>) {
    task.addOnCompleteListener { _: Task<Void> ->
    }
}
