/*
 * Keeps one ImplFactory per Class in a concurrent map. Registering the same class again replaces
 * the earlier factory. get builds the instance on first use and then returns the cached one; it
 * returns null when the class was never registered.
 */
package com.yy.minlib.u2yimpl

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object ImplUtil {

    // 注册的实例化方法管理
    private val factories = ConcurrentHashMap<Class<*>, ImplFactory<*>?>()

    /**
     * 获取所有注册的工厂
     */
    @JvmStatic
    fun getFactories(): ConcurrentHashMap<Class<*>, ImplFactory<*>?> = factories

    /**
     * 注册实现
     */
    fun <T> register(clazz: Class<T>, lazyInitialize: () -> T) {
        factories[clazz] = ImplFactory(lazyInitialize)
    }

    /**
     * 获取实现
     */
    @JvmStatic
    fun <T> get(clazz: Class<T>): T? {
        return factories[clazz]?.getOrCreate() as? T
    }

    private const val TAG = "ImplUtil"
}
