package com.lanvetro.app.startup

import android.os.Bundle
import android.widget.Button
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.startup.splash.SplashActivity
import app.ui.BaseActivity
import com.gpshopper.boohooman.R

/**
 * Shown when startup fails for good (the config can't be loaded or the store is not served): the
 * retry button runs startup again.
 */
class OutageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.sendScreenToSolraren(ScreenValue.OUTAGE)
        setContentView(R.layout.activity_outage)
        findViewById<Button>(R.id.outage_retry_button)?.setOnClickListener {
            SplashActivity.startClearedTask(this)
            finish()
        }
    }
}
