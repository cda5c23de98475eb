/*
 * register logs the call and passes the class and its lazy factory to ImplUtil.addImpl. getApi
 * resolves the class through ImplUtil.getImpl.
 */
package com.yy.mobile.internal

object InternalApiBridge {
    private var TAG = "InternalApiBridge"

    fun <T> getApi(clazz : Class<T>) : T?{
        return  ImplUtil.getImpl(clazz)
    }

    fun <T> register(clazz: Class<T>, lazyInitialize : () -> T?) {
        Logger.i(TAG, "register,clazz:$clazz")
        ImplUtil.addImpl(clazz,lazyInitialize)
    }

}
