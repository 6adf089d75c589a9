// Stand-in for com.yariksoffice:lingver (no registry serves it): keeps the app locale and applies it to the
// default locale and the given context's resources.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import java.util.Locale

class Lingver private constructor(locale: Locale) {
    var locale: Locale = locale
        private set

    fun setLocale(context: Context, locale: Locale) {
        this.locale = locale
        apply(context.applicationContext ?: context)
        apply(context)
    }

    private fun apply(context: Context) {
        Locale.setDefault(locale)
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        private var instance: Lingver? = null

        @JvmStatic
        fun init(application: Application, defaultLocale: Locale): Lingver =
            Lingver(defaultLocale).also { instance = it; it.apply(application) }

        @JvmStatic
        fun getInstance(): Lingver = checkNotNull(instance) { "Lingver.init was not called" }
    }
}
