/*
 * Exposes two HandlerThread getters, a general one and a Qos one, alongside a destroy() call for
 * teardown.
 */
package com.yy.mobile.framework.unionapi

import android.os.HandlerThread
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 提供可共用的Handler线程。
 */
@FlavorDiffApi
interface ICommonHandlerThread {
    fun getHandlerThread(): HandlerThread

    fun destroy()

    fun getQosHandlerThread(): HandlerThread
}
