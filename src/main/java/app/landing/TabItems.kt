package app.landing

/**
 * Titles and ids that TabsPagerAdapter reads to build its tab pages.
 */
data class TabItems(var tabOneTitle: String = "",
                    var tabTwoTitle: String = "",
                    var cgid: String = "",
                    var assetId: String = "",
                    var pageTitle: String = "")
