/*
 * Sends protobuf requests through the shared core's sendRequest. fetchMyDecoration wraps the reply
 * in an Observable and keeps the user decoration for getUserDecoration, which returns null until a
 * reply reports success. fetchSeatsDecoration returns the core's stream directly.
 */
package com.garvato.core.general.decoration

import com.yy.ent.channel.decoration.domain.pb.nano.BaseChannelDecoration
import com.garvato.core.ICoreManagerBase

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class GeneralChannelDecorationImpl : GeneralChannelDecoration {

    private var userDecoration: BaseChannelDecoration.UserDecoration? = null

    override fun fetchMyDecoration(): Observable<BaseChannelDecoration.MyDecorationRsp> {
        val req = BaseChannelDecoration.MyDecorationReq()
        req.withNewest = true
        // The request is built once per call, but it is sent only when a subscriber subscribes,
        // and again for each new subscriber.
        return Observable.create<BaseChannelDecoration.MyDecorationRsp> { emitter ->
            val disposable = ICoreManagerBase.getEntCore().sendRequest(BaseChannelDecoration.MyDecorationRsp::class.java, req)
                .subscribe(Consumer { rsp ->
                    // cache the decoration only when the server reports success
                    if (rsp.result.code == 0) {
                        userDecoration = rsp.userDecoration
                    }
                    // Non-zero result codes are still emitted, so callers must check the code
                    // themselves.
                    emitter.onNext(rsp)
                    emitter.onComplete()
                }, Consumer { e: Throwable -> emitter.onError(e) })
            // Disposing the outer subscription also disposes the inner request subscription.
            emitter.setDisposable(disposable)
        }
    }

    override fun fetchSeatsDecoration(uids: MutableList<Long>): Flowable<BaseChannelDecoration.SeatsDecorationRsp> {
        val req = BaseChannelDecoration.SeatsDecorationReq()
        // An empty list becomes an empty array.
        req.uids = uids.toLongArray()
        // Nothing is cached here, unlike fetchMyDecoration.
        return ICoreManagerBase.getEntCore().sendRequest(BaseChannelDecoration.SeatsDecorationRsp::class.java, req)
    }

    override fun getUserDecoration(): BaseChannelDecoration.UserDecoration? {
        return userDecoration
    }
}
