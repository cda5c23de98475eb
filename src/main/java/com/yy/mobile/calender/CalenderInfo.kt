package com.yy.mobile.calender

import com.google.gson.annotations.SerializedName

/**
 * <p>预约信息实体类
 */
data class CalenderInfo(
    @SerializedName("startDate") var startDate: Int = -1,
    @SerializedName("endDate") var endDate: Int = -2,
    @SerializedName("title") var title: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("startTime") var startTime: String? = "",
    @SerializedName("endTime") var endTime: String? = "",
    @SerializedName("previousTime") var previousTime: Int = 0,
    @SerializedName("hasAlarm") var hasAlarm: Int = 0,
    @SerializedName("tip") var tip: String? = "",
    @SerializedName("alwaysDenyTip") var alwaysDenyTip: String? = ""
)
