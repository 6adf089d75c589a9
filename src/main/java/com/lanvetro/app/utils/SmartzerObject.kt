/*
 * Receives messages posted from a WebView's JavaScript and turns product calls to action into app
 * actions. postMessage parses the outer JsEvent, then parses its data field as a JsCta. A GOTO
 * action returns the product id to the calling activity and finishes it, while ADDTOCART passes
 * the id to addToBagConfirmation.
 */
package com.lanvetro.app.utils

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import app.ui.JsCta
import app.ui.ifAllNotNull
import java.util.logging.Logger

class SmartzerObject(private val activity: Activity, private val addToBagConfirmation: (String) -> Unit) {
    private var logger = Logger.getLogger("WebView")

    @JavascriptInterface
    fun postMessage(value: String) {
        val jsEvent = Gson().fromJson<JsEvent>(value, JsEvent::class.java)
        val jsCta = Gson().fromJson<JsCta>(jsEvent.data, JsCta::class.java)

        if (jsCta != null) {
            ifAllNotNull(jsCta.type, jsCta.smartzerProductId) { type, product ->
                if (type == CtaType.GOTO.type) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("", product)
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    activity.finish()
                } else if (type == CtaType.ADDTOCART.type) {
                    // JavascriptInterface methods run on a WebView background thread, so the
                    // callback is posted to the UI thread.
                    activity.runOnUiThread { addToBagConfirmation(product) }
                }
            }
        }
    }
}
