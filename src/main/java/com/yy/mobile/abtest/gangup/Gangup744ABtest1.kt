package com.yy.mobile.abtest.gangup

import io.reactivex.Single

/**
 * Experiment group: both checks answer true; the id is ignored.
 */
class Gangup744ABtest1 : Gangup744ABtest() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun isEnabledAsync(id: Long): Single<Boolean> {
        return Single.just(true)
    }

    override fun getName(): String {
        return "实验组"
    }
}
