/*
 * Shows the privacy policy screen. It inflates the layout, makes the toolbar the action bar with
 * an up arrow, and loads the privacy content asset whose id comes from the app config.
 */
package com.lanvetro.app.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import com.gpshopper.boohooman.R
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.views.contentslot.ContentAssetView

/**
 * The privacy policy: a toolbar over the privacy content asset.
 */
class PrivacyActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var contentSlot: ContentAssetView
    lateinit var contentAssetPrivacy: ContentAssetView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The asset id is read from the config each time the screen is created.
        contentAssetPrivacy.loadAsset(LanvetroApp.appConfig.contentAssetIdPrivacy)
    }

    /**
     * Up closes this screen instead of opening a parent activity, and returning true marks the
     * event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
