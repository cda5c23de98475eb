/*
 * Declares asynchronous fetching and synchronous reading of a (type, text) status pair.
 */
package com.garvato.core.hotvalue

import io.reactivex.Single

/**
 * 拉取热值数据接口
 */
interface IHotValueCore {
    fun fetchStatus(source: String): Single<Pair<Int, String>>
    fun getStatus(): Pair<Int, String>

    companion object {
        const val VALUE_ONE = "1"
        const val VALUE_TWO = "2"
    }
}
