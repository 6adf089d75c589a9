// Stand-in for the student-discount connect SDK's callback (no registry serves it): what the app is told of a connect flow.
package callback

interface SBCallback {
    fun onError(error: String?)

    fun onProgress(progress: String?)

    fun onComplete()
}
