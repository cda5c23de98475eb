/*
 * When released, reads host disk size parameters from YY2UnionDiskAction and hands them to
 * YYDiskMgr; a missing action or result map is logged and skipped.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import android.text.TextUtils
import com.yy.mobile.disk.YYDiskMgr
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionDiskAction
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.IHostDiskCore

/**
 *
 * 宿主disk层参数核心类
 *
 */
class HostDiskCoreImpl : IHostDiskCore {

    companion object {
        private const val TAG = "HostDiskCoreImpl"
    }

    override fun release() {
        val diskAction = InternalApiBridge.getApi(YY2UnionDiskAction::class.java)
        if (diskAction != null) {
            val result = diskAction.getDiskLevel()
            if (result != null) {
                val fdNorsize: String? = result["fd_norsize"]
                val fdVipsize: String? = result["fd_vipsize"]
                // fd_level defaults to "0" and is passed as both level arguments; e.g. fd_norsize
                // "100", fd_vipsize "200" and no fd_level give initHostSizeParam(100, 200, 0, 0).
                val fdLevel: String = result["fd_level"] ?: "0"

                // Both sizes must be non-empty, otherwise nothing is initialized or logged; a
                // non-numeric size or level makes toLong or toInt throw NumberFormatException out
                // of release.
                if (!TextUtils.isEmpty(fdNorsize) && !TextUtils.isEmpty(fdVipsize)) {
                    val fdNorsizeLong = fdNorsize!!.toLong()
                    val fdVipsizeLong = fdVipsize!!.toLong()
                    val fdLevelInt = fdLevel.toInt()
                    YYDiskMgr.instance
                        .initHostSizeParam(fdNorsizeLong, fdVipsizeLong, fdLevelInt, fdLevelInt)
                    MLog.info(TAG, "init host disk param $fdNorsizeLong $fdVipsizeLong $fdLevelInt")
                }
            } else {
                MLog.info(TAG, "nodisk result map")
            }
        } else {
            MLog.info(TAG, "nodisk action")
        }
    }
}
