/*
 * Pairs each component kind with a fixed lowercase string key, so lookups between strings and
 * constants go through the type property.
 */
package com.lanvetro.app.zalmelin.models

enum class TYPE(val type: String)
{
    VIDEO("video"),
    BASKET("basket"),
    INFO_BANNER("info_banner"),
    SLIDER("slider"),
    BANNER("banner"),
    CTA("cta"),
    /**
     * The key differs from the constant name here and in several others, so matching must compare
     * type rather than name().
     */
    LANDING_INTRO("landing_info"),
    TWO_TAB("two_tab_header"),
    NOTIFY_CTA("notify_cta"),
    DROP_STRIP("drop_strip"),
    LIVE_TEXT_BANNER("live_text_banner"),
    RECENTLY_VIEWED("recent_items"),
    COLUMN_BANNER("column_banner"),
    CAROUSEL("carousel"),
    PAGER("pager"),
    CATEGORY_CAROUSEL("category_carousel"),
    CONTENT_VIDEO("content_video"),
    ACCORDION("accordion"),
    STORIES("stories"),
    ULTIMATE_BANNER("ultimate_banner"),
    PREMIER_PROFILE_BANNER("premier_banner"),
    DEEPLINK("deeplink")
}
