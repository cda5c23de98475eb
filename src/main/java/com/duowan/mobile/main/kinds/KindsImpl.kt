/*
 * Builds and caches one KindWrapper per Kind class, creating each through the KindsFactory on
 * first request and handing it the shared KindStorage. Lookups by class, by string key, or over
 * all registered kinds all go through getWrapper, so they share one cache. loadModule passes
 * module injection to a syringe service, which is initialised when this object is constructed.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

internal class KindsImpl(private val kindStorage: KindStorage, private val kindsFactory: KindsFactory) {
    private val wrapperCache = ConcurrentHashMap<Class<out Kind>, KindWrapper<*, *>>()

    private val syringeService = KindSyringeService()

    init {
        syringeService.init()
    }

    fun getAllWrappers(): List<KindWrapper<*, *>> {
        val result = ArrayList<KindWrapper<*, *>>()
        val kindClasses = getKindClasses()
        if (kindClasses != null && !kindClasses.isEmpty()) {
            for (kindClass in kindClasses) {
                result.add(getWrapper(kindClass))
            }
        }
        return result
    }

    fun <T : Kind> getKind(clz: Class<T>): T {
        return getWrapper(clz).instance() as T
    }

    fun <T : Kind> getWrapper(c: Class<T>?): KindWrapper<*, *> {
        var wrapper = wrapperCache[c as Class<T>]
        if (wrapper == null) {
            wrapper = createWrapper(c)
            // A null from the factory means the class has no wrapper registered, and this is
            // reported as misuse instead of being cached.
            if (wrapper == null) {
                throw RuntimeException("Kind is not used properly, is class:" + c.simpleName
                    + " add kind's annotation")
            }
            // putIfAbsent keeps the first wrapper stored when two threads race here, so every
            // caller gets the same instance and the losing thread's wrapper is discarded.
            wrapper = wrapperCache.putIfAbsent(c, wrapper) ?: wrapper
        }
        return wrapper
    }

    fun getWrapperByKey(key: String): KindWrapper<*, *> {
        val kindClass = kindsFactory.getKindClass(key)
        return getWrapper(kindClass)
    }

    private fun getKindClasses(): Set<Class<out Kind>>? {
        return kindsFactory.getRegisteredKinds()
    }

    internal fun <T : Kind> createWrapper(c: Class<T>?): KindWrapper<T, *>? {
        return kindsFactory.createWrapper(c!!, kindStorage)
    }

    fun loadModule(moduleName: String): Boolean {
        return syringeService.injectModule(moduleName, KindHouse.kindClasses, KindHouse.wrapperClasses, KindHouse.multiWrapperClasses)
    }
}
