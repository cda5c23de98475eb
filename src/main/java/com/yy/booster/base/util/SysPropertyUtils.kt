/*
 * Reads Android system properties through reflection on the android.os.SystemProperties class. The
 * object's init looks up the get, getBoolean, getLong and getInt methods once. Each getter then
 * invokes its cached Method with a null receiver, since the methods are static. A getter returns
 * the caller's default, or an empty string for getString, when its method was not found or the
 * call throws IllegalAccessException or InvocationTargetException.
 */
package com.yy.booster.base.util

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object SysPropertyUtils {
    /**
     * These stay null when the lookup fails, and each getter checks for null before invoking.
     */
    private var getBooleanMethod: Method? = null
    private var getIntMethod: Method? = null
    private var getLongMethod: Method? = null
    private var getMethod: Method? = null

    /**
     * Runs once, the first time the object is touched, so every getter sees the cached methods.
     */
    init {
        initMethods()
    }

    private fun initMethods() {
        try {
            // Where this class is absent, ClassNotFoundException leaves all four methods null.
            val clazz: Class<*>? = Class.forName("android.os.SystemProperties")
            // The lookups run in order, so a NoSuchMethodException part way through leaves the
            // earlier methods set and the later ones null.
            getMethod = clazz!!.getDeclaredMethod("get", String::class.java)
            val clazzs: Array<Class<*>?> = arrayOfNulls<Class<*>>(2)
            clazzs[0] = String::class.java
            // javaPrimitiveType gives the primitive boolean rather than java.lang.Boolean, which
            // matches the signature getBoolean(String, boolean). A lookup with the boxed type
            // would not find the method.
            clazzs[1] = Boolean::class.javaPrimitiveType
            getBooleanMethod = clazz.getDeclaredMethod("getBoolean", *clazzs)
            val clazzs2: Array<Class<*>?> = arrayOfNulls<Class<*>>(2)
            clazzs2[0] = String::class.java
            clazzs2[1] = Long::class.javaPrimitiveType
            getLongMethod = clazz.getDeclaredMethod("getLong", *clazzs2)
            val clazzs3: Array<Class<*>?> = arrayOfNulls<Class<*>>(2)
            clazzs3[0] = String::class.java
            clazzs3[1] = Int::class.javaPrimitiveType
            getIntMethod = clazz.getDeclaredMethod("getInt", *clazzs3)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        if (getBooleanMethod != null) {
            // The arguments travel boxed in an Object array, and invoke unboxes defValue into the
            // primitive parameter.
            val params: Array<Any?> = arrayOfNulls<Any>(2)
            params[0] = key
            params[1] = defValue
            try {
                // The result comes back boxed and is cast to Boolean. Exceptions other than the
                // two caught below are not handled here.
                return getBooleanMethod!!.invoke(null, *params) as Boolean
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        // Reached when the method was never found or the invocation threw one of the caught
        // exceptions.
        return defValue
    }

    fun getInt(key: String, defValue: Int): Int {
        if (getIntMethod != null) {
            val params: Array<Any?> = arrayOfNulls<Any>(2)
            params[0] = key
            params[1] = defValue
            try {
                // Same pattern as getBoolean, with the boxed result cast to Int.
                return getIntMethod!!.invoke(null, *params) as Int
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        return defValue
    }

    fun getLong(key: String, defValue: Long): Long {
        if (getLongMethod != null) {
            val params: Array<Any?> = arrayOfNulls<Any>(2)
            params[0] = key
            // defValue is boxed to java.lang.Long, which invoke unboxes into the primitive long
            // parameter.
            params[1] = defValue
            try {
                return getLongMethod!!.invoke(null, *params) as Long
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        return defValue
    }

    fun getString(key: String): String {
        if (getMethod != null) {
            try {
                // The one-argument form passes the key directly. A null result would fail the cast
                // to a non-null String.
                return getMethod!!.invoke(null, key) as String
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        // Returned when the method is missing or the call threw one of the caught exceptions.
        return ""
    }
}
