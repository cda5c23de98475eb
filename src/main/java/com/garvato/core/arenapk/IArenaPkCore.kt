/*
 * Contract for arena PK: a cached jump link, a one-shot activity-bar fetch, activity-bar and
 * settlement push streams, and teardown.
 */
package com.garvato.core.arenapk

import io.reactivex.Flowable
import io.reactivex.Single

interface IArenaPkCore {

    /**
     * pk跳转链接
     */
    val pkGotoUrl: String

    /**
     * 拉取pk挂件
     */
    fun requestPkActBarNotify(): Single<PkActBarNotify>

    fun observePkActBarNotify(): Flowable<PkActBarNotify>

    fun observePkSettleNotify(): Flowable<PkSettleNotif>

    fun onDestroy()
}
