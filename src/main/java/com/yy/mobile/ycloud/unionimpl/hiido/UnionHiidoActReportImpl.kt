/*
 * Forwards activity resume and pause to HiidoSDK page reporting, posting each call to the IO
 * thread. A call is forwarded only if its class name is in pageClassNames or the
 * ISmallWindowChndoReport darts service exists and reports isOpen. reportActivityStopped adds a
 * name to that set and reportActivityStarted removes it, so the set covers a page only between its
 * stop and its next start. The nested runnables repeat the logging and HiidoSDK calls of the
 * inline blocks.
 */
package com.yy.mobile.ycloud.unionimpl.hiido

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.statistics.chndo.ISmallWindowChndoReport
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.minlib.utils.runOnIOThread
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.channelapi.IHiidoActReport

/**
 *
 * hiidoActivity 统计实现
 *
 */
class UnionHiidoActReportImpl : DartsTransfer(), IHiidoActReport {

    // Pages whose resume/pause are always reported, regardless of the small window switch
    private val pageClassNames = mutableSetOf<String>()

    /**
     * The set and switch checks run on the caller's thread; only the uid lookup, log and HiidoSDK
     * call run on the IO thread, so the uid reported is the one current when the block runs.
     */
    override fun onActivityResumed(className: String) {
        if (pageClassNames.contains(className) ||
            DartsApi.getDartsNullable(ISmallWindowChndoReport::class.java)?.isOpen() == true) {
            runOnIOThread {
                val currentUid = MinLibBridgeCore.getUid()
                MLog.infoTagged(TAG, "onResume: uid = %d, pageId = %s", currentUid, className)
                HiidoSDK.instance().onResume(currentUid, className)
            }
        }
    }

    override fun onActivityPaused(className: String) {
        if (pageClassNames.contains(className) ||
            DartsApi.getDartsNullable(ISmallWindowChndoReport::class.java)?.isOpen() == true) {
            runOnIOThread {
                MLog.infoTagged(TAG, "onPause: pageId = %s", className)
                // Unlike resume, pause passes no uid and hands HiidoSDK the
                // REPORT_ON_FUTURE_RESUME option.
                HiidoSDK.instance().onPause(
                    className,
                    HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME
                )
            }
        }
    }

    override fun reportActivityStarted(className: String) {
        pageClassNames.remove(className)
    }

    override fun reportActivityStopped(className: String) {
        pageClassNames.add(className)
    }

    /**
     * Holds the page id that a resume or pause runnable reports.
     */
    private abstract class HiidoRunnable protected constructor(val pageId: String) : Runnable

    private class HiidoResumeRunnable(pageId: String) : HiidoRunnable(pageId) {
        override fun run() {
            val currentUid = MinLibBridgeCore.getUid()
            MLog.infoTagged(TAG, "onResume: uid = %d, pageId = %s", currentUid, pageId)
            HiidoSDK.instance().onResume(currentUid, pageId)
        }
    }

    private class HiidoPauseRunnable(pageId: String) : HiidoRunnable(pageId) {
        override fun run() {
            MLog.infoTagged(TAG, "onPause: pageId = %s", pageId)
            HiidoSDK.instance().onPause(
                pageId,
                HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME
            )
        }
    }
}
