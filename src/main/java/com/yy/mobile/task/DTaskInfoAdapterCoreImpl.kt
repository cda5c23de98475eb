/*
 * A no-op implementation of ITaskInfoAdapterCore: isAllowed always returns false, createViewHolder
 * returns null, filterByType returns the input list unchanged, and removeEntrance does nothing.
 */
package com.yy.mobile.task

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.yy.android.sniper.api.darts.DartsTransfer

class DTaskInfoAdapterCoreImpl : DartsTransfer(), ITaskInfoAdapterCore {
    override fun isAllowed(publicParams: MutableMap<String, String>): Boolean {
        return false
    }

    override fun createViewHolder(
        context: Context,
        adapter: RecyclerView.Adapter<*>
    ): RecyclerView.ViewHolder? {
        return null
    }

    override fun <T> filterByType(originDatas: List<T>, type: Class<T>): List<T> {
        return originDatas
    }

    override fun removeEntrance(adapter: RecyclerView.Adapter<*>) {

    }
}
