/*
 * Implements the live-shopping core: it queries and notifies a live-commerce HTTP backend and
 * exposes push messages as reactive streams. The suspend fetch methods wrap a callback-based GET
 * in suspendCancellableCoroutine and resume with parsed data, or with null or an empty list on
 * failure. The notify and update methods send a GET or a JSON POST and pass no callbacks, so their
 * replies are only logged. Every request carries the common request parameters, a web-token ticket
 * and host headers, and most add channel ids read at the moment the request is built. Observe
 * methods either register a broadcast by message class or subscribe through the plugin service
 * under an id chosen by environment.
 */
package com.yy.mobile.ycloud.unionimpl.shopping

import com.google.gson.reflect.TypeToken
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.ent.mobile.commerce.domain.pb.nano.BDEntLiveShopping
import com.yy.ent.mobile.commerce.domain.pb.nano.LiveShopping
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore
import com.yy.mobile.sdkwrapper.shopping.TaskState
import com.yy.mobile.sdkwrapper.shopping.bean.CouponTaskData
import com.yy.mobile.sdkwrapper.shopping.bean.EntranceData
import com.yy.mobile.sdkwrapper.shopping.bean.GoodsExplainData
import com.yy.mobile.sdkwrapper.shopping.bean.GoodsExplainWrapper
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.udbauth.AuthSDK
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.ICoreManagerBase
import com.garvato.core.ent.pluginSvc.IPluginSvcService
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.resume

class LiveShoppingCoreImpl : AbstractBaseCore(), ILiveShoppingCore {

    /**
     * Resolved once at construction; the BD observe methods subscribe through it.
     */
    private val pluginService = DartsApi.getDartsNullable(IPluginSvcService::class.java)

    /**
     * Captured once, so an environment switch after this core is created does not change hosts or
     * service ids.
     */
    private val isProductEnv = EnvUriSetting.getUriSetting() == EnvUriSetting.Product

    /**
     * A getter, so the host is chosen again on each request from the current template id and sid.
     * In mock mode the fetch methods bypass it for a fixed mock host, while the notify and update
     * calls always use it.
     */
    private val baseUrl get() = if (isProductEnv) {
        if (MinLibChannelConst.isInRangeOrKnown(MinLibBridgeCore.getTemplateId(), AthChannel.getSid())) "https://api.partner.example/liveCommerce"
        else "https://live-commerce.vendor.example"
    } else {
        if (MinLibChannelConst.isInRangeOrKnown(MinLibBridgeCore.getTemplateId(), AthChannel.getSid())) "https://api-test.partner.example/liveCommerce"
        else "https://test-live-commerce.vendor.example"
    }

    /**
     * Mock mode is a local preference flag that is false unless set; only the three fetch methods
     * consult it.
     */
    private fun isMockEnabled() = CommonPref.getInstance().getBoolean("live_shopping_mock", false)

    /**
     * Service id handed to the plugin service for the BD subscriptions, switched by the same
     * environment flag as the base URL.
     */
    private fun getDartsAppId() = if(isProductEnv) PRODUCT_SERVICE_ID else TEST_SERVICE_ID

    private fun getChannelLinkCore() = ICoreManagerBase.getChannelLinkCore()

    /**
     * Each param getter yields a fresh name-to-value pair at access time, so a request carries the
     * channel ids current when it is built.
     */
    private val buildSidParam get() = "sid" to AthChannel.getSid().toString()

    private val buildSsidParam get() = "ssid" to AthChannel.getSsid().toString()

    /**
     * With no channel link core, the template id becomes the literal text "null" rather than an
     * empty value.
     */
    private val buildTemplateIdParam get() = "templateId" to (getChannelLinkCore()?.templateId).toString()

    /**
     * Falls back to "0" when there is no channel link core or no top-mic id.
     */
    private val buildAidParam get() = "aid" to (getChannelLinkCore()?.currentTopMicId ?: 0L).toString()

    /**
     * Adds anonymousUid only when a login core exists and reports SMS login. Otherwise the map is
     * returned unchanged, which keeps chained construction working.
     */
    private fun MutableMap<String, String>.addAnonymousUid() = apply {
        fun getLoginCore() = CoreFactory.getCore(ILoginCore::class.java)
        getLoginCore()?.takeIf { it.isSmsLogin }?.let { put("anonymousUid", it.anoymousUid.toString()) }
    }

