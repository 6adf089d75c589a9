package com.lanvetro.app.startup

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.RootDetectedBinding
import app.ui.BaseActivity
import com.gpshopper.boohooman.R

/**
 * Shown when the device is rooted: the app does not run there, and the button closes it.
 */
class RootDetectedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: RootDetectedBinding = DataBindingUtil.setContentView(this, R.layout.activity_root_detcted)
        binding.setActivity(this)
    }

    fun onButtonClicked() {
        finishAffinity()
    }
}
