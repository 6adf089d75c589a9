// Stand-in for the student-discount connect SDK's result (no registry serves it): the type (0 cancel, 1 copied code,
// 2 failure, 3 URL to open) and its text.
package result

class ConnectResult(val type: Int, val message: String? = null, val text: String? = message, val url: String? = message)
