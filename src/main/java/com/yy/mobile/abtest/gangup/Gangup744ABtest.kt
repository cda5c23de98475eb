/*
 * Abstract Kind whose variants answer a synchronous flag and an asynchronous flag for a given id.
 */
package com.yy.mobile.abtest.gangup

import com.duowan.mobile.main.kinds.Kind

import io.reactivex.Single

abstract class Gangup744ABtest : Kind {

    abstract fun isEnabled(): Boolean
    abstract fun isEnabledAsync(id: Long): Single<Boolean>

}
