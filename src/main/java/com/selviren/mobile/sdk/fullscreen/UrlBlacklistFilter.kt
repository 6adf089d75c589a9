/*
 * Decides whether a URL matches any configured blacklist pattern, using a case-insensitive partial
 * match in which '*' is the only wildcard.
 */
package com.selviren.mobile.sdk.fullscreen

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate

internal class UrlBlacklistFilter(parentComponent: SdkComponent) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * When no list is passed, it is read from the config manager. A null or empty list blocks
     * nothing.
     */
    fun isBlacklisted(url: String, blacklistUrlRegexes: ArrayList<String>? = configManager?.let { manager ->
        manager.loadConfigFile()?.configuration?.featureToggles?.blacklistUrls
    }): Boolean {
        if (blacklistUrlRegexes.isNullOrEmpty()) return false
        return blacklistUrlRegexes.any { blacklistRegex ->
            try {
                // For example, "*.test/pay" escapes to "*\.test/pay" and then becomes
                // ".*\.test/pay". A pattern that fails to compile counts as no match.
                val escapedRegex = blacklistRegex.escapeRegex().replace("*", ".*")
                val regex = Regex(escapedRegex, RegexOption.IGNORE_CASE)
                regex.containsMatchIn(url)
            } catch (_: Throwable) {
                false
            }
        }
    }

    // Escapes regex metacharacters so that only '*' acts as a wildcard.
    private fun String.escapeRegex(): String {
        var result = this
        // The backslash is escaped first, so the backslashes added for later symbols are not
        // doubled.
        listOf("\\", ".", "+", "?", "^", "$", "(", ")", "[", "]", "{", "}", "|").forEach { symbol ->
            result = result.replace(symbol, "\\$symbol")
        }
        return result
    }
}
