/*
 * Bundles the four values onNavigationClicked takes, with the same smartzer default.
 */
package app.content2

data class ContentNavigation(
    val navigationUri: String?,
    val title: String?,
    val addCustomerDetails: Boolean,
    val smartzer: Boolean? = false
)
