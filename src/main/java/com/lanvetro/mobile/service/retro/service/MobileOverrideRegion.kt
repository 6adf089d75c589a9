package com.lanvetro.mobile.service.retro.service

/**
 * Locales the app offers beyond the enabled regions, each served by the store of region.
 */
class MobileOverrideRegion(val regionOverride: MutableList<RegionOverride> = ArrayList()) {
    class RegionOverride(val locale: String? = null, val region: String? = null, val language: String? = null)
}
