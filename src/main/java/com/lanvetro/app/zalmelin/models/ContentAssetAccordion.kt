/*
 * An accordion block of categories with no own default background color and 16dp vertical padding.
 */
package com.lanvetro.app.zalmelin.models

class ContentAssetAccordion(val categories: List<AccordionCategory>) : ContentAsset() {
    override val defaultBackgroundColorId: Int?
        get() = null

    /**
     * Because this is positive, both top and bottom padding always resolve to 16dp.
     */
    override val defaultVerticalPadding: Int
        get() = 16
}
