/*
 * Builds a cached set of login, device, location, app-version and channel parameters and returns
 * it as JSON to the "data.getCommonParam" JS method. The JSON is also passed to an optional JS
 * callback. getCommonParam first calls initCommonParam to fill the cache, then sets the channel
 * ids and serializes the result. The CommonParam object is built only on the first call, so its
 * val fields keep their first values. After that, each call updates only uid, sid and ssid.
 */
package com.yy.mobile.webviewbiz.method.data

import android.os.Build
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.main.webview.IWebViewClientDiversity
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.IdentifyIdUtils
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.channel.ChannelState
import com.garvato.core.foundation.ILocationCore
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.utils.CommonParamUtil

class GetCommonParam {
    companion object {
        const val TAG = "GetCommonParam"
        const val DESCRIPTION = "获取通用参数"
    }

    /**
     * Common parameters
     */
    @DontProguardClass
    private data class CommonParam(
        /**
         * 登录用户的 uid，未登录时为 "0"
         */
        var uid: String = "",
        val bduid: String = "",
        /**
         * Hiido 统计的设备标识
         */
        val hdid: String = "",
        /**
         * IMEI
         */
        val y0: String = "",
        /**
         * MAC
         */
        val y1: String = "",
        /**
         * 国家
         */
        val y2: String = "",
        /**
         * 省份
         */
        val y3: String = "",
        /**
         * 城市
         */
        val y4: String = "",
        /**
         * 经度
         */
        val y5: String = "",
        /**
         * 纬度
         */
        val y6: String = "",
        /**
         * 手机型号
         */
        val y11: String = "",
        /**
         * 客户端系统
         */
        val y12: String = "",
        /**
         * Oaid
         */
        val y19: String = "",
        /**
         * AndroidId
         */
        val y20: String = "",
        /**
         * 手机操作系统版本
         */
        val osVersion: String = "",
        /**
         * YY客户端版本
         */
        val yyVersion: String = "",
        /**
         * 渠道号
         */
        val channel: String = "",
        /**
         * CUid
         */
        val cuid: String = "",
        /**
         * Zid
         */
        val zid: String = "",
        /**
         * SID top
         */
        var sid: String? = null,
        /**
         * SSID sub
         */
        var ssid: String? = null
    )

    /**
     * Stays null until the first initCommonParam call, then is reused. Only uid, sid and ssid are
     * vars, so they are the only fields later calls can change.
     */
    private var commonParam: CommonParam? = null

    @JsMethod(
        description = DESCRIPTION,
        module = "data",
        methodName = "getCommonParam"
    )
    fun getCommonParam(
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String {
        MLog.info(TAG, "getCommonParam start")
        // This must run before the channel ids are set. While commonParam is null, the safe calls
        // below do nothing, so on a first call the sid and ssid would be lost.
        initCommonParam()
        //setChannelParam
        when (YYStore.INSTANCE.state.getChannelState()) {
            // When the channel core or its current info is missing, the safe calls still leave sid
            // and ssid set to null.
            ChannelState.In_Channel -> {
                val channelInfo =
                    CoreFactory.getCore(IChannelLinkCore::class.java)?.currentChannelInfo
                commonParam?.sid = channelInfo?.topSid?.toString()
                commonParam?.ssid = channelInfo?.subSid?.toString()
            }
            else -> {
                // These are cleared on purpose because the object is reused. Without this, a call
                // made after leaving a channel would still report the ids from an earlier call.
                commonParam?.sid = null
                commonParam?.ssid = null
            }
        }
        val json = JsonParser.toJson(commonParam)
        MLog.info(TAG, "getCommonParam json = $json")
        // The JSON is wrapped in single quotes before it goes to the callback, but the return
        // value is the bare JSON.
        callback?.invokeCallback("'$json'")
        return json
    }

    private fun initCommonParam() {
        val locationCore = CoreFactory.getCore(ILocationCore::class.java)
        val lastLocation = locationCore?.lastLocation
        val webViewClient = CoreFactory.getCore(IWebViewClientDiversity::class.java)
        // A logged-out user gets "0". The next line refreshes uid on the cached object so later
        // calls follow login changes. On the first call that line does nothing, and the
        // constructor takes this value instead.
        val y0 = if (LoginUtilHomeApi.isLoggedIn()) LoginUtilHomeApi.getValidUid().toString() else "0"
        commonParam?.uid = y0
        if (commonParam == null) {
            // The fallback id and every other field below are read only once, when the cache is
            // first built.
            val bduid = webViewClient?.getFallbackId() ?: ""

            // A missing last location gives empty strings. Coordinates are turned into strings
            // before encoding, so a longitude of 121.5 becomes "121.5". osVersion, yyVersion and
            // channel skip encodeParam, so they are stored as returned.
            commonParam = CommonParam(
                uid = y0,
                bduid = bduid,
                hdid = getHdid4(),
                y0 = encodeParam(TelephonyUtils.getImei(BasicConfig.getInstance().appContext)),
                y1 = encodeParam(NetworkUtils.getMacAddress(BasicConfig.getInstance().appContext)),
                y2 = encodeParam(lastLocation?.country ?: ""),
                y3 = encodeParam(lastLocation?.province ?: ""),
                y4 = encodeParam(lastLocation?.city ?: ""),
                y5 = encodeParam(lastLocation?.longitude?.toString() ?: ""),
                y6 = encodeParam(lastLocation?.latitude?.toString() ?: ""),
                y11 = encodeParam(CommonParamUtil.getModel()),
                y12 = encodeParam("android"),
                y19 = encodeParam(IdentifyIdUtils.getOaid()),
                y20 = encodeParam(IdentifyIdUtils.getAndroidId()),
                osVersion = Build.VERSION.RELEASE,
                yyVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionString,
                channel = AppMetaDataUtil.getChannelId(BasicConfig.getInstance().appContext),
                cuid = webViewClient?.getCUid() ?: "",
                zid = webViewClient?.getZid() ?: ""
            )
        }
    }

    /**
     * Any Throwable from the statistic core is logged and replaced with "". A failing hdid lookup
     * therefore does not stop the parameters from being built.
     */
    private fun getHdid4(): String {
        return try {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.getHdid() ?: ""
        } catch (error: Throwable) {
            MLog.errorWithThrowableTag(TAG, " getHdid error:", error)
            ""
        }
    }

    /**
     * Every y-prefixed field goes through this single wrapper around CommonParamUtil.encodeValue,
     * so one change here affects all of them.
     */
    private fun encodeParam(value: String) : String {
        return CommonParamUtil.encodeValue(value)
    }
}
