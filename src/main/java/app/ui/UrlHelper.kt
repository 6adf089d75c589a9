package app.ui

import java.util.Locale

class UrlHelper {
    companion object companion {
        private val PRODUCT_CODE = Regex("[A-Za-z]{2,5}\\d{3,}")

        /**
         * The product code a page name is, such as "DRS001" or "drs001"; null when the name is no
         * product code.
         */
        fun extractProductCode(pageName: String?): String? =
            pageName?.takeIf { PRODUCT_CODE.matches(it) }?.uppercase(Locale.ROOT)

        /** A scheme-relative URL ("//host/path") gets https; any other URL is returned as it is. */
        fun toAbsoluteUrl(url: String?): String? =
            if (url != null && url.startsWith("//")) "https:$url" else url
    }
}
