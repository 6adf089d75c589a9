/*
 * Inflates the terms screen through view binding, makes its toolbar the action bar with an up
 * arrow, and loads the terms content asset named in the app config.
 */
package com.lanvetro.app.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.TermsActivityBinding
import com.lanvetro.app.LanvetroApp

/**
 * The terms of use: a toolbar over the terms content asset.
 */
class TermsOfUseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TermsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.contentSlotTerms.loadAsset(LanvetroApp.appConfig.contentAssetIdTerms)
    }

    /**
     * Up finishes the activity instead of opening a parent, and returning true marks the event as
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
