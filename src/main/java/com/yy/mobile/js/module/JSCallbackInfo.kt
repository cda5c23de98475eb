/*
 * Maps JS-visible method names to annotated methods of a module class and calls them by
 * reflection. The constructor receives a reference-to-name map and inverts it into name-to-handler
 * lists. It throws if any JS name ends up with more than one handler. invoke looks up a name and
 * runs its handlers on the given target with the JS parameter string and the callback. It reports
 * whether the name exists and the first non-null String result, and MethodReference compares by
 * method name only.
 */
package com.yy.mobile.js.module

import com.yy.mobile.util.javascript.apiModule.IApiModule
import java.lang.reflect.Method

/**
 * Its two maps are filled only in the constructor and are only read afterwards.
 */
internal class JSCallbackInfo {
    /**
     * key: JS侧要访问到的方法名
     * value: 对应的Method引用
     */
    private val mJsMethodToHandler: MutableMap<String, MutableList<MethodReference>> = HashMap()

    /**
     * key: Method的引用
     * value: 指定的JS的方法名
     */
    val handlerToJSMethod: Map<MethodReference, String>

    constructor(handlerToJSMethod: Map<MethodReference, String>) {
        this.handlerToJSMethod = handlerToJSMethod
        var methods: MutableList<MethodReference>? = null
        for ((key, value) in this.handlerToJSMethod) {
            val jsMethodName = value
            var list = mJsMethodToHandler[jsMethodName]
            // An existing list is copied, and the key is added to the copy. For example, if
            // methods a and b are both annotated "getInfo", the second pass builds [a, b], and
            // checkJSMethodClassMethod throws naming both.
            methods = if (list != null) ArrayList(list) else null
            if (methods == null) {
                methods = ArrayList()
                // Only a name seen for the first time is stored here, with the list that receives
                // the key just below.
                mJsMethodToHandler[jsMethodName] = methods
            }
            methods.add(key)
            checkJSMethodClassMethod(jsMethodName, methods)
        }
    }

    /**
     * Throws when one JS name collects two or more handlers, and the message lists their Java
     * method names.
     */
    private fun checkJSMethodClassMethod(jsMethodName: String, methods: List<MethodReference>) {
        if (methods.size > 1) {
            throw RuntimeException(
                "@JsModuleMethod name:" + jsMethodName
                        + " has more than 1 in class" + ", the methods are "
                        + methods.map { references: MethodReference ->
                    references.method.name
                }
            )
        }
    }

    /**
     * 执行JS各个方法声明的
     *
     * @param methods 要执行的方法
     * @param param 参数
     * @param apiCallback 回调JS
     * @param target 要执行的Module
     * @return 第一个非空的返回值
     */
    private fun invokeMethodsForJSMethodName(
        methods: List<MethodReference>?,
        param: String?,
        apiCallback: IApiModule.IJSCallback?,
        target: Any
    ): String? {
        // methods is null for an unknown name, so the result is null and invoke reports hasMethod
        // as false.
        if (methods != null) {
            for (method in methods) {
                // A handler returning null, Unit or any non-String value yields null here, so the
                // loop moves on to the next handler.
                val result = method.invoke(param, apiCallback, target)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    operator fun invoke(
        method: String,
        param: String?,
        apiCallback: IApiModule.IJSCallback?,
        target: Any
    ): Pair<Boolean, String?> {
        val methods = mJsMethodToHandler[method]
        // hasMethod tells "no such JS method" apart from "the method ran and returned nothing",
        // because both give a null result.
        val hasMethod = methods != null
        val result = invokeMethodsForJSMethodName(methods, param, apiCallback, target)
        return Pair(hasMethod, result)
    }

    internal class MethodReference(val method: Method) {
        init {
            // Lets private or otherwise inaccessible module methods be called through reflection.
            method.isAccessible = true
        }

        override fun equals(other: Any?): Boolean {
            return when {
                System.identityHashCode(this) == System.identityHashCode(other) -> {
                    true
                }
                // An object of a different class is never equal, and this also covers a null
                // argument.
                other == null || javaClass.canonicalName != other.javaClass.canonicalName -> {
                    false
                }
                else -> {
                    // Only names are compared, so overloads, or an override and the method it
                    // overrides, count as one key. hashCode uses the same name so the two stay
                    // consistent.
                    method.name == (other as MethodReference).method.name
                }
            }
        }

        override fun hashCode(): Int {
            return method.name.hashCode()
        }

        operator fun invoke(
            param: String?,
            apiCallback: IApiModule.IJSCallback?,
            target: Any
        ): String? {
            // Check parameters
            val parameterTypes = method.parameterTypes
            // Arguments are matched to the declared parameter types by testing whether a String or
            // an IJSCallback can be passed into each slot.
            when (parameterTypes.size) {
                0 -> {
                    return method.invoke(target) as? String
                }
                1 -> {
                    // String is tested first, so a parameter typed Object or CharSequence receives
                    // the JS parameter, not the callback.
                    if (parameterTypes[0].isAssignableFrom(String::class.java)) {
                        return method.invoke(target, param) as? String
                    } else if (parameterTypes[0].isAssignableFrom(IApiModule.IJSCallback::class.java)) {
                        return method.invoke(target, apiCallback) as? String
                    } else {
                        throw IllegalArgumentException("JSMethod param type error which is " + parameterTypes[0])
                    }
                }
                // Two parameters must be one String-compatible slot and one callback-compatible
                // slot, in either order. Any other pair falls through to the exception below.
                2 -> {
                    if (parameterTypes[0].isAssignableFrom(String::class.java)
                        && parameterTypes[1].isAssignableFrom(IApiModule.IJSCallback::class.java)
                    ) {
                        return method.invoke(target, param, apiCallback) as? String
                    } else if (parameterTypes[1].isAssignableFrom(String::class.java)
                        && parameterTypes[0].isAssignableFrom(IApiModule.IJSCallback::class.java)
                    ) {
                        return method.invoke(target, apiCallback, param) as? String
                    }
                }
                else -> {
                    throw IllegalArgumentException("JSMethod param size error")
                }
            }
            // This is reached only from the two-parameter case, so both indices exist.
            throw IllegalArgumentException(
                ("JSMethod param type error which are "
                        + parameterTypes[0].toString() + " and " + parameterTypes[1])
            )
        }

    }
}
