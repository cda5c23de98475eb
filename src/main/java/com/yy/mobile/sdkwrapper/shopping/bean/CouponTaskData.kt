/*
 * Gson model pairing couponTaskId with a TaskInfo read from the JSON key taskVO.
 */
package com.yy.mobile.sdkwrapper.shopping.bean

import com.google.gson.annotations.SerializedName

data class CouponTaskData(
    @SerializedName("couponTaskId")
    val couponTaskId: Int,
    @SerializedName("taskVO")
    val couponTask: TaskInfo
)
