package com.yy.mobile.image

import android.widget.ImageView

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Glide图片加载器接口
 */
@FlavorDiffApi
interface IGlideLoadCore {
    /**
     * 默认加载，不做处理
     */
    fun load2(imagePicView: ImageView, picUrl: String)

    /**
     * 使用同一张图作为占位图和错误图
     */
    fun loadWithPlaceholder(imagePicView: ImageView, picUrl: String, err: Int)

    /**
     * 分别设置占位图和错误图
     */
    fun loadWithPlaceholderAndError(imagePicView: ImageView, picUrl: String, holder: Int, err: Int)

    /**
     * 加载头像，成功后按主播uid缓存到内存
     */
    fun loadWithAvatarCache(imagePicView: ImageView, picUrl: String, err: Int, anchorUid: Long)

    /**
     * 图片加载成功后显示图片和按钮，失败后调用closeCallBack(true)
     */
    fun loadWithCloseCallback(imagePicView: ImageView, imageBtn:ImageView, picUrl: String, closeCallBack: (Boolean) -> Unit)
}
