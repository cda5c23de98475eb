/*
 * Bridges JS calls to CommodityDataManager: setters strip one pair of surrounding quotes before
 * storing, and getters wrap the stored text in a ResultData JSON, quoted for JS. It also forwards
 * the init and destroy lifecycle and exposes the goods count.
 */
package com.yy.mobile.livebasebiz.shopping

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebasebiz.ICommodityDataMethodDiversity
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

class UnionCommodityDataMethodImpl : ICommodityDataMethodDiversity, DartsTransfer() {

    /**
     * Stores into the coupon list, which getCommodityDetail returns and postCommodityData uploads
     * as coupons.
     */
    override fun setCommodityId(goodsList: String) {
        val converGoodsList = trimQuotes(goodsList)
        CommodityDataManager.setCouponList(converGoodsList)
    }

    /**
     * With a null callback nothing is delivered, yet the payload is still logged.
     */
    override fun getCommodityList(jsCallback: IApiModule.IJSCallback?) {
        val goodInfo =
            wrapAsJsString(CommodityDataManager.getGoodsList())

        jsCallback?.invokeCallback(goodInfo)
        MLog.info(logTag, "callback data $goodInfo")
    }

    override fun addCommodity(goodsList: String) {
        val converGoodsList = trimQuotes(goodsList)
        CommodityDataManager.setGoodsList(converGoodsList)
    }

    override fun getCommodityDetail(jsCallback: IApiModule.IJSCallback?) {
        val commodityInfo =
            wrapAsJsString(CommodityDataManager.getCouponList())
        jsCallback?.invokeCallback(commodityInfo)
        MLog.info(logTag, "callback data $commodityInfo")
    }

    override fun onInit() {
        CommodityDataManager.postCommodityData()
    }

    override fun onDestroy() {
        CommodityDataManager.onDestroy()
    }

    override fun parseCommodityCount(): Int {
        return CommodityDataManager.goodsCount
    }

    /**
     * 去掉首尾的双引号（仅当两端都有引号且中间有内容时）
     */
    private fun trimQuotes(text: String): String {
        // Example: "[1]" in quotes becomes [1]; a bare "" (length 2) is returned unchanged.
        if (text.startsWith("\"") && text.endsWith("\"") && text.length > 2) {
            return text.substring(1, text.length - 1)
        }
        return text
    }

    private fun wrapAsJsString(data: String): String {
        val resultData = ResultData()
        resultData.data = data
        // The ResultData JSON goes inside single quotes, so the JS side receives it as a string
        // literal.
        return "'${JsonParser.toJson(resultData)}'"
    }

}
