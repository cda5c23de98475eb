/*
 * Fallback Alipay auth core: both methods ignore their arguments and emit an empty map at once, so
 * callers get neither auth data nor an error.
 */
package com.yy.mobile.defaultimpl

import android.app.Activity
import com.garvato.core.pay.channel.IAlipayAuthCore
import io.reactivex.Single

class DefaultAlipayAuthCoreImpl : IAlipayAuthCore {

    override fun getAuthInfo(activity: Activity): Single<Map<String, String>> {
        return Single.just(hashMapOf())
    }

    override fun auth(
        activity: Activity,
        payType: Int,
        payChannel: String,
        payMethod: String
    ): Single<Map<String, String>> {
        return Single.just(hashMapOf())
    }
}
