/*
 * Returns a fragment's arguments bundle when invoked, and throws IllegalStateException instead of
 * returning null when the fragment has no arguments.
 */
package com.lanvetro.app.shop.pdp

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(private val thisNavArgs: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return thisNavArgs.arguments
            ?: throw IllegalStateException("Fragment $thisNavArgs has null arguments")
    }
}
