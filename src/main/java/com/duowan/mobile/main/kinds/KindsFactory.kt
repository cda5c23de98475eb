/*
 * Builds the wrapper for a Kind class from the classes registered in KindHouse, constructing it
 * reflectively with the storage and the Kind class, and attaches a mixed multi-module wrapper when
 * one is registered. Any reflection error is printed and yields null, and a Kind with no
 * registered wrapper also gives null.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.duowan.mobile.main.kinds.wrapper.MixedKindWrapper

internal class KindsFactory {
    fun <T : Kind> createWrapper(clz: Class<T>, storage: KindStorage): KindWrapper<T, *>? {
        var kindWrapper: KindWrapper<T, *>? = null
        try {
            val wrapperClass = KindHouse.wrapperClasses[clz]

            if (null != wrapperClass) {
                // Wrapper classes must declare a (KindStorage, Class) constructor; otherwise
                // getDeclaredConstructor throws and null is returned.
                val constructor = wrapperClass.getDeclaredConstructor(KindStorage::class.java, Class::class.java)
                kindWrapper = constructor.newInstance(storage, clz) as? KindWrapper<T, *>

                if (null != kindWrapper) {
                    // If the mixed wrapper fails to build, the exception is caught and the plain
                    // wrapper, already assigned, is still returned.
                    val mixedKindWrapperClass = KindHouse.multiWrapperClasses[clz]
                    if (null != mixedKindWrapperClass) {
                        val mixedKindWrapper = mixedKindWrapperClass.getDeclaredConstructor(KindStorage::class.java, Class::class.java)
                                .newInstance(storage, clz)
                        kindWrapper.setMultiModuleWrapper(mixedKindWrapper as MixedKindWrapper<*, *>)
                    }
                } else {
                    throw RuntimeException("KindWrapper create error:" + clz.simpleName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return kindWrapper
    }

    /**
     * Returns the live key view of wrapperClasses, so a removal through it also changes KindHouse.
     */
    fun getRegisteredKinds(): MutableSet<Class<out Kind>> {
        return KindHouse.wrapperClasses.keys
    }


    fun getKindClass(key: String): Class<out Kind>? {
        return KindHouse.kindClasses[key]
    }
}
