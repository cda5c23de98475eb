/*
 * Lets activity-entrance lists carry a task entrance, marked by extInfo "union_view_type" =
 * "bdtask". filterByType sends ActivityEntrance lists through wrapTaskList, which puts one marked
 * placeholder at the head when a current task action id exists; lists of other types come back
 * unchanged. isAllowed recognizes the mark, createViewHolder builds the task view, and
 * removeEntrance takes the marked item out of an ActivityEntranceAdapter.
 */
package com.yy.mobile.plugin.main.unionimpl.task

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.task.ActivityEntranceTaskView
import com.yy.mobile.task.ITaskInfoAdapterCore
import com.yy.mobile.task.TaskDataManager
import com.yy.mobile.ui.activityentrance.ActivityEntranceAdapter
import com.yy.mobile.util.log.MLog
import com.garvato.core.activity.ActivityEntrance

class MainTaskInfoAdapterCoreImpl : DartsTransfer(), ITaskInfoAdapterCore {
    companion object {
        const val logTag = "MainTaskInfoAdapterCoreImpl"
    }

    /**
     * Wrapping happens only when type is exactly ActivityEntrance::class.java; the unchecked casts
     * rely on T matching that class.
     */
    override fun <T> filterByType(originDatas: List<T>, type: Class<T>): List<T> {
        MLog.info(logTag, "interceptActEntranceDatas -> type = $type")
        if (type == ActivityEntrance::class.java) {
            return wrapTaskList(originDatas as List<ActivityEntrance>) as List<T>
        }
        return originDatas
    }

    override fun isAllowed(extInfo: MutableMap<String, String>): Boolean {
        // A null map, or a value other than "bdtask" under "union_view_type", gives false.
        if (extInfo != null) {
            return "bdtask" == extInfo["union_view_type"]
        }
        return false
    }

    override fun createViewHolder(context: Context, adapter: RecyclerView.Adapter<*>): RecyclerView.ViewHolder {
        // Each call builds a new ActivityEntranceTaskView bound to the given adapter; the holder
        // itself adds nothing beyond RecyclerView.ViewHolder.
        val taskView = ActivityEntranceTaskView(context, adapter)
        return UnionTaskViewHolder(taskView)
    }

    override fun removeEntrance(adapter: RecyclerView.Adapter<*>) {
        if (adapter is ActivityEntranceAdapter) {
            val list = adapter.getEntranceList()
            // Only the first marked entry is removed. For example, if marks sit at positions 0 and
            // 3, position 0 is removed and notified.
            val taskPosition = list.indexOfFirst {
                it.extInfo?.get("union_view_type") == "bdtask"
            }
            if (taskPosition >= 0) {
                // The list is changed before notifyItemRemoved, so the adapter's item count
                // already matches the reported removal.
                adapter.getEntranceList().removeAt(taskPosition)
                adapter.notifyItemRemoved(taskPosition)
            }
        }
    }

    private fun wrapTaskList(taskAdapter: List<ActivityEntrance>): List<ActivityEntrance> {
        // Any entry with a "union_view_type" key, whatever its value, counts as already wrapped,
        // so repeated calls never add a second placeholder.
        val existElement = taskAdapter.firstOrNull {
            it.extInfo?.containsKey("union_view_type") == true
        }
        if (existElement != null) {
            MLog.info(logTag, "have already add task")
            return taskAdapter
        }

        // With no current task action id, the list is returned unchanged.
        if (TaskDataManager.getCurrentTaskActionId().isNotEmpty()) {
            MLog.info(logTag, "wrapperTaskList add")
            // Works on a copy, so the caller's list is untouched. For example, [A, B] yields
            // [task, A, B].
            val result = taskAdapter.toMutableList()
            // Placeholder entrance at the head of the list, rendered as the task view
            val actEntrance = ActivityEntrance()
            val extInfo = mapOf(
                "union_view_type" to "bdtask"
            )
            actEntrance.extInfo = extInfo
            actEntrance.activitySideDisplay = 1
            actEntrance.activityCloseEnable = 1
            actEntrance.isEntryShow = 1
            actEntrance.activityLiveLimit = 0
            result.add(0, actEntrance)
            return result
        } else {
            MLog.info(logTag, "current Task is empty")
            return taskAdapter
        }
    }

    /**
     * Plain holder wrapping the task view, so the adapter can tell it apart by type.
     */
    class UnionTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
