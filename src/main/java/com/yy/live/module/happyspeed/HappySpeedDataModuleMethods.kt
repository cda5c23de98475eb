/*
 * Exposes four named handlers that a web page can call through IApiModule: turntable entry info,
 * turntable lottery, a gift-panel opener and a gift-list query. Each handler parses its JSON
 * string parameter, does its work and answers through the JS callback with a single-quoted JSON
 * string. Its return value is either empty or a small code object. The turntable handlers run a
 * core request on the main thread and wrap the Base64-encoded response in a Result. If parsing
 * fails, they log the error and return an empty string without calling back.
 */
package com.yy.live.module.happyspeed

import android.content.Context

import com.google.gson.JsonObject
import com.yy.live.module.happyspeed.event.HappySpeed_OnHideComponent_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs
import com.yy.mobile.ui.turntableV3.ITurnTableV3Core
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.config.GiftConfigParserNew

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.regex.Pattern

import org.json.JSONObject

object HappySpeedDataModuleMethods {
    private const val TAG = "HappySpeedDataModuleMethods"
    /**
     * A new LinkedHashMap is built on each read, keyed by each method's own name, so registration
     * order is kept and callers never share one map.
     */
    val apiMethods: Map<String, IApiModule.IApiMethod>
        get() {
            val apiMethods: MutableMap<String, IApiModule.IApiMethod> =
                LinkedHashMap()
            apiMethods[getLuckCarEntryMethod.methodName()] =
                getLuckCarEntryMethod
            apiMethods[doLuckCarLotteryMethod.methodName()] =
                doLuckCarLotteryMethod
            apiMethods[openGiftPackageMethod.methodName()] =
                openGiftPackageMethod
            apiMethods[getGiftListMethod.methodName()] = getGiftListMethod
            return apiMethods
        }

    /**
     * Handler for getLuckCarEntry: param must hold JSON, and its optional extend object becomes a
     * string map for the core request.
     */
    val getLuckCarEntryMethod: IApiModule.IApiMethod =
        object : IApiModule.IApiMethod {
            override fun methodName(): String {
                return "getLuckCarEntry"
            }

            override fun invoke(
                param: String?,
                callback: IApiModule.IJSCallback?,
                activity: Context?
            ): String {
                try {
                    MLog.infoTagged(
                        "DataModuleMethods",
                        "->invoke getLuckCarEntry params=%s",
                        param
                    )
                    // Input that is not valid JSON throws here and falls to the catch below, which
                    // returns an empty string without calling back.
                    val jsonObject = JSONObject(param)
                    // A missing extend defaults to an empty object, which gives an empty map.
                    var extend = jsonObject.optString("extend", "{}")
                    val json = JSONObject(extend)
                    val core =
                        CoreFactory.getCore(ITurnTableV3Core::class.java)
                    val map: MutableMap<String, String> =
                        LinkedHashMap()
                    // Each value is turned into text with toString, so numbers or nested objects
                    // reach the core as their JSON text; for example {"a":1} maps a to "1".
                    json.keys().forEach {
                        map.put(it, json.opt(it).toString())
                    }
                    // Results are observed on the main thread, which is where the callback into
                    // the page is made.
                    val flow =
                        core.getEntryInfo(map)
                            .observeOn(AndroidSchedulers.mainThread())
                    // On success the callback gets a Result whose code is data.result as an Int
                    // and whose data is the Base64 of the full response JSON.
                    flow.subscribe({ data ->
                        var retStr =
                            JsonParser.toJson(data)

                        // the response JSON is handed to the page Base64-encoded
                        retStr = String(
                            Base64Utils.encode(
                                retStr.toByteArray(),
                                Base64Utils.NO_WRAP
                            ),
                            Charsets.UTF_8
                        )

                        val result = JsonParser.toJson(
                            Result(
                                data.result.toInt(),
                                data = retStr
                            )
                        )
                        // The JSON is wrapped in single quotes before being handed to the
                        // callback.
                        callback?.invokeCallback("'$result'")
                    }, {
                        // Any stream error answers the page with code -1 and empty data.
                        MLog.info(
                            "DataModuleMethods",
                            "[getLuckCarEntry][throwable=$it]"
                        )
                        val errResult = JsonParser.toJson(Result(-1, data = ""))
                        callback?.invokeCallback("'$errResult'")
                    })
                    // The immediate return is empty; the real answer arrives later through the
                    // callback.
                    return ""
                } catch (e: Exception) {
                    MLog.error(
                        "DataModuleMethods",
                        "[WebInterface].[DataModuleMethods].[getLuckCarEntry] error=${e.message}"
                    )
                    return ""
                }
            }
        }

