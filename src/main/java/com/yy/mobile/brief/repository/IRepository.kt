/*
 * Contract for a data source that pushes values to a listener with a SUCCESS or FAILURE code.
 */
package com.yy.mobile.brief.repository

import androidx.annotation.IntDef

/**
 * 数据源：通过 [DataListener] 回调数据及结果码
 */
interface IRepository<T> {

    /**
     * Lets lint check code arguments against the two constants.
     */
    @IntDef(SUCCESS, FAILURE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ResultCode

    interface DataListener<T> {

        fun onData(data: T, @ResultCode code: Int)
    }

    fun observe(listener: DataListener<T>)


    companion object {
        const val SUCCESS = 0
        const val FAILURE = 1
    }
}
