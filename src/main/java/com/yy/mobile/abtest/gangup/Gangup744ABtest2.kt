/*
 * Variant that reports the flag as false both directly and through an already-completed Single,
 * whatever id is passed.
 */
package com.yy.mobile.abtest.gangup

import io.reactivex.Single

class Gangup744ABtest2 : Gangup744ABtest() {
    override fun isEnabled(): Boolean {
        return false
    }

    override fun isEnabledAsync(id: Long): Single<Boolean> {
        return Single.just(false)
    }

    override fun getName(): String {
        return "对照组"
    }
}
