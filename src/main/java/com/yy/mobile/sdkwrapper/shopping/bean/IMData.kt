/*
 * Gson model holding an IMServiceInfo under service_info and a service_type string.
 */
package com.yy.mobile.sdkwrapper.shopping.bean

import com.google.gson.annotations.SerializedName

data class IMData(
    @SerializedName("service_info")
    val serviceInfo: IMServiceInfo,
    @SerializedName("service_type")
    val serviceType: String
)