    /**
     * 查询是否为带货直播间
     */
    override suspend fun fetchEntrance(isAnchor: Boolean): EntranceData? {

        fun getUrl() = if (isMockEnabled()) {
            if(isAnchor) "https://mock.vendor.example/mock/http/live-commerce-app$CHECK_ANCHOR_PATH"
            else "https://mock.vendor.example/mock/http/live-commerce-app$CHECK_CHANNEL_PATH"
        } else {
            "$baseUrl${if (isAnchor) CHECK_ANCHOR_PATH else CHECK_CHANNEL_PATH}"
        }

        // Anchor checks send only the common parameters and ticket; viewer checks also send sid,
        // ssid, aid and templateId.
        fun getParams(): Map<String, String> = if (isAnchor) emptyMap() else mapOf(buildSidParam, buildSsidParam, buildAidParam, buildTemplateIdParam)

        // Suspends until one of the two callbacks resumes the continuation. A network error and a
        // body that fails to parse both end in null.
        return suspendCancellableCoroutine { c ->
            sendRequest(getUrl(), getParams(),
                    onSuccess = {
                        val t = object : TypeToken<BaseNetData<EntranceData>>() {}.type
                        val data = runCatching { BaseNetDataUtil.getGson().fromJson<BaseNetData<EntranceData>>(it, t)?.data }.getOrNull()
                        c.resume(data)
                    },
                    onError = { c.resume(null) },
                    tag = "queryIsShoppingRoom"
            )
        }
    }

    /**
     * 查询商品联动信息
     */
    override suspend fun fetchGoodsExplain(): GoodsExplainData? {

        // Mock mode swaps the whole host and keeps the same path.
        val url = if (isMockEnabled()) {
            "https://mock.vendor.example/mock/http/live-commerce-app${ROOM_EXPLAIN_GOODS_PATH}"
        } else {
            baseUrl + ROOM_EXPLAIN_GOODS_PATH
        }

        return suspendCancellableCoroutine { continuation ->
            sendRequest(url, mapOf(buildSidParam, buildSsidParam, buildAidParam),
                    onSuccess = {
                        val type = object : TypeToken<BaseNetData<GoodsExplainWrapper?>>() {}.type
                        val response = runCatching { BaseNetDataUtil.getGson().fromJson<BaseNetData<GoodsExplainWrapper>>(it, type) }.getOrNull()
                        val data = if (response?.isSuccess() == true) response?.data?.explainGoods else null
                        continuation.resume(data)
                    },
                    onError = {
                        continuation.resume(null)
                    },
                    tag = "queryGoodsExplainData"
            )
        }
    }

    override suspend fun fetchCouponTasks(): List<CouponTaskData> {

        val url = if (isMockEnabled()) {
            "https://mock.vendor.example/mock/http/live-commerce-app$COUPON_TASK_LIST_PATH"
        } else {
            baseUrl + COUPON_TASK_LIST_PATH
        }

        // Never resumes with null: a non-success envelope, a parse failure and a transport error
        // all become an empty list.
        return suspendCancellableCoroutine { continuation ->
            sendRequest(url, mapOf(buildSidParam, buildSsidParam),
                    onSuccess = {
                        val type = object : TypeToken<BaseNetData<List<CouponTaskData?>?>?>() {}.type
                        val response = runCatching { BaseNetDataUtil.getGson().fromJson<BaseNetData<List<CouponTaskData>>>(it, type) }.getOrNull()
                        val data = if (response?.isSuccess() == true) response?.data else null
                        continuation.resume(data ?: emptyList())
                    },
                    onError = {
                        continuation.resume(emptyList())
                    },
                    tag = "queryCouponListData"
            )
        }
    }

    /**
     * 更新状态信息
     */
    override fun updateTaskState(couponTaskId: Int, taskId: Int, state: TaskState) {

        // Always uses the real base URL, because mock mode does not apply to updates.
        val url = baseUrl + WATCH_STATE_PATH

        // All values are turned into strings before they go into the JSON body, so stateType is
        // sent as text rather than as a JSON number.
        fun getBody() = mutableMapOf(buildSidParam, buildSsidParam, "couponTaskId" to couponTaskId.toString(),
                "taskId" to taskId.toString(), "stateType" to state.type.toString()).addAnonymousUid()

        sendPostRequest(url, getBody(), tag = "notifyCouponTaskState")
    }

