/*
 * Looks up implementations by naming convention: for a class X it loads X_SpdtFactory
 * reflectively, caches that factory by name in a map shared by getOrNull and getOrNew2, and calls
 * create(). getOrNull turns any failure into null, while getOrNew2 throws SpdtException.
 * currentFlavor resolves SpdtFlavor once through getOrNew2. inject instead loads X_SpdtInjector
 * and calls its inject(obj).
 */
package com.teldafen.mobile.spdt

import com.teldafen.mobile.spdt.annotation.SpdtFlavor
import java.util.concurrent.ConcurrentHashMap

/**
 * Spdt is similar to Kotlin's actual/expect and is implemented using annotations.
 */
object Spdt {

    /**
     * If getOrNew2 throws, lazy stays uninitialized and the next currentFlavor read tries again.
     */
    private val current = lazy { getOrNew2(SpdtFlavor::class.java) }

    private val factories = ConcurrentHashMap<String, SpdtExpectToActualFactory<*>>(100)

    @JvmStatic
    val currentFlavor: SpdtFlavor
        get() = getCurrent()

    private fun getCurrent(): SpdtFlavor {
        return current.value
    }

    /**
     * Returns the cached factory for [clsName], creating and caching it when missing.
     */
    private inline fun <T> getOrPutFactory(
            clsName: String,
            defaultValue: () -> SpdtExpectToActualFactory<T>?
    ): SpdtExpectToActualFactory<T>? {
        // A null from defaultValue is not cached, so the next call loads the factory again.
        var factory = factories[clsName] as SpdtExpectToActualFactory<T>?
        if (factory == null) {
            factory = defaultValue()
            if (factory != null) {
                factories[clsName] = factory
            }
        }
        return factory
    }

    @JvmStatic
    fun <T> getOrNull(spdtCls: Class<T>): T? {
        val clsName = spdtCls.name + "_SpdtFactory"
        // ClassNotFoundException, an instantiation error or a throwing create() all end in null.
        return try {
            getOrPutFactory(clsName) {
                Class.forName(clsName).newInstance()
                        as SpdtExpectToActualFactory<T>
            }?.create()
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun <T> getOrNew2(spdtCls: Class<T>): T {
        val clsName = spdtCls.name + "_SpdtFactory"
        println("clsName: $clsName")
        // The two SpdtExceptions thrown below are caught here too and rewrapped, so the specific
        // message survives only as the cause.
        try {
            val factory = getOrPutFactory(clsName) {
                Class.forName(clsName).newInstance()
                        as SpdtExpectToActualFactory<T>
            } ?: throw SpdtException("The method getOrNew('${clsName}') return null.")
            return factory.create()
                    ?: throw SpdtException("The create() method in '${clsName}' return null.")
        } catch (e: Exception) {
            throw SpdtException("Could not initialize the Spdt class '${spdtCls}'", e)
        }
    }

    @JvmStatic
    fun inject(obj: Any) {
        val clsName = obj.javaClass.name + "_SpdtInjector"
        try {
            val injctorCls = Class.forName(clsName)
            // getMethod matches the exact runtime class of obj, and invoke with a null target
            // works only for a static inject.
            injctorCls.getMethod("inject", obj.javaClass).invoke(null, obj)
        } catch (e: Exception) {
            throw SpdtException("Could not Spdt#inject the object '${obj}' because '${clsName}' is invalid.", e)
        }
    }
}
