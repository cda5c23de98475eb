package com.yy.mobile.basemedia.basemediadeversityapi.api

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IUnionChannelReportCore {

  /**
   * Codes are not contiguous (1, 2, 6, 10); pass these constants, never raw numbers.
   */
  companion object {
    const val EVENT_CHANNEL_JOINED = 1
    const val EVENT_CHANNEL_LEFT = 2

    // For LiveStatus
    const val EVENT_STREAM_START = 6
    const val EVENT_STREAM_STOP = 10
  }

  /**
   * notify event
   * @param event 对应的Event
   * @param data 直接传进来准备好的String，不指定格式类型要求。如果只有event没有data，默认为null就好。
   */
  fun notifyEvent(event: Int, data: String?)

  /**
   * 离开频道，默认不做处理
   */
  fun leaveChannel() {}
}
