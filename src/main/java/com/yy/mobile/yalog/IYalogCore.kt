package com.yy.mobile.yalog

import android.content.Context

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 统一标准日志模块
 */
@FlavorDiffApi
interface IYalogCore {
    /**
     * 初始化
     */
    fun init(context: Context)
    /**
     * 初始化
     */
    fun initLogger(space: String)

    /**
     * 判断是否有在使用
     */
    fun canUseYaLog(): Boolean = false

    /**
     * 获取日志列表
     */
    fun getYalogList(start: Long, end: Long): List<String>?

    /**
     * 刷新日志缓冲
     */
    fun flush(isFlush: Boolean)
}
