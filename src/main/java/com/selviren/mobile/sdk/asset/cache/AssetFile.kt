/*
 * Lists each asset the SDK handles as a singleton object with a primary and a fallback file name.
 * Because the class is sealed, the set is closed and a `when` over it can be exhaustive.
 */
package com.selviren.mobile.sdk.asset.cache

/**
 * Asset files known to the SDK, each with a primary and a fallback file name.
 */
internal sealed class AssetFile(val primaryName: String, val fallbackName: String) {
    object ConfigJsonFile : AssetFile("config.json", "config-v2.json")
    object ConfigPreconditionsFile : AssetFile("config.preconditions", "config-v2.preconditions")
    /**
     * For this entry and the init, bridge and bridge-preconditions entries, the primary and
     * fallback names are the same string.
     */
    object WrapperInitScriptFile :
        AssetFile("WrapperInitScript.js", "WrapperInitScript.js")

    object InitPreconditionsFile : AssetFile("init.preconditions", "init.preconditions")

    object IndexHtmlFile : AssetFile("index.html", "kp_index.html")
    object IndexPreconditionsFile : AssetFile("index.preconditions", "kp_index.preconditions")

    object MessageBridgeFile : AssetFile("MessageBridge.js", "MessageBridge.js")
    object MessageBridgePreconditionsFile :
        AssetFile("MessageBridge.preconditions", "MessageBridge.preconditions")
}
