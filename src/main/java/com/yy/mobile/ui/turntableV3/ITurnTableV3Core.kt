/*
 * Declares the core service for the turntable feature. Its requests for wheel info, lottery draws,
 * entry info and blessing return RxJava Flowables. It also has synchronous getters for the cached
 * wheel and lottery results, the running and eligibility state, and tips and error text, plus
 * formatting for coupon and gift counts. doLottery is overloaded: one form yields a
 * LotteryResultInfo, the other the raw protocol response.
 */
package com.yy.mobile.ui.turntableV3

import com.garvato.core.IBaseCore
import io.reactivex.Flowable

interface ITurnTableV3Core : IBaseCore {

    /**
     * 获取大转盘信息
     */
    fun getTurnTableInfo(): Flowable<TurnTableInfoV3>

    /**
     * 为主播点亮
     */
    fun doLottery(type: Int, roomId: String, anchorUid: String, country: String): Flowable<LotteryResultInfo>

    /**
     * 抽奖请求
     */
    fun doLottery(sid: Int, ssid: String, cookieId: String, params: Map<String, String>): Flowable<TurnTableV3Protocol.PDoLotteryMobRsp>

    /**
     * 获取cache
     */
    fun getCachedTurnTableInfo(): TurnTableInfoV3?

    /**
     * 是否在抽奖中
     */
    fun isLotteryRunning(): Boolean

    /**
     * 获取tips内容
     */
    fun getTipsText(): String?

    /**
     * 获取错误信息
     */
    fun getErrorMessage(): String

    /**
     * 释放资源
     */
    fun release()

    /**
     * 刷新大转盘信息
     */
    fun refreshTurnTable()

    /**
     * 格式化优惠券
     */
    fun formatCouponNum(couponNum: Long): String

    /**
     * 格式化礼物数量
     */
    fun formatGiftNum(giftNum: Long): String

    /**
     * 获取抽奖的结果
     */
    fun getCachedLotteryResult(): LotteryResultInfo?

    /**
     * 获取抽奖主页信息
     */
    fun getEntryInfo(reportExtras : Map<String, String>): Flowable<TurnTableV3Protocol.PGetEntryInfoMobRsp>

    fun clear()

    /**
     * 主播歌曲祝福请求
     */
    fun heartBless(reportExtras : Map<String, String>): Flowable<HeartBlessResultInfo>

    /**
     * 是否有抽奖资格
     */
    fun isLotteryEnabled() : Boolean
}
