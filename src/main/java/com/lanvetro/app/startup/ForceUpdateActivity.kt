package com.lanvetro.app.startup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ForceUpdateBinding
import app.ui.BaseActivity
import com.gpshopper.boohooman.R

/**
 * Shown when the remote config's minimum version is above this build: the update button opens the
 * app's store page.
 */
class ForceUpdateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ForceUpdateBinding = DataBindingUtil.setContentView(this, R.layout.activity_force_update)
        binding.setActivity(this)
    }

    fun onUpdateButtonClick() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }
}
