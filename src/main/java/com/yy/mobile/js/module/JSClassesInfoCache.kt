/*
 * Builds and caches a JSCallbackInfo for each module class by scanning its @JsModuleMethod methods
 * with reflection. getInfo returns the cached entry or calls createInfo. createInfo first calls
 * getInfo for the superclass and for each interface, so every ancestor is cached as well.
 * Inherited mappings are merged before the class's own annotated methods. A method name that is
 * already mapped keeps its first JS name, and a different JS name for it throws. Both maps are
 * plain HashMaps and are written together at the end of createInfo.
 */
package com.yy.mobile.js.module

import com.duowan.mobile.jsannotation.JsModuleMethod
import com.yy.mobile.util.javascript.apiModule.IApiModule
import java.lang.reflect.Method

internal object JSClassesInfoCache {
    /**
     * Holds finished infos per class, and createInfo writes here only after all validation has
     * passed.
     */
    private val mCallbackMap: HashMap<Class<*>, JSCallbackInfo> = HashMap()
    /**
     * Records whether a class itself declares at least one annotated method; inherited ones do not
     * count.
     */
    private val mHasModuleMethods: HashMap<Class<*>, Boolean> = HashMap()

    private fun createInfo(
        klass: Class<*>,
        methods: Array<Method>? = null
    ): JSCallbackInfo? {
        var methods = methods
        val superklass = klass.superclass
        val handlerToJSMethod: MutableMap<JSCallbackInfo.MethodReference, String> = HashMap()
        // Recursion stops at a class without a superclass, such as Object or an interface.
        if (superklass != null) {
            val info =
                getInfo(superklass)
            if (info != null) {
                // Superclass entries are copied without checks because the map is still empty at
                // this point.
                handlerToJSMethod.putAll(info.handlerToJSMethod)
            }
        }
        val interfaces: Array<Class<*>> = klass.interfaces
        for (anInterface in interfaces) {
            val innerInfo =
                getInfo(anInterface)
            if (innerInfo != null) {
                for (entry in innerInfo.handlerToJSMethod) {
                    // Interface entries go through the conflict check. An interface and a
                    // superclass that give the same method name different JS names therefore
                    // throw.
                    verifyAndPutHandler(
                        handlerToJSMethod,
                        entry.key,
                        entry.value,
                        klass
                    )
                }
            }
        }
        // Returns null only for a class already recorded as having no annotated methods of its
        // own.
        if (mHasModuleMethods[klass] == false) {
            return null
        }
        var hasJsAnnotation = false
        if (methods == null) {
            methods = getDeclaredMethods(klass)
        }
        methods?.forEach { method ->
            val annotation = method.getAnnotation(JsModuleMethod::class.java)
            if (annotation != null) {
                hasJsAnnotation = true
                val parameterTypes = method.parameterTypes
                // Signatures are validated at scan time, so a bad one fails when the class is
                // first looked up rather than on a JS call.
                if (parameterTypes.size > 2) {
                    throw IllegalArgumentException("JSMethod param size error")
                }
                for (parameterType in parameterTypes) {
                    // Each parameter must accept a String or an IJSCallback, which are the only
                    // values MethodReference.invoke can supply.
                    if (!(parameterType.isAssignableFrom(
                            String::class.java
                        )
                                || parameterType.isAssignableFrom(
                            IApiModule.IJSCallback::class.java
                        ))
                    ) {
                        throw IllegalArgumentException("JSMethod param type error which is $parameterType")
                    }
                }
                val reference =
                    JSCallbackInfo.MethodReference(
                        method
                    )
                // Own methods are added last, so a name already inherited with the same JS name
                // keeps the inherited reference.
                verifyAndPutHandler(handlerToJSMethod, reference, annotation.value, klass)
            }
        }

        // The constructor adds the second check: two different method names mapped to one JS name
        // throw there.
        val value =
            JSCallbackInfo(
                handlerToJSMethod
            )
        mCallbackMap[klass] = value
        mHasModuleMethods[klass] = hasJsAnnotation
        return value
    }

    private fun getDeclaredMethods(klass: Class<*>): Array<Method>? {
        // A NoClassDefFoundError raised while resolving method signatures is rethrown as an
        // IllegalArgumentException.
        try {
            return klass.declaredMethods
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            // 类中有方法引用了运行时不可用的类
            throw IllegalArgumentException("The ApiModule class has some methods which are not available")
        }
    }

    private fun verifyAndPutHandler(
        handlerToJSMethod: MutableMap<JSCallbackInfo.MethodReference, String>,
        ref: JSCallbackInfo.MethodReference,
        jsMethodName: String,
        klass: Class<*>
    ) {
        val cur = handlerToJSMethod[ref]
        // Keys compare by method name, so this catches one name mapped to two JS names. For
        // example, foo annotated "a" in an interface and "b" in the class.
        if (cur != null && jsMethodName != cur) {
            val existingMethod = ref.method
            throw IllegalArgumentException(
                ("Method "
                        + existingMethod.name
                        + " in "
                        + klass.name
                        + " already declared with different @JsModuleMethod value: previous value "
                        + cur
                        + ", new value "
                        + jsMethodName)
            )
        }
        // An existing equal mapping is left unchanged, so the first reference stored wins.
        if (cur == null) {
            handlerToJSMethod[ref] = jsMethodName
        }
    }

    internal fun getInfo(klass: Class<*>): JSCallbackInfo? {
        var info =
            mCallbackMap[klass]
        if (info == null) {
            info = createInfo(klass)
        }
        return info
    }
}
