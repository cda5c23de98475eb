package com.garvato.core.wspx

import com.google.gson.annotations.SerializedName

//保存流量服务状态信息的
data class WspxState(
    @SerializedName("isHealth")
    var health: Boolean,
    @SerializedName("isTrafficEnable")
    var trafficEnable: Boolean,
    @SerializedName("isWspxAvailable")
    var wspxAvailable: Boolean,
    @SerializedName("orderType")
    var orderType: Int,
    @SerializedName("realTimeTrafficUrl")
    var realTimeTrafficUrl: String?,
    @SerializedName("serviceStatus")
    var serviceStatus: Int,
    @SerializedName("wspxPhoneNumber")
    var wspxPhoneNumber: String?,
    @SerializedName("wspxToken")
    var wspxToken: String?,
    @SerializedName("wspxStatus")
    var wspxStatus: Int,
    @SerializedName("packageId")
    var packageId: String
)
