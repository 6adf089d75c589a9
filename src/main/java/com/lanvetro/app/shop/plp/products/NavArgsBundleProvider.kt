package com.lanvetro.app.shop.plp.products

import android.os.Bundle
import androidx.fragment.app.Fragment

// Supplies the fragment's arguments for navArgs, failing if none were set.
class NavArgsBundleProvider(private val thisNavArgs: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        val bundle = thisNavArgs.arguments
        // Missing arguments throw rather than yield an empty bundle, so absent navigation
        // arguments fail immediately.
        if (bundle == null) {
            throw IllegalStateException("Fragment $thisNavArgs has null arguments")
        } else {
            return bundle
        }
    }
}
