/*
 * Reports silent login as unavailable through a Single that emits false as soon as it is
 * subscribed to. startSilentLogin does nothing.
 */
package com.yy.mobile.defaultimpl

import android.content.Context

import com.yy.mobile.login.IUnionSilentLoginCore

import io.reactivex.Single

class DefaultUnionSilentLoginCoreImpl : IUnionSilentLoginCore {
    override fun isSilentLoginAvailable(context: Context): Single<Boolean> {
        return Single.just(false)
    }

    override fun startSilentLogin(context: Context) {
    }
}
