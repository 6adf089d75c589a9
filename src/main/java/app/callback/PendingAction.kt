/*
 * Holds an optional completion callback that CompletionRunner runs, if set, and then clears.
 */
package app.callback

interface PendingAction {
    fun getCompletion(): (() -> Unit)?

    fun setCompletion(callback: (() -> Unit)?)

    object CompletionRunner {
        fun runAndClear(pendingAction: PendingAction) {
            pendingAction.getCompletion()?.invoke()
            pendingAction.setCompletion(null)
        }
    }
}
