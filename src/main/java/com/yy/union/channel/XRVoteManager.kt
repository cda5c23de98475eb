/*
 * Keeps XR's vote information current for one channel. init requests the current vote info once
 * and also subscribes to vote-info broadcasts, and both paths hand the vote list to the
 * VoteInfoCallback. The two Rx subscriptions share one CompositeDisposable, so onClear or a later
 * init cancels them together. Results are observed on YYSchedulers.ioScheduler, and the callback
 * runs there rather than on the caller's thread.
 */
package com.yy.union.channel

import com.yy.ent.metaversevote.domain.pb.nano.MetaverseVote
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ent.IEntCore

import io.reactivex.disposables.CompositeDisposable

class XRVoteManager {

    private val TAG = "XRVoteManager"

    private var mVoteInfoCallback: VoteInfoCallback? = null
    /**
     * Only clear() is ever called on this container, never dispose(), so it stays usable for later
     * init calls.
     */
    private var mCompositeDisposable = CompositeDisposable()



    fun init(sid: Long, ssid: Long, voteInfoCallback: VoteInfoCallback) {
        MLog.info(TAG, "init, sid:$sid, ssid:$ssid")
        mVoteInfoCallback = voteInfoCallback
        // Drops the subscriptions from a previous init, so an earlier channel's request or
        // broadcast can no longer reach the new callback.
        mCompositeDisposable.clear()

        // 请求当前投票信息
        val disposableInfo = CoreFactory.getCore(IEntCore::class.java).run {
            MetaverseVote.GetVoteInfoReq().also {
                it.sid = sid
                it.ssid = ssid
            }.run {
                // sendForSingle yields one response; the request and broadcast streams are
                // independent, so either may call back first.
                sendForSingle(MetaverseVote.GetVoteInfoResp::class.java, this)
            }
        }.subscribeOn(YYSchedulers.ioScheduler)
            .observeOn(YYSchedulers.ioScheduler)
            .subscribe({

                MLog.info(TAG,"GetVoteInfoResp, listSize:${it?.voteInfoList?.size}")
                // A null response or null list is skipped, and no callback is made.
                it?.voteInfoList?.let { list ->
                    mVoteInfoCallback?.onVoteInfoRefresh(list)
                }

            }, {

                // Errors are only logged; the request is not retried and the callback is not
                // called.
                MLog.info("XRVoteManager", "request vote error${it}")
            })
        mCompositeDisposable.add(disposableInfo)

        // 监听投票信息刷新
        val disposableBroadcast =
            CoreFactory.getCore(IEntCore::class.java).registerBroadcast(MetaverseVote.VoteInfoCast::class.java)
                .subscribeOn(YYSchedulers.ioScheduler)
                .observeOn(YYSchedulers.ioScheduler)
                .subscribe({
                    // Every broadcast that carries a non-null list is passed to the callback
                    // unchanged; nothing here filters broadcasts by sid or ssid.
                    it?.voteInfoList?.let { list ->
                        mVoteInfoCallback?.onVoteInfoRefresh(list)

                    }

                }, {
                    MLog.info("XRVoteManager", "registerBroadcast vote error${it}")
                })
        mCompositeDisposable.add(disposableBroadcast)
    }

    fun onClear(){
        // Cancels both the request and the broadcast listener; init may be called again
        // afterwards.
        mCompositeDisposable.clear()
    }
}
