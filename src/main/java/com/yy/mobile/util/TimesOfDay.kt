/*
 * Gson-mapped record of a day key and a count.
 */
package com.yy.mobile.util

import com.google.gson.annotations.SerializedName

data class TimesOfDay(
    @SerializedName("day")
    val day: String,
    @SerializedName("times")
    val times: Int
)
