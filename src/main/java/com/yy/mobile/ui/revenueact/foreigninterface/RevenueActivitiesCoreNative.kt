/*
 * Process-wide registry that merges names from registered whitelist provider functions and pushes
 * the merged list to listeners. Adding or removing a provider calls requestRescanFilter, which
 * re-invokes every provider and notifies every listener. clearAllFilter drops all providers
 * without notifying anyone.
 */
package com.yy.mobile.ui.revenueact.foreigninterface

import com.yy.mobile.ui.revenueact.DistinctLiveData
import com.yy.mobile.util.log.MLog
import com.garvato.core.revenueactweb.IRevenueActivitiesCore

object RevenueActivitiesCoreNative : IRevenueActivitiesCore {
    private const val TAG = "RevenueActivitiesCoreNative"

    /**
     * Removal matches by equality, so the same function object given to add must be passed. A
     * separately written lambda with the same body won't match.
     */
    private val whiteListProviders = mutableSetOf<(() -> List<String>)>()
    private val listeners = mutableSetOf<ActivitiesForeignCoreListener>()
    val filterCountData = DistinctLiveData<Int>()
    var isFilterEnabled = false

    interface ActivitiesForeignCoreListener {
        fun onWhiteListChanged(whiteList: List<String>)
    }

    override fun requestRescanFilter() {
        MLog.info(TAG, "#requestRescanFilter")
        val names = getWhiteListNames()
        listeners.forEach { listener -> listener.onWhiteListChanged(names) }
    }

    override fun removeHiddenWhiteListFilter(whiteListNames: () -> List<String>) {
        // Logging invokes the provider, so it runs once here and again during the rescan.
        MLog.info(TAG, "#removeHiddenWhiteListFilter whiteListNames address:${System.identityHashCode(whiteListNames)}, values=${whiteListNames.invoke()}")
        whiteListProviders.remove(whiteListNames)
        requestRescanFilter()
    }

    override fun addHiddenWhiteListFilter(whiteListNames: () -> List<String>) {
        MLog.info(TAG, "#addHiddenWhiteListFilter whiteListNames address:${System.identityHashCode(whiteListNames)}, values=${whiteListNames.invoke()}")
        whiteListProviders.add(whiteListNames)
        requestRescanFilter()
    }

    fun addListener(l: ActivitiesForeignCoreListener) {
        MLog.info(TAG, "#addListener l=$l")
        listeners.add(l)
    }

    fun removeListener(l: ActivitiesForeignCoreListener) {
        MLog.info(TAG, "#removeListener l=$l")
        listeners.remove(l)
    }

    fun clearAllFilter() {
        MLog.info(TAG, "#clearAllFilter")
        // Providers are dropped, but listeners are not told until the next requestRescanFilter.
        whiteListProviders.clear()
    }

    fun getWhiteListNames(): List<String> {
        val whiteListName = mutableListOf<String>()
        // Concatenates names in provider insertion order and keeps duplicates; e.g. providers
        // giving [a, b] and [b] yield [a, b, b]. With no providers the result is an empty list.
        whiteListProviders.forEach { whiteListName.addAll(it.invoke()) }
        return whiteListName
    }
}
