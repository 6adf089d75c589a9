/*
 * Declares twenty-two named view kinds with no fields or behaviour; inserting or reordering
 * entries changes their ordinal values.
 */
package com.lanvetro.app.zalmelin.adapter

enum class ViewType {
    INFO_BANNER,
    VIDEO,
    BASKET,
    SLIDER,
    BANNER,
    BUTTON,
    DROP_STRIP,
    NOTIFY_CTA,
    LIVE_TEXT_BANNER,
    INTRODUCTION,
    RECENTLY_VIEWED,
    CAROUSEL,
    COLUMN_BANNER,
    PAGER,
    CATEGORY_CAROUSEL,
    CONTENT_VIDEO,
    ACCORDION,
    STORIES,
    ULTIMATE_BANNER,
    PREMIER_PROFILE_BANNER,
    PREMIER_LANDING_PAGE_BANNER,
    DEEPLINK
}
