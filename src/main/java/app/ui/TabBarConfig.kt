/*
 * Reads a remote config flag for hiding tab bar labels; each instance starts a fetch and calls
 * activateFetched once it completes.
 */
package app.ui

import app.config.RemoteConfigManager

class TabBarConfig {

    private val remoteConfig = RemoteConfigManager.getInstance()

    val isTabBarLabelsHidden: Boolean
        get() = remoteConfig.getBoolean("tab_bar_labels_hidden")

    init {
        remoteConfig.fetchConfig().addOnCompleteListener { task ->
            if (task.isComplete) remoteConfig.activateFetched()
        }
    }

}
