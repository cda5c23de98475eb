package com.garvato.core.live.cache

import android.graphics.Bitmap

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.garvato.core.live.livedata.LineData

/**
 * 首页预请求相关的逻辑
 *
 */
@FlavorDiffApi
interface IHPCacheHelperCore {
    /**
     * 获取对应的bitmap
     */
    fun getBitmap(url: String): Bitmap?

    /**
     * 清除对应的url数据
     */
    fun removeBitmap(url: String)

    /**
     * 预加载
     */
    fun preloadLines(convertList: ArrayList<LineData>)

    /**
     * 清除
     */
    fun trimMemory()

}
