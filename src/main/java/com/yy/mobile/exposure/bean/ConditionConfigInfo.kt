/*
 * Top-level config that Gson fills from the response's data object. Each section stays null when
 * its key is missing. An instance with all five sections null is what the repository emits on any
 * failure.
 */
package com.yy.mobile.exposure.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * @description: 配置信息
 */
@DontProguardClass
class ConditionConfigInfo {
    @SerializedName("halfWindow")
    var halfWindow: HalfWindow? = null

    @SerializedName("homePageEnter")
    var homePageEnter: HomePageEnter? = null

    @SerializedName("sidebar")
    var sidebar: Sidebar? = null

    @SerializedName("baseTool")
    var baseTool: BaseTool? = null

    @SerializedName("nearbyPageEnter")
    var nearbyPageEnter: NearbyPageEnter? = null

    /**
     * BaseTool has no toString of its own, so it prints in its default object form.
     */
    override fun toString(): String {
        return "ConditionConfigInfo(halfWindow=$halfWindow, homePageEnter=$homePageEnter, sidebar=$sidebar, baseTool=$baseTool, nearbyPageEnter=$nearbyPageEnter)"
    }
}
