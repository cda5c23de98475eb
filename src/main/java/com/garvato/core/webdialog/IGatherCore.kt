/*
 * Declares a request for gather details as a stream of GatherPageBean, plus the last aggregation
 * id.
 */
package com.garvato.core.webdialog

import com.yy.mobile.liveapi.pk.common.bean.GatherPageBean
import com.garvato.core.IBaseCore
import io.reactivex.Flowable

interface IGatherCore : IBaseCore {

    fun requestGatherDetail(aggregationId: Int): Flowable<GatherPageBean>

    val aggregationId: Int

}
