/*
 * Registers the seven arena PK message classes with the protocol mapper when constructed. It
 * exposes activity-bar data both as a one-shot request and as a broadcast stream, and settlement
 * pushes as a separate stream. Every activity-bar result, whether requested or pushed, overwrites
 * the cached jump link, so pkGotoUrl returns whichever arrived last. The returned streams
 * subscribe on the io scheduler and deliver on the main thread.
 */
package com.garvato.core.arenapk

import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ArenaPkCoreImpl : AbstractBaseCore(), IArenaPkCore {

    /**
     * Stays empty until the first activity-bar reply or push arrives.
     */
    private var gotoUrl: String = ""

    override val pkGotoUrl: String get() = gotoUrl

    init {
        ProtosMapper.registerProtocols(
            ArenaPkLoad::class.java,
            PkActBarNotify::class.java,
            PkQuitReq::class.java,
            PkQuitRsp::class.java,
            PkSettleNotif::class.java,
            PkSignReq::class.java,
            PkSignRsp::class.java
        )
    }

    override fun requestPkActBarNotify(): Single<PkActBarNotify> {
        // firstOrError keeps only the first reply and fails the Single if the stream completes
        // without emitting one.
        return sendEntRequest(PkActBarNotify::class.java, ArenaPkLoad())
            .firstOrError()
            .map {
                gotoUrl = it.getExtendInfo().gotoUrl()
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun observePkActBarNotify(): Flowable<PkActBarNotify> {
        return registerBroadcast(PkActBarNotify::class.java)
            .map {
                // Each push replaces the cached link, even one set earlier by
                // requestPkActBarNotify.
                gotoUrl = it.getExtendInfo().gotoUrl()
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun observePkSettleNotify(): Flowable<PkSettleNotif> {
        return registerBroadcast(PkSettleNotif::class.java).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onDestroy() {
    }
}
