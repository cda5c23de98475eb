/*
 * Gson-mapped counts for one day plus a running total across all days.
 */
package com.yy.mobile.util

import com.google.gson.annotations.SerializedName

data class TimesOfDayAndTotal(
    @SerializedName("day")
    val day: String,
    @SerializedName("times")
    val times: Int,
    @SerializedName("totalTimes")
    val totalTimes: Int
)
