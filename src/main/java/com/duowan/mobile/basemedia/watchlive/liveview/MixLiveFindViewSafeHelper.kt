/*
 * Keeps one process-wide list of view resource IDs registered for safe lookup, logging each one by
 * name. Only the channel template container ID is flagged for event dispatch.
 */
package com.duowan.mobile.basemedia.watchlive.liveview

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * 记录需要安全查找的View资源ID
 */
object MixLiveFindViewSafeHelper : IMixLiveFindViewSafe {
    val viewResIds = ArrayList<Int>()
    override fun addViewResID(resID: Int) {
        // Falls back to the numeric ID when the name lookup returns null or throws.
        val resName= try {
            BasicConfig.getInstance().appContext.resources.getResourceName(resID)?:("${resID}")
        } catch (e: java.lang.Exception) {
            "$resID"
        }
        MLog.info("MixLiveFindViewSafeHelper","addViewResID resName:${resName}")
        // Duplicates are kept, and isContain searches the list in order.
        viewResIds.add(resID)
    }

    override fun isContain(resID: Int): Boolean {
        return resID in viewResIds
    }

    override fun isNeedDispatchEvent(resID: Int): Boolean {
        return resID == R.id.bm_channel_template_container
    }
}
