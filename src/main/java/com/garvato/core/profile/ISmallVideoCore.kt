/*
 * Contract for fetching a user's short videos and Shenqu items one page at a time as a Flowable
 * response.
 */
package com.garvato.core.profile

import com.yy.sv.videoinfo.bean.proto.nano.ShortVideoAndShenQu

import io.reactivex.Flowable

interface ISmallVideoCore {
    fun getShortVideoAndShenqu(userId: Long, pageIndex: Int, pageSize: Int):
            Flowable<ShortVideoAndShenQu.GetShortVideoAndShenquResp>
}
