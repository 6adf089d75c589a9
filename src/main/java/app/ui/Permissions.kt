/*
 * Tells whether the app currently holds a given runtime permission, by comparing the permission
 * check result with the granted constant.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun hasPermission(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
