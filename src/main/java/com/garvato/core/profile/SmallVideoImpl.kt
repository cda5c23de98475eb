/*
 * Fills a GetShortVideoAndShenquReq with the user id and paging values and sends it through
 * sendEntRequest. The result is returned as a Flowable typed to GetShortVideoAndShenquResp.
 */
package com.garvato.core.profile

import com.yy.sv.videoinfo.bean.proto.nano.ShortVideoAndShenQu
import com.garvato.core.AbstractBaseCore

import io.reactivex.Flowable

class SmallVideoImpl : AbstractBaseCore(), ISmallVideoCore {

    override fun getShortVideoAndShenqu(
        userId: Long,
        pageIndex: Int,
        pageSize: Int
    ): Flowable<ShortVideoAndShenQu.GetShortVideoAndShenquResp> {
        val req = ShortVideoAndShenQu.GetShortVideoAndShenquReq()
        req.userId = userId
        req.pageIndex = pageIndex
        req.pageSize = pageSize
        // The paging values are passed through without any checks.
        return sendEntRequest(ShortVideoAndShenQu.GetShortVideoAndShenquResp::class.java, req)
    }
}
