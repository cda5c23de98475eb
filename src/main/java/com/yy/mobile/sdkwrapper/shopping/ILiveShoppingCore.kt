/*
 * Declares live-shopping operations where every method has a default body that does nothing or
 * returns an empty result, so an implementation overrides only what it supports. The lifecycle
 * hooks start, stop, release and onLeave have empty defaults, and the three suspend fetch methods
 * return null or an empty list. The observe methods expose broadcasts as RxJava Flowables in
 * LiveShopping and BDEntLiveShopping pairs, except the last, which is a coroutine Flow. Callers
 * must therefore handle null results, empty lists and streams that complete without items.
 */
package com.yy.mobile.sdkwrapper.shopping

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.ent.mobile.commerce.domain.pb.nano.BDEntLiveShopping
import com.yy.ent.mobile.commerce.domain.pb.nano.LiveShopping
import com.yy.mobile.sdkwrapper.shopping.bean.CouponTaskData
import com.yy.mobile.sdkwrapper.shopping.bean.EntranceData
import com.yy.mobile.sdkwrapper.shopping.bean.GoodsExplainData

import io.reactivex.Flowable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

import org.json.JSONArray

@FlavorDiffApi
interface ILiveShoppingCore {

    fun start() {
    }

    fun stop() {

    }

    fun release() {
    }

    /**
     * 购物入口数据。
     */
    suspend fun fetchEntrance(useCache: Boolean): EntranceData? {
        // By default callers get null whatever useCache is, so a missing entrance must be treated
        // as no data.
        return null
    }

    /**
     * 购物任务。
     */
    suspend fun fetchCouponTasks(): List<CouponTaskData> {
        // The default is an empty list, so iterating callers simply see no tasks.
        return emptyList()
    }

    suspend fun fetchGoodsExplain(): GoodsExplainData? {
        return null
    }

    /**
     * The default ignores its arguments; TaskState values map to ints, START to 1 and COMPLETE to
     * 2.
     */
    fun updateTaskState(taskId: Int, couponTaskId: Int, state: TaskState) {
    }

    /**
     * The default discards both JSONArray arguments without reading them.
     */
    fun updateGoodsAndCoupons(goodsList: JSONArray, couponList: JSONArray) {
    }

    fun onLeave() {
    }

    /**
     * Flowable.empty completes at once without emitting, so a subscriber to a stream that is not
     * overridden gets only onComplete.
     */
    fun observeRoomIdGenerate(): Flowable<LiveShopping.RoomIdGenerateUnicast> {
        return Flowable.empty()
    }

    fun observeBdRoomIdGenerate(): Flowable<BDEntLiveShopping.BDEntRoomIdGenerate> {
        return Flowable.empty()
    }

    fun observeExplainCard(): Flowable<LiveShopping.ExplainCardBroadcast> {
        return Flowable.empty()
    }

    fun observeBdExplainCard(): Flowable<BDEntLiveShopping.BDEntExplainCardBroadcast> {
        return Flowable.empty()
    }

    fun observeExplainCardCancel(): Flowable<LiveShopping.ExplainCardCancelBroadcast> {
        return Flowable.empty()
    }

    fun observeBdExplainCardCancel(): Flowable<BDEntLiveShopping.BDEntExplainCardCancelBroadcast> {
        return Flowable.empty()
    }

    fun observeCouponRelease(): Flowable<LiveShopping.CouponReleaseMsg> {
        return Flowable.empty()
    }

    fun observeBdCouponRelease(): Flowable<BDEntLiveShopping.BDEntCouponRelease> {
        return Flowable.empty()
    }

    fun observeRoomGoodsChange(): Flowable<LiveShopping.RoomGoodsChangeBroadcast> {
        return Flowable.empty()
    }

    fun observeBdRoomGoodsChange(): Flowable<BDEntLiveShopping.BDEntRoomGoodsChangeBroadcast> {
        return Flowable.empty()
    }

    fun observeGoToBuy(): Flowable<LiveShopping.GoToBuyMsgBroadcast> {
        return Flowable.empty()
    }

    /**
     * Unlike its siblings this returns a kotlinx Flow; emptyFlow ends collection at once with no
     * values.
     */
    fun observeBdGoToBuyMsgFlow(): Flow<BDEntLiveShopping.BDEntGoToBuyMsgBroadcast> {
        return emptyFlow()
    }
}
