/*
 * Flavor-dependent share-image contract: report whether sharing is enabled, capture a page as a
 * bitmap, and compose a bitmap with a config key and colour; both bitmap calls may return null.
 */
package com.yy.mobile.entlive.client

import android.app.Activity
import android.graphics.Bitmap
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IHackerShareCore {

    /**
     * 当前封包，是否已开启分享功能
     */
    fun isShareEnabled(): Boolean

    /**
     * 抓取页面
     */
    fun captureShareBitmap(activity: Activity?, shareKey: String?): Bitmap?

    /**
     * 合成图片
     */
    fun composeShareBitmap(activity: Activity?, configKey: String?, bitmap: Bitmap?, color: Int): Bitmap?
}
