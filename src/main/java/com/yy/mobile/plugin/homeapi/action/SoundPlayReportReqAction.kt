package com.yy.mobile.plugin.homeapi.action

import com.yy.mobile.model.ReqAction
import io.reactivex.Flowable

/**
 * 上报有声电台播放
 */
class SoundPlayReportReqAction(val uid: Long, val url: String) : ReqAction<Flowable<Boolean>>
