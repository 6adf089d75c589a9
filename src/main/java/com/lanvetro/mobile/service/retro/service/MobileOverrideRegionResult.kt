package com.lanvetro.mobile.service.retro.service

/**
 * The content asset holding the MobileOverrideRegion JSON.
 */
class MobileOverrideRegionResult(val c_JSONData: String? = null)
