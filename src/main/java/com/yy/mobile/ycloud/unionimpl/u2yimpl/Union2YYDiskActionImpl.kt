/*
 * Forwards memory-size and clear requests to YYDiskMgr. It also applies disk size limits read from
 * the YY2Union disk API and reports state changes back as CallBackMessage.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import android.content.Context
import com.yy.mobile.disk.YYDiskMgr
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.CallBackMessage
import com.yy.mobile.internal.union2yy.Union2YYMemoryAction
import com.yy.mobile.internal.yy2union.YY2UnionDiskAction
import com.yy.mobile.util.log.MLog

class Union2YYDiskActionImpl : Union2YYMemoryAction {

    override fun getMemorySize(context: Context, callback: (Long) -> Unit) {
        YYDiskMgr.instance.getDiskSize(context, callback)
    }

    override fun clear(context: Context) {
        YYDiskMgr.instance.deleteDiskMemory(context)
    }

    override fun diskClearCacheChange(quota: Long, oldState: Int, newState: Int, callback: (CallBackMessage) -> Unit) {
        val diskAction = InternalApiBridge.getApi(
                YY2UnionDiskAction::class.java)
        // Returns without ever calling back when the disk API or its level map is missing.
        val level = diskAction?.getDiskLevel() ?: return
        val norSize = level.get("fd_norsize")
        val vipSize = level.get("fd_vipsize")
        // A missing fd_level becomes status 0, and that status is passed as both state arguments
        // below.
        val status = level.get("fd_level") ?: "0"
        MLog.info("DiskActionImpl", "diskClearCache norsize = $norSize vipSize = $vipSize status= $status")
        // Both sizes must be present. If either is null or empty, no limit is set and the callback
        // never fires. With fd_norsize "500" and fd_vipsize "1000", the limits become 500 and
        // 1000.
        if (!norSize.isNullOrEmpty() && !vipSize.isNullOrEmpty()) {
            YYDiskMgr.instance.setHostLimitSize(
                    norSize?.toLong() ?: 0,
                    vipSize?.toLong() ?: 0,
                    status.toInt(),
                    status.toInt()
            ) {
                callback(CallBackMessage(it.oldState, it.newState, it.currentState, it.currentSize))
            }
        }
    }

}
