/*
 * Contract for the more-channel entry service: setup, channel count, visibility, hit state,
 * availability and default top margin.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view.union

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IMoreChannelEnterCore {
    fun init()
    fun getChannelCount(): Int
    fun isVisible(): Boolean
    fun isHit(): Boolean
    fun isAvailable(): Boolean//判断当前入口是否可用
    fun getTopMargin(): Int//获取顶部默认高度
}
