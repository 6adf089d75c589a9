package com.lanvetro.mobile.service.retro.model.click_and_collect

import java.io.Serializable

/**
 * Opening and closing time of a pick-up point on one day of the week (one of the constants below).
 */
class ClickCollectOpeningHours(
    var dayOfWeek: String? = null,
    var from: Time? = null,
    var to: Time? = null
) : Serializable {

    class Time(var hour: Int = 0, var minute: Int = 0) : Serializable

    companion object {
        const val MONDAY = "MONDAY"
        const val TUESDAY = "TUESDAY"
        const val WEDNESDAY = "WEDNESDAY"
        const val THURSDAY = "THURSDAY"
        const val FRIDAY = "FRIDAY"
        const val SATURDAY = "SATURDAY"
        const val SUNDAY = "SUNDAY"
    }
}
