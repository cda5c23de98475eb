/*
 * Contract for a string key-value store, with an availability check and operations to clear, look
 * up, remove and write entries.
 */
package com.yy.mobile.framework.unionapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IUnionDiskStateCore {

    fun isAvailable(): Boolean

    fun clear()

    fun contains(key: String): Boolean

    fun remove(key: String)

    fun writeValue(key: String, value: String)
}
