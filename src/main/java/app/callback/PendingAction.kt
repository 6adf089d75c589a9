package app.callback

interface PendingAction {
    var completion: (() -> Unit)?

    object CompletionRunner {
        // Later calls do nothing. If the completion throws, it is not cleared.
        fun runAndClear(pendingAction: PendingAction) {
            pendingAction.completion?.invoke()
            pendingAction.completion = null
        }
    }
}
