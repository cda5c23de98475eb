package com.yy.mobile.internal

import java.util.concurrent.ConcurrentHashMap

/** The implementations registered through [InternalApiBridge], each created on first use. */
internal object ImplUtil {
    private val factories = ConcurrentHashMap<Class<*>, ImplFactory<*>>()

    fun <T> addImpl(clazz: Class<T>, lazyInitialize: () -> T?) {
        factories[clazz] = ImplFactory(lazyInitialize)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getImpl(clazz: Class<T>): T? = factories[clazz]?.implInstance as T?
}
