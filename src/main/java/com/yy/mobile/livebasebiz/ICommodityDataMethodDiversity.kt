/*
 * Commodity data hooks whose list and detail queries answer through an IJSCallback, which may be
 * null. onInit and onDestroy mark the start and end of use.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.util.javascript.apiModule.IApiModule

import org.json.JSONException

@FlavorDiffApi
interface ICommodityDataMethodDiversity {

    /**
     * 初始化.
     */
    fun onInit()

    /**
     * 获取当前的商品列表.
     */
    fun getCommodityList(callback: IApiModule.IJSCallback?)


    fun addCommodity(liveId: String)

    /**
     * 获取当前主播添加的商品.
     */
    fun getCommodityDetail(callback: IApiModule.IJSCallback?)

    @Throws(JSONException::class)
    fun parseCommodityCount():Int

    /**
     * 反初始化.
     */
    fun onDestroy()

    /**
     * Receives its argument as a raw string.
     */
    fun setCommodityId(args:String)
}
