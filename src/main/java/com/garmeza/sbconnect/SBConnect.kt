/*
 * Starts ConnectActivity with the slug and country as extras. Before that, it installs a static
 * callback that turns each ConnectResult into a call on the caller's SBCallback. Only one listener
 * is held at a time, so a second connect call replaces the first caller's listener.
 */
package com.garmeza.sbconnect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import callback.SBCallback
import result.ConnectResult

class SBConnect {

    fun connect(
        context: Context,
        slug: String,
        country: String,
        clientListener: SBCallback
    ) {
        launchConnect(
            context,
            slug,
            country,
            clientListener
        )
    }

    private fun launchConnect(
        context: Context,
        slug: String?,
        country: String?,
        clientListener: SBCallback
    ) {
        val bundle = Bundle().apply {
            putString("slug", slug)
            putString("country", country)
        }

        // This is set before the activity starts so no result can arrive without a listener.
        ConnectActivity.resultCallback = {
            deliverResult(clientListener, it)
        }

        Intent(context, ConnectActivity::class.java).apply {
            putExtras(bundle)
            context.startActivity(this)
        }
    }

    private fun deliverResult(controller: SBCallback, result: ConnectResult) {
        // Type 3 results and unknown types match no branch, so the listener never hears of them;
        // type 1 passes the copied code through onProgress.
        when (result.type) {
            2 -> controller.onError(result.message)
            0 -> controller.onComplete()
            1 -> controller.onProgress(result.text)
        }
    }
}