    /**
     * 通知优惠券信息变化
     */
    fun notifyCouponInfoChanged() {

        val url = baseUrl + COUPON_STATE_CHANGE_PATH
        // Although built like a body, this map goes through sendRequest and is sent as query
        // parameters on a GET.
        val body = mutableMapOf(buildSidParam, buildSsidParam, buildAidParam).addAnonymousUid()

        sendRequest(url, body, tag = "notifyCouponInfoChanged")
    }

    /**
     * 通知用户去购买信息
     */
    fun notifyUserGoBuy() {

        val url = baseUrl + GO_BUY_MSG_PATH
        val body = mapOf(buildSidParam, buildSsidParam)

        sendRequest(url, body, tag = "notifyUserGoBuy")
    }

    /**
     * 更新商品与优惠券绑定信息
     */
    override fun updateGoodsAndCoupons(goodsList: JSONArray, couponList: JSONArray) {

        val url = baseUrl + BIND_GOODS_AND_COUPON_PATH
        // Here sid and ssid are put as raw values rather than strings, and the two arrays nest as
        // JSON arrays inside the posted object.
        val body = mapOf("sid" to AthChannel.getSid(), "ssid" to AthChannel.getSsid(),
                "goodsList" to goodsList, "couponList" to couponList)

        sendPostRequest(url, body, tag = "bindGoodsAndCoupon")
    }

    /**
     * The six observe methods for LiveShopping messages pass the message class to
     * registerBroadcast, and that class selects the stream.
     */
    override fun observeExplainCard(): Flowable<LiveShopping.ExplainCardBroadcast> =
            registerBroadcast(LiveShopping.ExplainCardBroadcast::class.java)

    override fun observeExplainCardCancel(): Flowable<LiveShopping.ExplainCardCancelBroadcast> =
            registerBroadcast(LiveShopping.ExplainCardCancelBroadcast::class.java)

    override fun observeRoomGoodsChange(): Flowable<LiveShopping.RoomGoodsChangeBroadcast> =
            registerBroadcast(LiveShopping.RoomGoodsChangeBroadcast::class.java)

    override fun observeGoToBuy(): Flowable<LiveShopping.GoToBuyMsgBroadcast> =
            registerBroadcast(LiveShopping.GoToBuyMsgBroadcast::class.java)

    override fun observeCouponRelease(): Flowable<LiveShopping.CouponReleaseMsg> =
            registerBroadcast(LiveShopping.CouponReleaseMsg::class.java)

    override fun observeRoomIdGenerate(): Flowable<LiveShopping.RoomIdGenerateUnicast> =
            registerBroadcast(LiveShopping.RoomIdGenerateUnicast::class.java)

    /**
     * When the plugin service yields no stream, the caller gets Flowable.empty(), which completes
     * at once without items.
     */
    override fun observeBdExplainCard(): Flowable<BDEntLiveShopping.BDEntExplainCardBroadcast> =
            pluginService.subscribe(getDartsAppId(), BDEntLiveShopping.BDEntExplainCardBroadcast::class.java) ?:
                    Flowable.empty()

    override fun observeBdExplainCardCancel(): Flowable<BDEntLiveShopping.BDEntExplainCardCancelBroadcast> =
            pluginService.subscribe(getDartsAppId(), BDEntLiveShopping.BDEntExplainCardCancelBroadcast::class.java) ?:
                    Flowable.empty()

    override fun observeBdRoomGoodsChange(): Flowable<BDEntLiveShopping.BDEntRoomGoodsChangeBroadcast> =
            pluginService.subscribe(getDartsAppId(), BDEntLiveShopping.BDEntRoomGoodsChangeBroadcast::class.java) ?:
                    Flowable.empty()

    override fun observeBdCouponRelease(): Flowable<BDEntLiveShopping.BDEntCouponRelease> =
            pluginService.subscribe(getDartsAppId(), BDEntLiveShopping.BDEntCouponRelease::class.java) ?: Flowable.empty()

    /**
     * The only Flow-based subscription; it falls back to emptyFlow() in the same way.
     */
    override fun observeBdGoToBuyMsgFlow(): Flow<BDEntLiveShopping.BDEntGoToBuyMsgBroadcast> =
            pluginService.subscribeAsFlow(getDartsAppId(), BDEntLiveShopping.BDEntGoToBuyMsgBroadcast::class.java) ?:
                    emptyFlow()

