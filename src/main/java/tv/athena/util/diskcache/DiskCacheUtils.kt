/*
 * Picks a cache folder: the internal one when asked, otherwise external storage, falling back to
 * internal if external is null or missing.
 */
package tv.athena.util.diskcache

import android.content.Context

import java.io.File

object DiskCacheUtils {
    /**
     * 获取缓存目录
     *
     * @param context     上下文
     * @param isInternal  是否是内部存储
     * @param uniqueName  目录名称
     * @return 目录文件
     */
    @JvmStatic
    fun getDiskCacheDir(context: Context, isInternal: Boolean, uniqueName: String): File {
        var cachePath = ""
        cachePath = if (isInternal) {
            context.cacheDir.path
        } else if (context.externalCacheDir == null || !context.externalCacheDir.exists()) {
            context.cacheDir.path
        } else {
            context.externalCacheDir.path
        }
        // uniqueName is appended, but the folder is not created here.
        return File(cachePath + File.separator + uniqueName)
    }
}
