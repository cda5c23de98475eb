/*
 * Contract for the hot chat core. It covers reading channel playing info and clearing the cache,
 * streaming hot topics, and sending operation requests that each take a uid and an operation type.
 * It also covers heartbeats, anchor and operation observers, and typed protocol subscriptions.
 */
package com.garvato.core.hotchat

import com.garvato.core.ent.protos.IEntProtocol

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

interface IHotChatCore {
    fun getChnPlayingInfo():PQryChnPlayingInfoRsp?
    fun clearCache()
    fun observeHotTopics() : Flowable<List<StHotTopicInfo>>
    fun onQueryChnPlayingInfo(info:PQryChnPlayingInfoRsp?)
    fun resetState()
    fun sendCreateOperate(uid:Long,opType:Int) :Flowable<HotChatOperateInfo>
    fun sendCloseOperate(uid:Long,opType:Int) :Flowable<HotChatOperateInfo>
    fun sendKickOperate(uid:Long,opType:Int):Flowable<HotChatOperateInfo>
    fun sendSetTopOperate(uid:Long,opType:Int):Flowable<HotChatOperateInfo>
    fun sendMuteOperate(uid:Long,opType:Int):Flowable<HotChatOperateInfo>
    fun sendLockOperate(uid:Long,opType:Int):Flowable<HotChatOperateInfo>
    fun sendUnlockOperate(uid:Long,opType:Int):Flowable<HotChatOperateInfo>
    /**
     * chnType defaults to null, so callers may pass only the two channel ids.
     */
    fun reqPHeartBeatReq(topCid:Int,subCid:Int,chnType:Int? = null): Flowable<PHeartBeatRsp>
    fun observeAnchorOperate(): Flowable<PAnchorOperateRsp>
    fun observeOperateAlt(uid:Int):Flowable<HotChatOperateInfo>
    fun observeOperateInfo(antId:Int) : Flowable<HotChatOperateInfo>
    /**
     * Registers a callback for one IEntProtocol subclass and returns a Disposable for ending that
     * subscription.
     */
    fun <T :IEntProtocol> subscribeProtocol(protocolClass:Class<T>,callback:(data:T)->Unit): Disposable
    fun release()
}
