package security

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Root check for startup: a build signed with test keys, or an su binary on the system paths, marks
 * the device as not secure.
 */
class DeviceSecurity(private val context: Context) {

    fun isSecure(): Boolean {
        val testKeys = Build.TAGS?.contains("test-keys") == true
        val su = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }
        return !testKeys && !su
    }
}
