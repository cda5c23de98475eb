/*
 * Fallback blacklist core: every query, add and remove emits false at once, so no user reads as
 * blacklisted and no change reports success.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.factoryapi.IBlackListCore
import io.reactivex.Single

class DefaultBlackListCoreImpl : IBlackListCore {
    override fun isBlackListed(uid: Long): Single<Boolean> {
        return Single.just(false)
    }

    override fun addToBlackList(uid: Long): Single<Boolean> {
        return Single.just(false)
    }

    override fun removeFromBlackList(uid: Long): Single<Boolean> {
        return Single.just(false)
    }
}
