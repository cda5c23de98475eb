/*
 * Contract for the image layer's hooks: configuring the OkHttpClient builder, rewriting a URL for
 * a target size, allowing or blocking images, and reporting request start and finish, loaded
 * images and fallbacks.
 */
package com.yy.mobile.http.interceptor

import com.bumptech.glide.load.DataSource
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import okhttp3.OkHttpClient

@FlavorDiffApi
interface IImageCore {

    /**
     * 配置 OkHttpClient
     */
    fun configureClient(builder: OkHttpClient.Builder)

    /**
     * Receives the URL of a load that fell back and returns nothing.
     */
    fun onFallback(url: String?)

    /**
     * 转换 URL
     */
    fun convertUrl(url: String?, width: Int, height: Int): String

    /**
     * 图片是否允许加载
     */
    fun isImageAllowed(url: String?): Boolean

    /**
     * 图片拦截
     */
    fun onBlockedLoad()

    /**
     * 图片已经加载
     */
    fun onImageLoaded(url: String?, source: String?)

    /**
     * 请求开始
     */
    fun onRequestStart(requestId: Long, source: DataSource?, url: String?, extra: String?)

    /**
     * 请求结束
     */
    fun onRequestFinish(requestId: Long, source: DataSource?, url: String?, extra: String?, result: String?)

}
