/*
 * Hosts the connect screen and turns the view model's results into actions for the caller. It
 * builds a ConnectFragment from the "slug" and "country" intent extras, then watches
 * resultLiveData and branches on the numeric result type. Types 0 and 1 finish the activity, and
 * type 1 first copies its text to the clipboard. Type 2 and type 3 leave the activity open, and
 * type 3 first opens its URL in another app. Results reach the caller through the shared static
 * resultCallback, which SBConnect sets before it starts this activity.
 */
package com.garmeza.sbconnect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.ui.connect.fragment.ConnectFragment
import result.ConnectResult
import viewmodel.ConnectViewModel

internal class ConnectActivity : AppCompatActivity() {

    private val viewModel by viewModels<ConnectViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_connect)

        // Either extra may be missing; the null values are passed to the fragment unchanged.
        val country = intent.extras?.getString("country")
        val slug = intent.extras?.getString("slug")

        val bundle = bundleOf("slug" to slug, "country" to country)
        val fragment = ConnectFragment().apply { arguments = bundle }

        // After recreation the fragment manager restores the earlier fragment, so adding one again
        // would stack a second ConnectFragment; in that case the instance built above is simply
        // discarded.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, fragment)
                commit()
            }
        }

        viewModel.resultLiveData.observe(this) { connectResult ->

            when (connectResult.type) {
                2 -> {
                    // An error without a message is dropped: no callback is made and the screen
                    // stays open.
                    val errorMessage = connectResult.message ?: return@observe
                    resultCallback?.invoke(
                        ConnectResult(
                            2,
                            errorMessage
                        )
                    )
                }
                0 -> {
                    resultCallback?.invoke(ConnectResult(0))
                    finish()
                }
                1 -> {
                    val code = connectResult.text ?: return@observe
                    // The nullable cast means a missing clipboard service only skips the copy; the
                    // result is still delivered and the activity still finishes.
                    val clipboard = getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager?

                    clipboard?.setPrimaryClip(
                        ClipData.newPlainText(
                            "code",
                            code
                        )
                    )
                    resultCallback?.invoke(ConnectResult(1, code))
                    finish()
                }
                3 -> {
                    val url = connectResult.url ?: return@observe
                    // The activity is not finished here, so the flow is still there when the user
                    // comes back.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    resultCallback?.invoke(ConnectResult(3, url))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is kept across rotation so the recreated activity can still report.
        // Otherwise it is cleared so the static field stops holding the caller's listener.
        if (!isChangingConfigurations) {
            resultCallback = null
        }
    }

    companion object {
        // Receives the results of the connect flow; cleared when the activity is destroyed other
        // than for a configuration change.
        var resultCallback: ((ConnectResult) -> Unit)? = null
    }
}
