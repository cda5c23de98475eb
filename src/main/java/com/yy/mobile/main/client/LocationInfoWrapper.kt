/*
 * Holds one location result. Constructor fields carry a status code, a message, address parts and
 * coordinates, with coordinates defaulting to 0.0. The body properties are mutable and are filled
 * in after construction.
 */
package com.yy.mobile.main.client

/**
 * desc: 定位集成
 */
data class LocationInfoWrapper(val code: Int, val message: String? = "", val country: String? = "", val province: String? = "", val city: String? = "",
                               val district: String? = "", val street: String? = "", val longitude: Double = 0.0, val latitude: Double = 0.0) {
    // 数据来源标注
    var source: String? = ""
    var address: String? = ""
    var precision = -1
    var addressDetail: String? = ""
    var cityCode: String? = ""
    var adCode: String? = ""
}