    /**
     * Handler for doLuckCarLottery: reads lottery_type (default 0), random_key and
     * turn_table_cfg_ver (default empty), and builds an extend map the same way as
     * getLuckCarEntry.
     */
    val doLuckCarLotteryMethod: IApiModule.IApiMethod =
        object : IApiModule.IApiMethod {
            override fun methodName(): String {
                return "doLuckCarLottery"
            }

            override fun invoke(
                param: String?,
                callback: IApiModule.IJSCallback?,
                activity: Context?
            ): String {
                try {
                    MLog.infoTagged(
                        "DataModuleMethods",
                        "->invoke doLuckCarLottery params=%s",
                        param
                    )
                    val json = JSONObject(param)
                    val type =
                        json.optInt("lottery_type", 0)
                    val randomKeyId =
                        json.optString("random_key", "")
                    val turnTableCfgVer =
                        json.optString("turn_table_cfg_ver", "")
                    val extend = json.optString("extend", "{}")
                    val extendJson = JSONObject(extend)
                    val core =
                        CoreFactory.getCore(ITurnTableV3Core::class.java)
                    val map: MutableMap<String, String> =
                        LinkedHashMap()
                    extendJson.keys().forEach {
                        map.put(it, extendJson.opt(it).toString())
                    }
                    // The arguments go in a different order from the JSON fields: the config
                    // version comes before the random key.
                    val flow =
                        core.doLottery(
                            type,
                            turnTableCfgVer,
                            randomKeyId,
                            map
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                    flow.subscribe({ data ->
                        var retStr =
                            JsonParser.toJson(data)
                        // the response JSON is handed to the page Base64-encoded
                        retStr = String(
                            Base64Utils.encode(
                                retStr.toByteArray(),
                                Base64Utils.NO_WRAP
                            ),
                            Charsets.UTF_8
                        )

                        // Success and error replies have the same shape as in getLuckCarEntry.
                        val result = JsonParser.toJson(
                            Result(
                                data.result.toInt(),
                                data = retStr
                            )
                        )
                        callback?.invokeCallback("'$result'")
                    }, {
                        MLog.info(
                            "DataModuleMethods",
                            "[getLuckCarEntry][throwable=$it]"
                        )
                        val errResult = JsonParser.toJson(Result(-1, data = ""))
                        callback?.invokeCallback("'$errResult'")
                    })
                    return ""
                } catch (e: Exception) {
                    MLog.error(
                        "DataModuleMethods",
                        "[WebInterface].[DataModuleMethods].[doLuckCarLottery] error=${e.message}"
                    )
                    return ""
                }
            }
        }

    /**
     * Handler for openGiftPackage: hides the component, asks the gift panel to open, then reports
     * whether the request carried a gift id.
     */
    val openGiftPackageMethod: IApiModule.IApiMethod =
        object : IApiModule.IApiMethod {
            override fun methodName(): String {
                return "openGiftPackage"
            }

