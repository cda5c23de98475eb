/*
 * Injects a target by walking its class and each superclass and running, for every class, an
 * injector class named after it with a KINDSInject suffix, created reflectively through its no-arg
 * constructor. Injectors are cached by class name, and a name whose lookup or injection throws is
 * recorded, so that class is skipped on every later call.
 */
package com.duowan.mobile.main.kinds

import java.util.concurrent.CopyOnWriteArrayList

internal class KindInjectUtil private constructor() : IKindInject {
    private val injectorCache = LruCache<String, IKindInject>(64 + 2)

    private val failedClassNames = CopyOnWriteArrayList<String>()

    override fun inject(target: Any) {
        injectHierarchy(target)
    }

    private fun injectHierarchy(o: Any) {
        var c: Class<*>? = o::class.java
        while (c != null) {
            val name = c.name
            try {
                if (!failedClassNames.contains(name)) {
                    var injector = injectorCache[name]
                    if (injector == null) {
                        val injectorClass = Class.forName("${name}KINDSInject")
                        injector = injectorClass.getConstructor().newInstance() as IKindInject
                    }
                    injector.inject(o)
                    // The injector is cached only after its inject call returns without throwing.
                    injectorCache.put(name, injector)
                }
            } catch (e: ClassNotFoundException) {
                failedClassNames.add(name)
            } catch (e: Exception) {
                failedClassNames.add(name)
            }
            c = c.superclass
        }
    }

    companion object {
        private val INSTANCE = KindInjectUtil()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
