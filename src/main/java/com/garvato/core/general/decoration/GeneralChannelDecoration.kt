/*
 * Declares two network fetches returned as RxJava streams, plus a synchronous getter for a cached
 * user decoration that may be null.
 */
package com.garvato.core.general.decoration

import com.yy.ent.channel.decoration.domain.pb.nano.BaseChannelDecoration

import io.reactivex.Flowable
import io.reactivex.Observable

interface GeneralChannelDecoration {
    fun fetchMyDecoration(): Observable<BaseChannelDecoration.MyDecorationRsp>
    fun fetchSeatsDecoration(uids: MutableList<Long>): Flowable<BaseChannelDecoration.SeatsDecorationRsp>

    fun getUserDecoration(): BaseChannelDecoration.UserDecoration?
}
