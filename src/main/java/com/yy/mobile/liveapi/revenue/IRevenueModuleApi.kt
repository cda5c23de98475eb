/*
 * Abstract revenue module API for a key-value diff store. It checks for a flag, compares a cached
 * entry, and has deprecated put, remove, clear, update and save calls that point callers to
 * applyModuleSupplement.
 */
package com.yy.mobile.liveapi.revenue

import com.yy.mobile.ylink.bridge.coreapi.BaseApi

abstract class IRevenueModuleApi : BaseApi() {
    @Deprecated("use applyModuleSupplement")
    abstract fun putModuleDiff(key: String, value: String)

    /**
     * 比较本地数据是否包含某个元素
     */
    abstract fun hasModuleFlag(key: String, flag: Int): Boolean


    /**
     * 比较本地缓存，某个数据长度是否相等
     */
    abstract fun compareModuleDiff(key: String, value: String): Int

    @Deprecated("use applyModuleSupplement")
    abstract fun removeModuleDiff(key: String, value: String)

    @Deprecated("use applyModuleSupplement")
    abstract fun clearModuleDiff(key: String, value: String)

    @Deprecated("use applyModuleSupplement")
    abstract fun updateModuleDiff(key: String, value: String)

    @Deprecated("use applyModuleSupplement")
    abstract fun saveModuleDiff(key: String, value: String)
}
