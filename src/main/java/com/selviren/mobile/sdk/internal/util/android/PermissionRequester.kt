package com.selviren.mobile.sdk.internal.util.android

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

internal object PermissionRequester {
    /**
     * Increment for every permission request
     */
    private var requestCode = 1000

    /**
     * Maps each request code to its pending callback, which is removed once its result arrives.
     */
    private val callbacks = SparseArray<(Boolean, Int, Collection<String>, Collection<String>) -> Unit>()

    /**
     * Increments request code for a new permission request.
     */
    fun nextRequestCode() = ++requestCode

    /**
     * Filters given permissions to exclude already granted permissions.
     * @return the filtered out permissions that are not already granted.
     */
    fun filterDenied(
        context: Context,
        requiredPermissions: Array<String>
    ): Array<String> {
        val permissions: MutableCollection<String> = ArrayList()
        for (permission in requiredPermissions) {
            val checkPermission = ContextCompat.checkSelfPermission(context, permission)
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission)
            }
        }
        return permissions.toTypedArray()
    }

    /**
     * Requests the permissions but filters out the granted ones.
     */
    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        callback: (Boolean, Int, Collection<String>, Collection<String>) -> Unit
    ) {
        val requestCode = nextRequestCode()
        // The callback is registered before any request, so the synchronous result below can find
        // it.
        callbacks.put(requestCode, callback)

        val permissionsToBeRequested = filterDenied(activity, permissions)

        if (permissionsToBeRequested.isEmpty()) {
            // Nothing is left to ask for, so an all-granted result is built and delivered before
            // this method returns.
            val result = IntArray(permissions.size)
            result.fill(PackageManager.PERMISSION_GRANTED)
            onRequestPermissionsResult(requestCode, permissions, result)
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    /**
     * Requests the permissions but filters out the granted ones.
     */
    fun requestPermissions(
        fragment: Fragment,
        permissions: Array<String>,
        callback: (Boolean, Int, Collection<String>, Collection<String>) -> Unit
    ) {
        val requestCode = nextRequestCode()
        callbacks.put(requestCode, callback)

        // A detached fragment has no context, so granted permissions cannot be filtered out and
        // everything is requested.
        val context = fragment.context
        if (context != null) {
            val permissionsToBeRequested = filterDenied(context, permissions)

            if (permissionsToBeRequested.isEmpty()) {
                val result = IntArray(permissions.size)
                result.fill(PackageManager.PERMISSION_GRANTED)
                onRequestPermissionsResult(requestCode, permissions, result)
            } else {
                fragment.requestPermissions(permissions, requestCode)
            }
        } else {
            fragment.requestPermissions(permissions, requestCode)
        }
    }

    /**
     * Requests the permissions but filters out the granted ones.
     */
    fun requestPermissions(
        fragment: android.app.Fragment,
        permissions: Array<String>,
        callback: (Boolean, Int, Collection<String>, Collection<String>) -> Unit
    ) {
        val requestCode = nextRequestCode()
        callbacks.put(requestCode, callback)

        // Fragment.getContext exists only from API 23, so older versions use the host activity.
        val context: Context? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.context
        } else {
            fragment.activity
        }
        if (context != null) {
            val permissionsToBeRequested = filterDenied(context, permissions)

            if (permissionsToBeRequested.isEmpty()) {
                val result = IntArray(permissions.size)
                result.fill(PackageManager.PERMISSION_GRANTED)
                onRequestPermissionsResult(requestCode, permissions, result)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fragment.requestPermissions(permissions, requestCode)
                } else {
                    // Before API 23 there is no runtime prompt, so the result mirrors the current
                    // grant state of each permission.
                    val result = IntArray(permissions.size)

                    permissions.forEachIndexed { index, permission ->
                        result[index] = if (permissionsToBeRequested.contains(permission)) {
                            PackageManager.PERMISSION_DENIED
                        } else {
                            PackageManager.PERMISSION_GRANTED
                        }
                    }

                    onRequestPermissionsResult(requestCode, permissions, result)
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.requestPermissions(permissions, requestCode)
            } else {
                val result = IntArray(permissions.size)
                // Before API 23, with no context to check against, every permission is reported as
                // denied.
                result.fill(PackageManager.PERMISSION_DENIED)
                onRequestPermissionsResult(requestCode, permissions, result)
            }
        }
    }

    /**
     * Call this method from your [Activity.onRequestPermissionsResult] for
     * callback to work.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, result: IntArray?) {
        // Callback lookup
        val callback = callbacks[requestCode]
        // Unknown request codes are ignored, so results meant for other requesters pass through
        // untouched.
        if (callback != null) {
            // Callback found, clear from queue.
            callbacks.remove(requestCode)

            // Filtering permissions to grouped and granted and rejected permissions.
            val granted = ArrayList<String>()
            val rejected = ArrayList<String>()
            // A null or size-mismatched result leaves both lists empty, and isGranted is computed
            // from result alone. An empty result array therefore yields false.
            splitByResult(permissions, result, granted, rejected)

            // Overall is granted when all permissions are granted, not considering the limiting factor of `granted.isEmpty()`
            val isGranted = result != null && result.isNotEmpty() && result.all { it == PackageManager.PERMISSION_GRANTED }

            // Invoke callback.
            callback(isGranted, requestCode, granted, rejected)
        }

        // Callback not found, might be a glitch or other library. Ignoring.
    }

    /**
     * Internal utility method to split given permissions by given [result]. It ensures the sizes match
     * before split.
     */
    private fun splitByResult(
        permissions: Array<String>?,
        result: IntArray?,
        granted: ArrayList<String>,
        rejected: ArrayList<String>
    ) {
        // Indexes are paired positionally, so the sizes must match; otherwise nothing is split.
        if (permissions != null &&
            result != null &&
            permissions.size == result.size
        ) {
            result.forEachIndexed { index, item ->
                if (item == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[index])
                } else {
                    rejected.add(permissions[index])
                }
            }
        }
    }

    /**
     * Returns all the permissions declared using `uses-permission` in manifest in a typesafe
     * collection.
     */
    fun getRequestedPermissions(context: Context): Array<String>? {
        val packageManager: PackageManager = context.packageManager

        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            // This checks manifest declarations, not runtime grants. It may be null when the
            // manifest declares no permissions.
            return packageInfo.requestedPermissions
        } catch (exception: PackageManager.NameNotFoundException) {
            exception.printStackTrace()
            // A lookup failure reads as "nothing declared".
            return null
        }
    }

    /**
     * Checks of given permissions are declared using `uses-permission` in manifest or not.
     */
    fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        val all = getRequestedPermissions(context)
        // An empty permissions array returns true even when the manifest lookup failed.
        permissions.forEach {
            if (all == null || !all.contains(it)) return false
        }
        return true
    }

    /**
     * Checks if given permission is declared using `uses-permission` in manifest or not.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        val all = getRequestedPermissions(context)
        // A failed lookup counts as not declared.
        return all?.contains(permission) ?: false
    }
}
