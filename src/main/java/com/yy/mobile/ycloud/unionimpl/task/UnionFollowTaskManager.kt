/*
 * Listens on RxBus for subscribe results and, when the subscribed user turns out to be an anchor,
 * passes that uid to the follow task core. The subscription is made in the object's init block, so
 * it starts on first access. init() only logs, but calling it forces that access, so the listener
 * exists only after it has been called.
 */
package com.yy.mobile.ycloud.unionimpl.task

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.task.impl.follow.IFollowTaskResultCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.user.IUserCore
import com.garvato.core.user.RoleInfoEntity
import io.reactivex.Observable

/**
 * 关注
 */
object UnionFollowTaskManager {
    private const val TAG: String = "UnionFollowTaskResultCoreImpl"

    /**
     * Failed results, a missing user core and any role lookup error all map to the default unknown
     * role, so the stream keeps running and simply sends no notification.
     */
    init {
        RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java)
            .flatMap { args ->
                if (args.isSuccess()) {
                    DartsApi.getDartsNullable(IUserCore::class.java)?.getRoleInfo(args.getUid())?.toObservable()
                        ?.onErrorReturnItem(RoleInfoEntity.getDefaultUnknown()) ?: Observable.just<RoleInfoEntity>(RoleInfoEntity.getDefaultUnknown())
                } else {
                    Observable.just(RoleInfoEntity.getDefaultUnknown())
                }
            }
            .subscribe({
                MLog.info(TAG, "uid: ${it.uid}, role = ${it.role}")
                if (it.rrole == RoleInfoEntity.Role.ANCHOR
                    || it.rrole == RoleInfoEntity.Role.ANCHOR_AND_UNION) {
                    DartsApi.getDartsNullable(IFollowTaskResultCore::class.java)?.notifyFollowResult(it.uid)
                }
            }, { t ->
                MLog.errorWithThrowableTag(TAG, "error when listen subscribe msg", t)
            })
    }

    fun init() {
        MLog.info(TAG, "init")
    }
}
