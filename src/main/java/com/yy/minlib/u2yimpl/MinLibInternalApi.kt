/*
 * Thin facade over ImplUtil that logs the class on each register and get call before delegating.
 * Callers register an initializer once and later fetch the shared instance by class.
 */
package com.yy.minlib.u2yimpl

import android.util.Log

object MinLibInternalApi {
    private const val TAG = "InternalApiBridge"
    /**
     * 注册获取实例的代码块.
     *
     * @param clazz 要注册的实现的 class
     * @param lazyInitialize 实例的初始化代码块
     */
    fun <T> register(clazz: Class<T>, lazyInitialize: (() -> T)) {
        Log.i(TAG, "register,clazz:$clazz")
        ImplUtil.register(clazz, lazyInitialize)
    }

    /**
     * 根据变量类型[T]获取实现
     */
    fun <T> get(clazz: Class<T>): T? {
        Log.i(TAG, "getApi,clazz:$clazz")
        return ImplUtil.get(clazz)
    }
}
