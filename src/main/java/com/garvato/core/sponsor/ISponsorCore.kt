/*
 * Declares the sponsor operations a core exposes: a plain getter for medal info, a state refresh,
 * and request calls for cancel, set, auto-play, add and query. Each request returns an RxJava
 * Flowable of its own response bean, and every such bean carries an integer result code and a
 * string extension map.
 */
package com.garvato.core.sponsor

import com.garvato.core.IBaseCore
import com.garvato.core.sponsor.bean.AddSponsorRsp
import com.garvato.core.sponsor.bean.CancelSponsorRsp
import com.garvato.core.sponsor.bean.QuerySponsorInfoRsp
import com.garvato.core.sponsor.bean.SetSponsorAutoPlayRsp
import com.garvato.core.sponsor.bean.SetSponsorInfoReq
import com.garvato.core.sponsor.bean.SetSponsorInfoRsp
import com.garvato.core.sponsor.bean.SponsorMedalInfoRsp

import io.reactivex.Flowable

interface ISponsorCore : IBaseCore {

    /**
     * Returns a nullable value, so callers must handle the case where no medal info is available.
     */
    fun getSponsorMedalInfo(): SponsorMedalInfoRsp?

    fun refreshSponsorState()

    /**
     * 取消上麦/撤下
     */
    fun cancelSponsorPlay(cid: Int = -1): Flowable<CancelSponsorRsp>

    /**
     * 上/调整麦位
     */
    fun setSponsorInfo(req: SetSponsorInfoReq): Flowable<SetSponsorInfoRsp>

    /**
     * 设置自动播放
     */
    fun setSponsorAutoPlay(enable: Boolean, syncPCSettings: Int): Flowable<SetSponsorAutoPlayRsp>

    fun addSponsor(uid: Long): Flowable<AddSponsorRsp>

    fun querySponsorInfo(cid: Int): Flowable<QuerySponsorInfoRsp>

}
