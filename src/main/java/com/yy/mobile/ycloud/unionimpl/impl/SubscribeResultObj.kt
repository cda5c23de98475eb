/*
 * Relays subscribe and unsubscribe results from the event bus to the host's subscribe API. It
 * skips events the host itself started, and results that would not change the state last sent for
 * that anchor. init registers two bus streams. Each stream looks up the anchor's UserInfo, zips it
 * with the success flag, and then switches to the main thread, where subscribeStates is read and
 * written. Both streams share that map, so a forwarded unsubscribe flips the entry a subscribe
 * set. Each call to init adds another pair of subscriptions, and each pair forwards every result
 * again.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import com.yy.mobile.RxBus
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.internal.yy2union.YY2UnionSubscribeAction
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.user.UserInfo
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

object SubscribeResultObj {
    const val TAG = "SubscribeResultObj"
    const val HOST_TAG = "FROM_HOST_TAG"

    // Last subscribe state forwarded to the host, keyed by the anchor's user id
    private val subscribeStates = LinkedHashMap<Long, Boolean>()

    // Listens for subscribe and unsubscribe results and forwards them to the host
    fun init() {
        RxBus.getDefault()
            .register(ISubscribeClient_onSubscribeResult_EventArgs::class.java)
            .flatMapMaybe {
                MLog.info(
                    TAG,
                    "onSubscribeResult event = ${it.success}, ${it.anchorId}, ${it.extraInfo}"
                )
                // The host marks its own subscribe events with HOST_TAG in extraInfo, and posting
                // them back would echo the host's change to it.
                if (it.extraInfo == HOST_TAG) {
                    MLog.error(
                        TAG,
                        "from host update!, no need to re-post"
                    )
                    // Skips the user lookup and emits a fresh UserInfo instead, which the
                    // subscriber ignores when its userId is 0.
                    return@flatMapMaybe Maybe.just(
                        Pair(
                            UserInfo(), false
                        )
                    )
                }
                Maybe.zip(
                    ICoreManagerBase.getUserCore().getUserInfoMaybe(it.anchorId),
                    Maybe.just(it.success),
                    { t1, t2 -> Pair(t1, t2) }
                )
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only touched on the main thread after observeOn, so the plain LinkedHashMap is
                // not shared across threads here.
                if(it.first.userId == 0L) return@subscribe
                // Once a state is recorded, only a successful result that changes it is forwarded.
                // For example, with false stored, a successful subscribe is sent and true is
                // stored. With true stored, the same event is dropped.
                subscribeStates[it.first.userId]?.let {s ->
                    if(!it.second) return@subscribe
                    if(s == true) return@subscribe
                }

                // Falls back to an empty open id when the login API is not available.
                val uId = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.getOpenId() ?: ""
                MLog.info(TAG, "callback host -> anchorId = ${it.first.baiduUid}, success = ${it.second}")
                // Sends the anchor's baiduUid, not its userId, and always reports the subscribed
                // state as true.
                InternalApiBridge.getApi(YY2UnionSubscribeAction::class.java)?.updateSubscribeState(uId, it.first.baiduUid.toString(), true)
                subscribeStates[it.first.userId] = true
            }, RxUtils.errorConsumer(TAG))

        RxBus.getDefault()
            .register(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java)
            .flatMapMaybe {
                MLog.info(
                    TAG,
                    "onUnSubscribeResult event = ${it.success}, ${it.anchorId}"
                )

                // For unsubscribe, the host marker is a key in the extraParams map rather than the
                // extraInfo value.
                if (it.extraParams != null && it.extraParams!!.containsKey(HOST_TAG)) {
                    MLog.error(
                        TAG,
                        "from host update!, no need to re-post"
                    )
                    return@flatMapMaybe Maybe.just(
                        Pair(
                            UserInfo(), false
                        )
                    )
                }
                Maybe.zip(
                    ICoreManagerBase.getUserCore().getUserInfoMaybe(it.anchorId),
                    Maybe.just(it.success),
                    { t1, t2 -> Pair(t1, t2) }
                )
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.first.userId == 0L) return@subscribe
                    // Mirrors the subscribe check: with a recorded state, only a successful
                    // unsubscribe of an anchor stored as true is forwarded.
                    subscribeStates[it.first.userId]?.let {s ->
                        if (!it.second) return@subscribe
                        if (s == false) return@subscribe
                    }

                    val uId = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.getOpenId() ?: ""
                    MLog.info(TAG, "callback host -> anchorId = ${it.first.baiduUid}, cancel success = ${it.second}")
                    InternalApiBridge.getApi(YY2UnionSubscribeAction::class.java)?.updateSubscribeState(uId, it.first.baiduUid.toString(), false)
                    subscribeStates[it.first.userId] = false
                }, RxUtils.errorConsumer(TAG))
    }

}
