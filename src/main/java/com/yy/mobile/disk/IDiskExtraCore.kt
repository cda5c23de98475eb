/*
 * Declares the extra disk operations: log cache sizing and cleanup, launch-time tracking with an
 * expiry threshold, expiry-driven folder deletion, and Glide cache control.
 */
package com.yy.mobile.disk

import android.content.Context
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 额外的一些模块操作
 */
@FlavorDiffApi
interface IDiskExtraCore {

    fun setLogLimit(limit: Long)
    fun clearDiskCache()
    fun reset()

    /**
     * 需要先配置日志大小，在写日志生效
     * 清理 半磁盘数的日志
     */
    fun clearHalfLog(logSize: Long)

    /**
     * 清理所有的klog日志
     */
    fun clearAllLogs()

    /**
     * 离上次进入时间超过多久后，自动删除 /cache/svga/目录 与 yyplugin 内部目录
     */
    fun autoDeleteExpired(context: Context)

    /**
     * 刷新disk最大值
     */
    fun refreshLogSize(third: Long)

    /**
     * In DiskExtraCoreImpl the value is in milliseconds and replaces the 15-day default used by
     * autoDeleteExpired.
     */
    fun setOutTime(time: Long)

    /**
     * In DiskExtraCoreImpl this returns 0 when markEntry has never run.
     */
    fun getLastEntryTime(): Long

    fun isFirstEntry(): Boolean

    /**
     * 记录本次进入时间
     */
    fun markEntry()


    /**
     * 判断glide 能否删除目录
     */
    fun canDeleteGlideImage(): Boolean

    /**
     * 删除glide缓存图片
     */
    fun deleteGlideImage(context: Context)

    /**
     * 保存到本地配置
     */
    fun saveDiskPubKey(pub: String?)
}
