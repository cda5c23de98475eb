/*
 * Implements the adapter hooks. It puts a type-2 FakeActivityEntranceInfo at the head of entrance
 * lists while a current task action id exists, and removes that entry from a
 * FakeActivityEntranceAdapter. It never allows and never creates a view holder.
 */
package com.yy.mobile.task

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.activityentrance.FakeActivityEntranceAdapter
import com.yy.mobile.activityentrance.FakeActivityEntranceInfo

class TaskInfoAdapterCoreImpl : DartsTransfer(), ITaskInfoAdapterCore {

    override fun isAllowed(map: MutableMap<String, String>): Boolean {
        return false
    }

    override fun createViewHolder(context: Context, adapter: RecyclerView.Adapter<*>): RecyclerView.ViewHolder? {
        return null
    }

    override fun removeEntrance(adapter: RecyclerView.Adapter<*>) {
        if (adapter !is FakeActivityEntranceAdapter) return
        // Only the first type-2 item is removed, and adapters of any other type are left
        // untouched.
        val index = adapter.items.indexOfFirst { it.type == 2 }
        if (index < 0) return
        adapter.items.removeAt(index)
        adapter.notifyItemRemoved(index)
    }


    /**
     * Only lists announced as FakeActivityEntranceInfo are changed. The casts are unchecked, so
     * type must match the real element type of originDatas.
     */
    override fun <T> filterByType(originDatas: List<T>, type: Class<T>): List<T> {
        val result = if (type == FakeActivityEntranceInfo::class.java) {
            prependEntrance(originDatas as List<FakeActivityEntranceInfo>)
        } else {
            originDatas
        }
        return result as List<T>
    }

    private fun prependEntrance(list: List<FakeActivityEntranceInfo>): List<FakeActivityEntranceInfo> {
        // 有任务id，动态做插入
        if (TaskDataManager.getCurrentTaskActionId().length > 0) {
            // Copies before inserting, so the caller's list stays unchanged and the entrance sits
            // at index 0.
            val newList = list.toMutableList().apply {
                add(0, FakeActivityEntranceInfo(type = 2))
            }
            return newList
        }
        return list
    }

}
