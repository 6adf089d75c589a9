package com.selviren.mobile.sdk.core.webview.clients

import android.Manifest
import android.os.Build
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsResultCallback
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate

/**
 * WebChromeClient wrapper needed to request some required Android permission in order to use some specific Web APIs.
 * If a payment option request those Web APIs (like to use the device camera), then the current webView screen in which the request is executed is required to have:
 *  - PermissionsManager enabled for the Klarna payment option.
 *  - A current Android Activity reference so that the system can request to the user the displayed permissions dialog (If those permission have not been already granted to the app)
 *
 * @param parentComponent [SdkComponent] parent of this.
 */
internal open class PermissionWebChromeClient(
    parentComponent: SdkComponent?
) : WebChromeClient(), SdkComponent {

    /**
     * Reference to the parent SdkComponent.
     */
    override var parentComponent by WeakReferenceDelegate(parentComponent)

    /**
     * WebChrome proxy method in order handle permissions
     *
     * @param request [WebChrome] request from a web API.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        // PermissionRequest exists only from API 21; older versions keep the default behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val permissions = mapResourcesToPermissions(request)
            // If no permissions controller is reachable, this request is neither granted nor
            // denied here.
            permissionsController?.requestPermissions(
                permissions = permissions,
                resultCallback = PermissionRequestCallback(request)
            )
        } else {
            super.onPermissionRequest(request)
        }
    }

    /**
     * Custom callback for permission request completions, this will be called when the KlarnaWebview needs permissions from user.
     *
     * @param request [WebChrome] request from a web API.
     */
    class PermissionRequestCallback(val request: PermissionRequest?) : PermissionsResultCallback {

        /**
         * Method to get called when the result for permissions requests is known.
         *
         * @param wasGranted [Boolean] with the final result of the permissions request, granted or not.
         */
        override fun onResult(wasGranted: Boolean) {
            if (wasGranted) {
                // On success every resource in the original request is granted, including any that
                // needed no Android permission.
                request?.grant(request.resources)
            } else {
                request?.deny()
            }
        }
    }

    /**
     * Method to map from resources required by the WebView to Android permissions needed.
     *
     * @param request [PermissionRequest] with the request.
     */
    fun mapResourcesToPermissions(request: PermissionRequest?): Collection<String> {
        // Check if camera or microphone permissions are requested, if so Android permissions are required for camera and record audio too.
        val isCameraCaptureRequested = request?.resources?.toList()?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == true
        // For example, resources [VIDEO_CAPTURE] give [CAMERA], both capture resources give
        // [CAMERA, RECORD_AUDIO], and a null request gives an empty list.
        val isAudioCaptureRequested = request?.resources?.toList()?.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) == true

        val mappedPermissions = mutableListOf<String>()
        if (isCameraCaptureRequested) {
            mappedPermissions.add(Manifest.permission.CAMERA)
        }
        if (isAudioCaptureRequested) {
            mappedPermissions.add(Manifest.permission.RECORD_AUDIO)
        }
        return mappedPermissions
    }
}
