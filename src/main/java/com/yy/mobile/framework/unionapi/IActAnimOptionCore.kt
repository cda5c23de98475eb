package com.yy.mobile.framework.unionapi

import android.content.Context
import androidx.core.app.ActivityOptionsCompat
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 提供动画根据 [Context] 来动态决策 [ActivityOptionsCompat]
 */
@FlavorDiffApi
interface IActAnimOptionCore {
    /**
     * 根据 context 来获取用于 Activity跳转的动画
     */
    fun getEnterOptions(context: Context): ActivityOptionsCompat?

    /**
     * 根据 context 来获取用于 Activity退出的动画
     */
    fun getExitOptions(context: Context): ActivityOptionsCompat?

    /**
     * 获取原生slide动画
     */
    fun getSlideOptions(context: Context): ActivityOptionsCompat?

    /**
     * 获取fade的动画
     */
    fun getFadeOptions(context: Context) : ActivityOptionsCompat?

    /**
     * 当前需要 添加动画的类型
     */
    fun getAnimType(): Int
}
