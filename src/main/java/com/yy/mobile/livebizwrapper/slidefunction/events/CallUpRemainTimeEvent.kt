package com.yy.mobile.livebizwrapper.slidefunction.events

/**
 * 召回码剩余时间事件
 *
 * @property remainTime 剩余时间
 * @property callUpTotalRemainTime 召回码全部剩余时间
 */
data class CallUpRemainTimeEvent(val remainTime: Long, val callUpTotalRemainTime: Long)
