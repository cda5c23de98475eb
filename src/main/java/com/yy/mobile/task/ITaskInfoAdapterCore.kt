/*
 * Contract through which the entrance list adapter lets task code adjust its data, remove the task
 * entrance and supply a view holder. TaskInfoAdapterCoreImpl implements it.
 */
package com.yy.mobile.task

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ITaskInfoAdapterCore {

    fun <T> filterByType(originDatas: List<T>, type: Class<T>): List<T>

    fun removeEntrance(adapter: RecyclerView.Adapter<*>)

    fun createViewHolder(context: Context, adapter: RecyclerView.Adapter<*>): RecyclerView.ViewHolder?

    fun isAllowed(map: MutableMap<String, String>): Boolean
}
