/*
 * Maps an interface class to an implementation class registered at runtime, and builds a new
 * implementation instance on each lookup.
 */
package com.yy.mobile.factory

import java.util.concurrent.ConcurrentHashMap

object UnionApiManager {
    @JvmField
    val implMap = ConcurrentHashMap<Class<*>, Class<*>>();

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun <T> newImplInstance(interfaceClz: Class<T>): T? {
        // Returns null for an unregistered interface. Otherwise it calls the no-arg constructor by
        // reflection and casts the result to T without a check.
        return implMap[interfaceClz]?.run { newInstance() as T }
    }

    fun register(interfaceClz: Class<*>, implClz: Class<*>) {
        implMap[interfaceClz] = implClz;
    }
}