            override fun invoke(
                param: String?,
                callback: IApiModule.IJSCallback?,
                activity: Context?
            ): String {
                try {
                    MLog.infoTagged(
                        "DataModuleMethods",
                        "->invoke openGiftPackage params=%s",
                        param
                    )
                    val json = JSONObject(param)
                    val giftId: Int = json.optInt("giftId", 0)
                    val giftCount = json.optLong("giftCount", 0)
                    val showSendTips: Boolean =
                        json.optBoolean("showSendTips", false)
                    val tipsContent =
                        json.optString("sendTipsContent", "")
                    // The tip display time defaults to 5 when the field is absent.
                    val tipsShowTime =
                        json.optInt("sendTipsShowTime", 5)
                    var loadBagFirst =
                        json.optBoolean("loadBagFirst", false)

                    val event =
                        ShowGiftCompoentEventArgs(loadBagFirst)
                    // Both values must be positive for anything to happen; zero, negative or
                    // missing fields skip both posts.
                    if (giftId > 0 && giftCount > 0) {
                        // The hide event is posted before the gift event, so the controller is
                        // asked to close the web component first.
                        RxBus.getDefault().post(HappySpeed_OnHideComponent_EventArgs())
                        // Event fields carry other names: the gift id goes into componentType, the
                        // count into giftId, showSendTips into fromLocal and the tip text into
                        // title.
                        event.componentType = giftId
                        event.giftId = giftCount
                        event.fromLocal = showSendTips
                        event.duration = tipsShowTime
                        event.title = tipsContent
                        RxBus.getDefault().post(event)
                    }

                    val retJson = JSONObject()
                    // The code depends only on giftId, so giftId 5 with giftCount 0 answers 0 even
                    // though nothing was posted.
                    retJson.put("code", if (giftId > 0) 0 else 1)
                    retJson.put("err_msg", "")
                    val ret = retJson.toString()
                    callback?.invokeCallback("'$ret'")
                    return ""
                } catch (e: Exception) {
                    MLog.error(
                        "DataModuleMethods",
                        "[WebInterface].[DataModuleMethods].[openGiftPackage] error=${e.message}"
                    )
                    return ""
                }
            }
        }

    /**
     * Handler for getGiftList: filters the paid gift configuration by categoryId and sends the
     * matches to the page.
     */
    val getGiftListMethod: IApiModule.IApiMethod =
        object : IApiModule.IApiMethod {
            override fun methodName(): String {
                return "getGiftList"
            }

            override fun invoke(
                param: String?,
                callback: IApiModule.IJSCallback?,
                activity: Context?
            ): String {
                try {
                    MLog.infoTagged(
                        TAG,
                        "->invoke getGiftList params=%s",
                        param
                    )
                    val jsonObject = JSONObject(param)
                    // A missing categoryId defaults to -1; that value, like any negative one,
                    // skips the work and sends no callback, yet the handler still returns code 0.
                    val categoryId: Int =
                        jsonObject.optInt("categoryId", -1)
                    if (categoryId >= 0) {
                        // Without a callback the list is not built at all.
                        callback?.let {
                            val result: MutableList<JsonObject> =
                                ArrayList<JsonObject>()
                            val api =
                                GiftConfigParserNew.getInstance()
                            val nativeGiftList: List<GiftConfigParser.PaidGiftConfigItem>? =
                                api.allPaidGifts
                            // A null gift list throws here, which ends in the catch and a code -1
                            // return.
                            MLog.info(TAG, "nativeGiftList size:" + nativeGiftList!!.size)
                            // Newlines, carriage returns and tabs are stripped from descriptions,
                            // so a two-line description becomes one line with the break removed.
                            val pattern = Pattern.compile("[\n\r\t]")
                            for (gift in nativeGiftList) {
                                // categoryId 0 selects every gift
                                if (categoryId == 0 || gift.categoryId == categoryId) {
                                    val json = JsonObject()
                                    // The gift's type is exposed to the page as giftId.
                                    json.addProperty("giftId", gift.type)
                                    json.addProperty("giftName", gift.name)
                                    json.addProperty("iconPath", gift.iconPath)
                                    json.addProperty("price", gift.price)
                                    val description: String =
                                        pattern.matcher(gift.description).replaceAll("")
                                    json.addProperty("description", description)
                                    result.add(json)
                                }
                            }
                            MLog.info(TAG, "result size:" + result.size)
                            // The matches are wrapped in ResultData's data field before being
                            // serialised.
                            val resultData = ResultData()
                            resultData.data = result
                            val data = JsonParser.toJson(resultData)
                            callback.invokeCallback("'$data'")
                        }
                    }
                } catch (e: Exception) {
                    MLog.error(
                        TAG,
                        "[WebInterface].[getGiftList] error=$e"
                    )
                    return JSONObject().put("code", -1).toString()
                }
                // Code 0 is returned whenever no exception occurs, whether or not a callback was
                // made.
                return JSONObject().put("code", 0).toString()
            }
        }

    /**
     * Serialised by JsonParser, so code, err_msg and data are the field names behind the reply;
     * every construction here leaves err_msg empty.
     */
    @DontProguardClass
    private class Result(val code: Int,
                 val err_msg: String = "",
                 val data: Any
    )
}
