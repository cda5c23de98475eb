/*
 * Holds the goods and coupon lists as raw JSON text, set by the JS bridge. It uploads trimmed
 * copies of them each time the shopping core reports a new room id. postCommodityData replaces any
 * earlier room-id subscription. It reads both lists when each event arrives, so setters called
 * after it still take effect. onDestroy resets both lists to "[]" and ends the subscription.
 */
package com.yy.mobile.livebasebiz.shopping

import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject

object CommodityDataManager {

    const val TAG = "CommodityDataMethod"

    /**
     * Sentinel for "no data". postCommodityData compares against it by exact string equality.
     */
    const val EMPTY_JSON_ARRAY = "[]"

    /**
     * 商品组件列表
     */
    private var goodsList: String = EMPTY_JSON_ARRAY

    /**
     * 优惠券组件列表
     */
    private var couponList: String = EMPTY_JSON_ARRAY

    /**
     * 获取商品数量
     */
    val goodsCount: Int
        get() {
            // Strips every backslash first, so escaped text like [{\"gid\":\"1\"}] parses as
            // [{"gid":"1"}] and gives 1; text that is still not a JSON array throws JSONException
            // to the caller.
            return JSONArray(goodsList.replace("\\", "")).length()
        }


    /**
     * The room-id subscription; at most one is kept, since postCommodityData disposes the previous
     * one before making another.
     */
    private var subscription: Disposable? = null

    fun getGoodsList(): String = goodsList

    fun setGoodsList(goodsList: String) {
        this.goodsList = goodsList
    }

    fun getCouponList(): String = couponList

    fun setCouponList(couponList: String) {
        this.couponList = couponList
    }

    private fun clearData() {
        MLog.info(TAG, "clearData")
        // Same text as EMPTY_JSON_ARRAY, so a later postCommodityData returns early until
        // setGoodsList stores real data.
        goodsList = "[]"
        couponList = "[]"
    }

    fun postCommodityData() {
        try {
            // Disposes before the empty check, so a call with no goods still stops any earlier
            // upload subscription.
            RxUtils.dispose(subscription)
            // Only the exact text "[]" skips binding; coupons alone never start an upload.
            if (goodsList == EMPTY_JSON_ARRAY) {
                MLog.info(TAG, "商品为空，不绑定数据")
                return
            }
            val shoppingCore = CoreFactory.getCore(ILiveShoppingCore::class.java)
            // The lists are read when each room id arrives, not now, so later setter calls are
            // picked up.
            subscription = shoppingCore.observeRoomIdGenerate().subscribe { roomIdGenerateInfo ->
                MLog.info(TAG, "onReceive===RoomIdGenerated info=$roomIdGenerateInfo")
                // Catching here keeps a parse error out of RxJava, where an exception thrown in
                // onNext would end this subscription and stop later room ids.
                try {
                //取出商品有用字段
                val goodsJsonArray = JSONArray(goodsList.replace("\\", ""))
                val uploadGoods = JSONArray()
                for (i in 0 until goodsJsonArray.length()) {
                    // Throws if an element is not a JSON object; the catch above then skips the
                    // whole upload.
                    val goodsJsonObject = goodsJsonArray.getJSONObject(i)
                    val uploadJsonObject = JSONObject()
                    //gid
                    uploadJsonObject.put(
                        "gid",
                        goodsJsonObject.optString("gid", "")
                    )
                    //numId
                    uploadJsonObject.put(
                        "numId",
                        goodsJsonObject.optString("numId", "")
                    )
                    //goodsId
                    uploadJsonObject.put(
                        "goodsId",
                        goodsJsonObject.optString("goodsId", "")
                    )
                    // Missing goods fields become empty strings, so every uploaded entry has all
                    // three keys.
                    uploadGoods.put(uploadJsonObject)
                }
                //取出优惠券有用字段
                val couponJsonArray = JSONArray(couponList.replace("\\", ""))
                val uploadCoupon = JSONArray()
                for (i in 0 until couponJsonArray.length()) {
                    val couponJsonObject = couponJsonArray.getJSONObject(i)
                    val uploadJsonObject = JSONObject()
                    uploadJsonObject.put(
                        "couponId",
                        couponJsonObject.optString("couponId", "")
                    )
                    // taskId and openStatus fall back to -1 when absent or not numeric.
                    uploadJsonObject.put(
                        "taskId",
                        couponJsonObject.optInt("taskId", -1)
                    )
                    uploadJsonObject.put(
                        "openStatus",
                        couponJsonObject.optInt("openStatus", -1)
                    )
                    // opt returns null when ext is absent, and org.json's put with a null value
                    // drops the key, so such coupons carry no ext.
                    uploadJsonObject.put(
                        "ext",
                        couponJsonObject.opt("ext")
                    )
                    uploadCoupon.put(uploadJsonObject)
                }
                // Goods and coupons are always sent together, once per room-id event.
                shoppingCore.updateGoodsAndCoupons(uploadGoods, uploadCoupon)
                } catch (e: Exception) {
                    MLog.error(TAG, "error $e")
                }
            }
        } catch (e: Exception) {
            // Reached if getting the core or subscribing fails; the old subscription is already
            // disposed, so nothing is bound.
            MLog.error(TAG, "error $e")
        }
    }

    /**
     * Clears first, then disposes. Afterwards postCommodityData does nothing until goods are set
     * again.
     */
    fun onDestroy() {
        MLog.info(TAG, "on Destroy")
        clearData()
        RxUtils.dispose(subscription)
    }

}
