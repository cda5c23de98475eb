/*
 * Live shopping core in which every override only calls the ILiveShoppingCore default body,
 * covering lifecycle, updates, Rx and Flow observers and suspend fetches. Every stream and result
 * therefore comes from the interface, and this class keeps no state of its own.
 */
package com.yy.mobile.defaultimpl

import com.yy.ent.mobile.commerce.domain.pb.nano.BDEntLiveShopping
import com.yy.ent.mobile.commerce.domain.pb.nano.LiveShopping
import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore
import com.yy.mobile.sdkwrapper.shopping.TaskState
import com.yy.mobile.sdkwrapper.shopping.bean.CouponTaskData
import com.yy.mobile.sdkwrapper.shopping.bean.EntranceData
import com.yy.mobile.sdkwrapper.shopping.bean.GoodsExplainData
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray

class DefaultLiveShoppingCoreImpl : ILiveShoppingCore {
    /**
     * start, stop, release and onLeave all forward to the interface defaults, so their order rules
     * are the interface's.
     */
    override fun start() {
        super.start()
    }

    override fun stop() {
        super.stop()
    }

    override fun release() {
        super.release()
    }

    override fun onLeave() {
        super.onLeave()
    }

    /**
     * Both JSON arrays are passed on unchanged to the default body.
     */
    override fun updateGoodsAndCoupons(goodsList: JSONArray, couponList: JSONArray) {
        super.updateGoodsAndCoupons(goodsList, couponList)
    }

    /**
     * This observer and the next four return the Flowable that the interface default supplies for
     * each LiveShopping message type.
     */
    override fun observeGoToBuy(): Flowable<LiveShopping.GoToBuyMsgBroadcast> {
        return super.observeGoToBuy()
    }

    override fun observeCouponRelease(): Flowable<LiveShopping.CouponReleaseMsg> {
        return super.observeCouponRelease()
    }

    override fun observeRoomIdGenerate(): Flowable<LiveShopping.RoomIdGenerateUnicast> {
        return super.observeRoomIdGenerate()
    }

    override fun observeExplainCard(): Flowable<LiveShopping.ExplainCardBroadcast> {
        return super.observeExplainCard()
    }

    override fun observeExplainCardCancel(): Flowable<LiveShopping.ExplainCardCancelBroadcast> {
        return super.observeExplainCardCancel()
    }

    override fun observeRoomGoodsChange(): Flowable<LiveShopping.RoomGoodsChangeBroadcast> {
        return super.observeRoomGoodsChange()
    }

    /**
     * This is the only Bd observer exposed as a coroutine Flow rather than a Flowable; the stream
     * still comes from the interface default.
     */
    override fun observeBdGoToBuyMsgFlow(): Flow<BDEntLiveShopping.BDEntGoToBuyMsgBroadcast> {
        return super.observeBdGoToBuyMsgFlow()
    }

    /**
     * The remaining Bd observers return Flowables of BDEntLiveShopping messages, taken from the
     * interface defaults.
     */
    override fun observeBdExplainCard(): Flowable<BDEntLiveShopping.BDEntExplainCardBroadcast> {
        return super.observeBdExplainCard()
    }

    override fun observeBdExplainCardCancel(): Flowable<BDEntLiveShopping.BDEntExplainCardCancelBroadcast> {
        return super.observeBdExplainCardCancel()
    }

    override fun observeBdRoomGoodsChange(): Flowable<BDEntLiveShopping.BDEntRoomGoodsChangeBroadcast> {
        return super.observeBdRoomGoodsChange()
    }

    override fun observeBdCouponRelease(): Flowable<BDEntLiveShopping.BDEntCouponRelease> {
        return super.observeBdCouponRelease()
    }

    override fun observeBdRoomIdGenerate(): Flowable<BDEntLiveShopping.BDEntRoomIdGenerate> {
        return super.observeBdRoomIdGenerate()
    }

    /**
     * The task id, position and state are passed on unchanged.
     */
    override fun updateTaskState(taskId: Int, position: Int, state: TaskState) {
        super.updateTaskState(taskId, position, state)
    }

    /**
     * The suspend fetches delegate to the defaults. The entrance and goods-explain results may be
     * null, as their types allow, while the coupon tasks come back as a non-null list.
     */
    override suspend fun fetchEntrance(isTriggerByLvb: Boolean): EntranceData? {
        return super.fetchEntrance(isTriggerByLvb)
    }

    override suspend fun fetchCouponTasks(): List<CouponTaskData> {
        return super.fetchCouponTasks()
    }

    override suspend fun fetchGoodsExplain(): GoodsExplainData? {
        return super.fetchGoodsExplain()
    }

}
