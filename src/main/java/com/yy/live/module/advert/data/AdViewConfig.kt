/*
 * Holds the Android ad view's size and several alternative bottom margins, read from the
 * androidAdViewConfig object in AdDto; each value is an Int that defaults to 0.
 */
package com.yy.live.module.advert.data

import com.google.gson.annotations.SerializedName

class AdViewConfig {
    @SerializedName("adViewWidth")
    var adViewWidth: Int = 0              //广告的宽度
    @SerializedName("adViewHeight")
    var adViewHeight: Int = 0             //广告的高度
    /**
     * This class holds all the margin variants side by side and picks none of them itself.
     */
    @SerializedName("adViewBottomHor")
    var adViewBottomHor: Int = 0          //广告水平底部margin 旧横屏
    @SerializedName("adViewBottomVer")
    var adViewBottomVer: Int = 0          //广告竖直底部margin 旧竖屏
    @SerializedName("adViewBottomNewHor")
    var adViewBottomNewHor: Int = 0       //广告水平底部margin 新横屏
    @SerializedName("adViewBottomNewVer")
    var adViewBottomNewVer: Int = 0       //广告竖直底部margin 新竖屏
    /**
     * These four share the same description, so only their keys tell them apart.
     */
    @SerializedName("adViewBottomNewFHor")
    var adViewBottomNewFHor: Int = 0      //广告水平底部margin
    @SerializedName("adViewBottomNewFVer")
    var adViewBottomNewFVer: Int = 0      //广告竖直底部margin
    @SerializedName("adViewBottomNewVFVer")
    var adViewBottomNewVFVer: Int = 0     //广告竖直底部margin
    @SerializedName("adViewBottomNewVVer")
    var adViewBottomNewVVer: Int = 0      //广告竖直底部margin

}
