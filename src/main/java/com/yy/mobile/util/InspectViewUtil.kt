/*
 * Logs view hierarchies and ids for diagnosis, adding the caller's tag to each log tag so
 * snapshots from different call sites can be told apart.
 */
package com.yy.mobile.util

import android.view.View
import android.view.ViewGroup
import com.yy.mobile.util.log.MLog

/**
 * view 实验探测 工具类
 * 方便定制问题的快照数据收集
 */
object InspectViewUtil {
    const val TAG = "InspectViewUtil"

    @JvmOverloads
    fun inspectView(view: View?, tag : String="") {
        if (view != null) {
            // Walks depth first: each child is logged by its parent and then visited itself, so a
            // leaf child gets a second line with its own id.
            if (view is ViewGroup) {
                val childNum = view.childCount
                for (i in 0 until childNum) {
                    val childView: View = view.getChildAt(i)
                    MLog.infoTagged("InspectViewUtil@$tag", "%s child %d -> %s, id: %d", view, i, childView, childView.id)
                    inspectView(childView, tag)
                }
                if (view.childCount == 0) {
                    MLog.infoTagged("InspectViewUtil@$tag", "%s has no child view", view)
                }
            } else {
                MLog.infoTagged("InspectViewUtil@$tag", "view is %s, id: %d ", view, view.id)
            }

        } else {
            // A null view is logged with plain info rather than the tagged variant.
            MLog.info("InspectViewUtil@$tag", "view is null")
        }
    }

    @JvmOverloads
    fun logViewId(viewName: String, viewId: Int, tag: String = "") {
        MLog.infoTagged("InspectViewUtil@$tag", "view: %s, id is %d, isNoId: %s", viewName, viewId, viewId == View.NO_ID)
    }

}
