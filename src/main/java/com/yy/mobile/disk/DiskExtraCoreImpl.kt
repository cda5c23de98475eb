/*
 * Implements the extra disk housekeeping. It keeps the last launch time and an expiry threshold in
 * CommonPref. autoDeleteExpired uses them to wipe the garvato, svga and Glide cache folders once
 * the gap is long enough. Other methods resize or clear the log service's cache through Axis.
 * Glide folder deletion in both deleting methods is gated by DiskSpdUnionSdk.canDeleteGlideImage.
 * clearHalfLog and refreshLogSize post their work to the default thread, while the file deletion
 * here happens on the caller's thread.
 */
package com.yy.mobile.disk

import android.content.Context
import android.util.Log
import com.yy.minlib.utils.runOnDefaultThread
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.io.File
import tv.athena.core.axis.Axis
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog

class DiskExtraCoreImpl : IDiskExtraCore {

    /**
     * Set to true only by autoDeleteExpired when no entry time was stored, and never set back to
     * false here, so isFirstEntry reports whether this instance saw the first launch.
     */
    var firstEntry : Boolean = false

    override fun markEntry() {
        // Stores wall-clock milliseconds; autoDeleteExpired measures the elapsed time against this
        // value.
        CommonPref.getInstance().putLong(lastEntryKey, System.currentTimeMillis())
        MLog.info(tag, "markEntry yy plugin")
    }

    override fun setLogLimit(limit: Long) {
    }

    override fun deleteGlideImage(context: Context) {
        try {
            if (DiskSpdUnionSdk.canDeleteGlideImage()) {
                // 内部删除
                MLog.info(tag, "delete glide image yyDiskMgr")

                val glideCacheFolder =
                    File(
                        context.cacheDir,
                        "image_manager_disk_cache"
                    )

                // deleteRecursively reports partial failure through its Boolean result instead of
                // throwing, and that result is not checked.
                glideCacheFolder.deleteRecursively()

            } else {
                Log.i(tag, "can not delete glide image")

            }
        } catch (e: Exception) {
            // Exceptions are only printed, so the caller cannot tell whether deletion happened.
            e.printStackTrace()

        }
    }

    override fun saveDiskPubKey(key: String?) {
        key?.let {
            // A null key leaves any previously stored value unchanged.
            CommonPref.getInstance().putString("sp_save_diskpub_key", it)
        }
    }

    override fun reset() {

    }

    override fun clearHalfLog(size: Long) {
        // Sets the cap to half of size and then back to size, in that order, so the cap ends at
        // size; the existing comments name the first call as the cleanup step. If the log service
        // or its config is absent, the safe calls make both steps no-ops.
        runOnDefaultThread {
            // 清理文件
            Axis.getService(ILogService::class.java)?.config()?.logCacheMaxSiz((size * 0.5).toLong())

            // 配置磁盘最大限制
            Axis.getService(ILogService::class.java)?.config()?.logCacheMaxSiz(size)

            // Integer division logs decimal megabytes, for example 52,428,800 bytes is logged as
            // 52.
            MLog.info(tag, "clearHalfLog logs ${size / 1000 / 1000}")

            // KLog 未初始化时输出到系统日志
            if (KLog.getMLogImpl() == null) {
                Log.i(tag, "clearHalfLog logs $size")
            }
        }
    }

    override fun autoDeleteExpired(context: Context) {
        val lastTime = getLastEntryTime()

        Log.i(tag, "lastTime==  $lastTime ")
        // A stored value of 0 means markEntry never ran. Only this branch writes the entry time,
        // so later launches compare against whatever markEntry last stored.
        if (lastTime <= 0) {
            firstEntry = true
            // 记录时间
            markEntry()
        } else {
            // 离上次进入时间差，默认 15 天

            val outTime = CommonPref.getInstance().getLong(outTimeKey, 1296000000L)

            // With the default threshold of 1,296,000,000 ms, a last entry 16 days ago gives
            // 1,382,400,000, which meets the threshold, so deletion runs; at 14 days it does not.
            // setOutTime replaces the threshold.
            if (System.currentTimeMillis() - lastTime >= outTime) {

                try {
                    // 清理yyplugin目录
                    Log.i(tag, "yyplugin entroutTime and auto Del $outTime")

                    // 内部文件
                    val cacheFile = File(context.getExternalFilesDir(""), "garvato")
                    // 内部文件
                    val svgaFile = File(context.cacheDir, "svga")
                    // These two folders are deleted regardless of the Glide permission checked
                    // below.
                    cacheFile.deleteRecursively()
                    svgaFile.deleteRecursively()

                    // 删除glide
                    if (DiskSpdUnionSdk.canDeleteGlideImage()) {
                        Log.i(tag, "delete glide image")

                        val glideCacheFolder =
                            File(
                                context.cacheDir,
                                "image_manager_disk_cache"
                            )

                        glideCacheFolder.deleteRecursively()
                    }else{
                        Log.i(tag, "can not delete glide image")

                    }

                } catch (e: Exception) {
                    // Any exception ends the cleanup early, leaving the folders not yet reached in
                    // place.
                    e.printStackTrace()
                    Log.w(tag, "yyplugin autoDel fail")

                }
            }
        }
    }

    override fun clearAllLogs() {
        Axis.getService(ILogService::class.java)?.cleanLog()

        MLog.info(tag, "clear all logs")
    }

    override fun clearDiskCache() {
        YYDiskMgr.instance.startDelete()
    }

    override fun getLastEntryTime(): Long {
        return CommonPref.getInstance().getLong(lastEntryKey, 0)
    }

    override fun isFirstEntry(): Boolean {
        return firstEntry
    }

    /**
     * Sets only the full cap, without the half-size step that clearHalfLog runs first.
     */
    override fun refreshLogSize(logSize: Long) {
        runOnDefaultThread {
            // 配置磁盘最大限制
            Axis.getService(ILogService::class.java)?.config()?.logCacheMaxSiz(logSize)

            MLog.info(tag, "freshKlogSize logs ${logSize / 1000 / 1000}")

            // KLog 未初始化时输出到系统日志
            if (KLog.getMLogImpl() == null) {
                Log.i(tag, "freshKlogSize logs ${logSize}")
            }
        }
    }

    /**
     * 判断glide 能否删除目录
     */
    override fun canDeleteGlideImage(): Boolean {
        // Queries DiskSpdUnionSdk once for the log line and again for the returned value.
        MLog.info(tag, "canDeleteGlideImage ${DiskSpdUnionSdk.canDeleteGlideImage()}")
        return DiskSpdUnionSdk.canDeleteGlideImage()
    }

    override fun setOutTime(time: Long) {
        CommonPref.getInstance().putLong(outTimeKey, time)
    }

    companion object {
        /**
         * CommonPref keys; renaming them leaves previously stored values unread.
         */
        const val lastEntryKey = "last_entry_yyplugin"
        const val outTimeKey = "sp_save_yyplugin_outime_key"
    }

    val tag = "DiskExtraCoreImpl"

}
