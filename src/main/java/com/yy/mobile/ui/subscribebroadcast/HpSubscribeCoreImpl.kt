/*
 * Subscribes to or unsubscribes from an anchor by uid, fetching ISubscribeCore from
 * ICoreManagerBase on each call and returning its Completable as is, so the caller decides when it
 * runs.
 */
package com.yy.mobile.ui.subscribebroadcast

import com.garvato.core.AbstractBaseCore
import com.garvato.core.ICoreManagerBase
import com.garvato.core.subscribe.IHpSubscribeCore
import com.garvato.core.subscribe.ISubscribeCore

import io.reactivex.Completable

class HpSubscribeCoreImpl: AbstractBaseCore(), IHpSubscribeCore {
    override fun subscribeHp(anchorUid: Long): Completable {
        return ICoreManagerBase.getCore(ISubscribeCore::class.java).subscribeAsync(anchorUid)
    }

    override fun unsubscribeHp(anchorUid: Long): Completable {
        return ICoreManagerBase.getCore(ISubscribeCore::class.java).unsubscribeAsync(anchorUid)
    }
}