    override fun observeBdRoomIdGenerate(): Flowable<BDEntLiveShopping.BDEntRoomIdGenerate> =
            pluginService.subscribe(getDartsAppId(), BDEntLiveShopping.BDEntRoomIdGenerate::class.java) ?: Flowable.empty()

    /**
     * Issues a GET through RequestManager. After logging, onSuccess receives the raw response
     * text, while onError receives no detail beyond the log line.
     */
    private fun sendRequest(url: String, params: Map<String, String>, onSuccess: (String) -> Unit = {},
                            onError: () -> Unit = {}, tag: String = "") {

        val link = RequestManager.getInstance()
        val p = CommonParamUtil.getRequestParams()
        // The ticket and the caller's params are put after the common parameters, into the same
        // parameter set that is sent with the request.
        p.put("ticket", AuthSDK.getWebToken())
        params.forEach {
            p.put(it.key, it.value)
        }

        // Host id, name and version are sent as headers rather than parameters, the same as on the
        // POST path.
        link.queryStringWithHeaders(
                url,
                p,
                mapOf("hostId" to AppIdConfig.appIds.getHostId().toString(),
                        "hostName" to AppIdConfig.appIds.getHostName(),
                        "hostVersion" to HostVersion.getVersion()),
                ResponseListener {
                    MLog.info(TAG, "$tag: $it")
                    onSuccess(it)
                },
                ResponseErrorListener {
                    MLog.error(TAG, "$tag: ${it.message}")
                    onError()
                }, false
        )
    }

    private fun sendPostRequest(url: String, body: Map<String, Any>, onSuccess: (String) -> Unit = {},
                                onError: () -> Unit = {}, tag: String = "") {

        // Without an OkHttp client the request is dropped silently and neither callback runs.
        val okHttpClient = MiniOkHttpClientUtils.getOkHttpClient() ?: return

        val param = CommonParamUtil.getRequestParams()
        // Common params and the ticket are appended to the URL query even for POSTs; only the
        // caller's map goes into the JSON body.
        param.put("ticket", AuthSDK.getWebToken())

        val request = Request.Builder()
                .url(RequestManager.appendParam(url, param))
                .addHeader("hostId", AppIdConfig.appIds.getHostId().toString())
                .addHeader("hostName", AppIdConfig.appIds.getHostName())
                .addHeader("hostVersion", HostVersion.getVersion())

        val mediaType = MediaType.parse("application/json;charset=utf-8")
        val json = JSONObject()
        // JSONObject.put stores strings, numbers and nested JSONArray values as they are, so the
        // body's shape follows the map's value types.
        body.forEach { json.put(it.key, it.value) }
        val requestBody = RequestBody.create(mediaType, json.toString())
        request.post(requestBody)

        // enqueue runs the call asynchronously, so the callbacks run on an OkHttp worker thread,
        // not on the caller's thread.
        okHttpClient.newCall(request.build())?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MLog.error(TAG, "$tag: ${e.message}")
                onError()
            }

            override fun onResponse(call: Call, response: Response) {
                // When the response has no body, neither callback runs. The status code is not
                // checked, so an error reply that has a body still reaches onSuccess.
                response.body()?.string()?.let {
                    MLog.info(TAG, "$tag: $it")
                    onSuccess(it)
                }
            }
        })
    }

    /**
     * Paths are appended either to baseUrl or to the fixed mock prefix, so each one starts with a
     * slash.
     */
    companion object {
        private const val TAG = "LiveShoppingCoreImpl"
        private const val CHECK_CHANNEL_PATH = "/auth/checkChannel"
        private const val CHECK_ANCHOR_PATH = "/auth/checkAnchor"
        private const val ROOM_EXPLAIN_GOODS_PATH = "/goods/roomExplainGoods"
        private const val COUPON_TASK_LIST_PATH = "/task/couponTaskList"
        private const val GO_BUY_MSG_PATH = "/goods/goBuyMsg"
        private const val WATCH_STATE_PATH = "/task/watch/state"
        private const val COUPON_STATE_CHANGE_PATH = "/coupon/couponStateChange"
        private const val BIND_GOODS_AND_COUPON_PATH = "/goods/bindGoodsAndCoupon"
        /**
         * Plugin service ids, picked by getDartsAppId according to the environment.
         */
        private const val PRODUCT_SERVICE_ID = 10277
        private const val TEST_SERVICE_ID = 61299
    }
}
