/*
 * Runs the WeChat one-time subscribe message flow and a one-off popup prompt shown when the user
 * enters a living room. Three entry points check network and WeChat, send a WXOnceSubscribeReq
 * through ShareApi, then in the result callback close the web popup, report the result to the
 * server through requestWxOrder and log statistics; the two callback variants also answer a JS
 * caller. clearWxState listens for EnterLivingRoomEvent, startShowDialog waits for the young-mode
 * dialog to finish, and requestAndShowDialog fetches the popup URL, navigates to it and ends the
 * listening. Per-template status codes are stored in CommonPref under keys built from
 * STATUS_PREF_KEY.
 */
package com.garvato.core.wxchannel

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.EnterLivingRoomEvent
import com.yy.mobile.event.QuitLivingRoomEvent
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.http.RequestManager
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.plugin.homeapi.store.HomePageStore
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_YoungDialogFinishedAction
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.share.BasePlatform
import com.yy.mobile.share.ShareApi
import com.yy.mobile.share.WXOnceSubscribeCallback
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.ICoreManagerBase
import com.garvato.core.UrlSettings
import com.garvato.core.utils.CommonParamUtil
import com.garvato.core.webview.popup.IWebViewPopupCore

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.json.JSONObject

class WXChannelCoreImpl: IWXChannelCore {

    /**
     * Holds the young-dialog wait and popup-request subscriptions; created on first use, and
     * nothing in this class clears it.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    /**
     * Read from CommonPref once, on first access, and then cached: the putBoolean in
     * requestAndShowDialog updates the pref but not this value, so a later clearWxState call on
     * the same instance still sees the first value read.
     */
    private val mHasMonitor by lazy { CommonPref.getInstance().getBoolean(MONITOR_PREF_KEY, false) }

    companion object {
        const val TAG = "WXChannelCoreImpl"

        /**
         * Sent as the bizScene parameter by requestAskPopup.
         */
        const val BIZ_SCENE_ID = "1jBGNBrSsfyFecUrevwWcRShm7iw"
        const val MONITOR_PREF_KEY ="wx_subscribe_has_monitor"
        /**
         * Prefix for per-template status keys: templateId "t1" gives the key
         * "wx_subscribe_status_t1", shared by updateSubscribeStatus and getWxStatusCode.
         */
        const val STATUS_PREF_KEY = "wx_subscribe_status"
        const val WECHAT_PACKAGE_NAME = "com.tencent.mm"

    }

    /**
     * Enter-room listener set by clearWxState and disposed by requestAndShowDialog after the popup
     * request succeeds; exitRoomSubscription is set by reportDialogExposeWhenExitLivingRoom.
     */
    private var enterRoomSubscription: Disposable? = null
    private var exitRoomSubscription: Disposable? = null

    /**
     * Builds a Single for the subscribe init request; nothing is sent until the caller subscribes.
     */
    override fun requestSubscribeInit(subscribeConfigId: Int, code: String): Single<BaseNetData<WxSubscribeInitData>> {
        val url = UrlSettings.wxSubscribeInitUrl

        val params = CommonParamUtil.getRequestParams()

        params.put("subscribeConfigId", subscribeConfigId.toString())
        params.put("code", code)

        // A logged-out user is sent an empty ticket, not a missing parameter.
        val ticket = if (LoginUtil.isLogined()) {
            LoginProtocol.Factory.getInstance().webToken
        } else {
            ""
        }
        params.put("ticket", ticket)

        return RequestManager.getInstance().getNetData(url, params, WxSubscribeInitData::class.java)
    }

    /**
     * A blank templateId is only logged and nothing is stored, so getWxStatusCode keeps returning
     * its default for it.
     */
    override fun updateSubscribeStatus(status: Int, templateId : String) {
        MLog.info(TAG, "update status:$status templateID:$templateId")
        (!templateId.isNullOrBlank()).ifTrue {
            CommonPref.getInstance().putInt(STATUS_PREF_KEY + "_" +templateId, status)
        }
    }

    /**
     * If the monitor pref was already true when first read, no listener is registered, so the
     * popup flow runs at most once across launches once a popup request has succeeded.
     */
    override fun clearWxState() {
        if (mHasMonitor) {
            // monitor only once
            MLog.info(TAG, "startMonitor has monitor ,return")
            return
        }
        // Events pass only while YYStore's isYoungModule is false; each passing event starts
        // startShowDialog until enterRoomSubscription is disposed.
        enterRoomSubscription = RxBus.getDefault().register(EnterLivingRoomEvent::class.java).filter { isNotInLivingRoom() }.subscribe {
            MLog.info(TAG, "enter channel..")
            startShowDialog()
        }
    }

    /**
     * Reports the subscribe outcome; the result callbacks pass the response's message as action,
     * errCode as scene and nonce as reserved.
     */
    override fun requestWxOrder(openId: String, templateId: String, action: String, scene:Int, reserved: String): Single<BaseNetData<String>> {
        MLog.info(TAG,"reportWxSubscribeCallback openid:$openId templateId:$templateId action:$action scene:$scene reserved=$reserved")

        val url = UrlSettings.wxSubscribeCallbackUrl

        val params = CommonParamUtil.getRequestParams()

        params.put("openId",openId)
        params.put("templateId", templateId)
        params.put("action",action)
        params.put("scene", scene.toString())
        params.put("reserved", reserved)

        val ticket = if (LoginUtil.isLogined()) {
            LoginProtocol.Factory.getInstance().webToken
        } else {
            ""
        }
        params.put("ticket", ticket)

        return RequestManager.getInstance().getNetData(url, params, String::class.java)
    }

    /**
     * Fire-and-forget variant: failures are only toasted and logged, with no result returned to
     * the caller.
     */
    override fun startWxSubscribe(activity: Activity, scene:Int?, templateId:String, reserved: String) {
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)) {
            MLog.info(TAG,"no network")
            SingleToastUtil.showToast("当前网络不给力，请检查你的网络设置")
            return
        }

        if (!isWeChatInstalled(BasicConfig.getInstance().appContext)) {
            MLog.info(TAG,"wx is not install")
            SingleToastUtil.showToast("暂未安装微信")
            return
        }

        // The api is used without a null check here, unlike the two callback variants.
        val api = CoreApiManager.getInstance().getApi(ShareApi::class.java)

        val req = BasePlatform.WXOnceSubscribeReq();
        // A null scene throws here, after the network and WeChat checks and before
        // reportSubscribeShow.
        req.scene = scene!!
        req.templateId = templateId
        req.reserved = reserved

        //上报订阅消息弹窗展示
        WXChannelStatisticUtils.reportSubscribeShow()

        // A null response returns at once, so no toast, popup dismissal, server report or
        // statistic happens for it.
        api.subscribeWxOnce(req, object : WXOnceSubscribeCallback{
            override fun onResult(resp: BasePlatform.WXOnceSubscribeResp?) {
                val wxOnceSubscribeResp = resp ?: return
                // Only the exact message "confirm" counts as a successful booking; any other
                // value, including errors, shows the cancel toast.
                if (wxOnceSubscribeResp.message == "confirm") {
                    SingleToastUtil.showToast("成功预约")
                } else {
                    SingleToastUtil.showToast("取消预约")
                }
                //回调后隐藏弹窗
                activity?.let {
                    ICoreManagerBase.getCore(IWebViewPopupCore::class.java).dismissPopup(activity as FragmentActivity)
                }
                // The server report's Single is subscribed here, and its Disposable is not stored,
                // so it is not cancelled by this class.
                requestWxOrder(wxOnceSubscribeResp.openId, wxOnceSubscribeResp.templateId, wxOnceSubscribeResp.message, wxOnceSubscribeResp.errCode, wxOnceSubscribeResp.nonce)
                        .subscribe({
                            MLog.info(TAG,"reportWxSubscribeCallback callback:${it.code}")
                        }, RxUtils.errorConsumer(TAG))
                //上报订阅消息是否预约成功
                WXChannelStatisticUtils.reportSubscribeResult(wxOnceSubscribeResp.message)
            }
        })
    }

    /**
     * Same flow as startWxSubscribe, but every early exit sends the caller a ResultData JSON with
     * code -1 and a message, and a non-null result is answered with a JSON payload.
     */
    override fun startWxSubscribeWithCallback(activity: Activity, scene: Int?, templateId: String, reserved: String, callback: IApiModule.IJSCallback) {
        val result = ResultData()
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)) {
            MLog.info(TAG,"no network")
            SingleToastUtil.showToast("当前网络不给力，请检查你的网络设置")
            result.code = -1
            result.msg = "网络不可用"
            callback?.invokeCallback(JsonParser.toJson(result))
            return
        }

        if (!isWeChatInstalled(BasicConfig.getInstance().appContext)) {
            MLog.info(TAG,"wx is not install")
            SingleToastUtil.showToast("暂未安装微信")
            result.code = -1
            result.msg = "暂未安装微信"
            callback?.invokeCallback(JsonParser.toJson(result))
            return
        }

        val api = CoreApiManager.getInstance().getApi(ShareApi::class.java)
        // An empty let block yields Unit, which is non-null, so the run branch executes only when
        // getApi returned null.
        api?.let {

        }?: run {
            result.code = -1
            result.msg = "api is null"
            MLog.info(TAG,"getcore is null")
            callback?.invokeCallback(JsonParser.toJson(result))
            return
        }

        val req = BasePlatform.WXOnceSubscribeReq();
        // A null scene sends the code -1 result and returns from the whole method before
        // reportSubscribeShow, unlike the !! in startWxSubscribe.
        req.scene = scene ?: run {
            result.code = -1
            result.msg = "scene is null"
            MLog.info(TAG,"scene is null")
            callback?.invokeCallback(JsonParser.toJson(result))
            return
        }
        req.templateId = templateId
        req.reserved = reserved

        //上报订阅消息弹窗展示
        WXChannelStatisticUtils.reportSubscribeShow()

        api?.subscribeWxOnce(req, object : WXOnceSubscribeCallback{
            override fun onResult(resp: BasePlatform.WXOnceSubscribeResp?) {
                val wxOnceSubscribeResp = resp ?: return
                MLog.info(TAG,"wxOnceSubscribeResp：$wxOnceSubscribeResp ")
                if (wxOnceSubscribeResp.message == "confirm") {
                    SingleToastUtil.showToast("成功预约")
                } else {
                    SingleToastUtil.showToast("取消预约")
                }
                //回调后隐藏弹窗
                activity?.let {
                    ICoreManagerBase.getCore(IWebViewPopupCore::class.java).dismissPopup(activity as FragmentActivity)
                }
                requestWxOrder(wxOnceSubscribeResp.openId, wxOnceSubscribeResp.templateId, wxOnceSubscribeResp.message, wxOnceSubscribeResp.errCode, wxOnceSubscribeResp.nonce)
                        .subscribe({
                            MLog.info(TAG,"reportWxSubscribeCallback callback:${it.code}")
                        }, RxUtils.errorConsumer(TAG))
                //上报订阅消息是否预约成功
                WXChannelStatisticUtils.reportSubscribeResult(wxOnceSubscribeResp.message)

                // JSONObject.quote wraps the JSON text as one quoted, escaped string, so the
                // success payload reaches the callback as a string literal while the failure paths
                // pass unquoted JsonParser output.
                try {
                    val jsonObject = JSONObject();
                    jsonObject.put("openid", wxOnceSubscribeResp.openId)
                    jsonObject.put("action", wxOnceSubscribeResp.message)
                    jsonObject.put("rReserved", wxOnceSubscribeResp.nonce)
                    jsonObject.put("rTemplateID", wxOnceSubscribeResp.templateId)
                    jsonObject.put("rScene", wxOnceSubscribeResp.errCode)
                    jsonObject.put("code", 0)
                    callback?.invokeCallback(JSONObject.quote(jsonObject.toString()))
                    MLog.info(TAG,"callback subscribe result")
                } catch (e: Exception) {
                    MLog.errorWithThrowable(TAG, e)
                    // Only code is set on this path; msg keeps the value ResultData starts with.
                    result.code = -1
                    // callback always be invoke
                    callback?.invokeCallback(JsonParser.toJson(result))
                }
            }
        })
    }

    /**
     * Same flow as startWxSubscribeWithCallback, without result toasts, plus an
     * UpdateWxSubscribeStatus event on RxBus carrying subscribeId, code and confirmed for other
     * listeners.
     */
    override fun openWxChannel(activity: Activity, subscribeId: Int, code: String, scene: Int?, templateId: String, reserved: String, callback: IApiModule.IJSCallback) {
        val result = ResultData()
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)) {
            MLog.info(TAG,"no network")
            SingleToastUtil.showToast("当前网络不给力，请检查你的网络设置")
            result.code = -1
            result.msg = "网络不可用"
            callback?.invokeCallback(JsonParser.toJson(result))
            return
        }

        if (!isWeChatInstalled(BasicConfig.getInstance().appContext)) {
            MLog.info(TAG,"wx is not install")
            SingleToastUtil.showToast("暂未安装微信")
            result.code = -1
            result.msg = "暂未安装微信"
            callback?.invokeCallback(JsonParser.toJson(result))
            return
        }

        val api = CoreApiManager.getInstance().getApi(ShareApi::class.java)
        api?.let {

        }?: run {
            result.code = -1
            result.msg = "api is null"
            MLog.info(TAG,"getcore is null")
            callback?.invokeCallback(JsonParser.toJson(result))
            return
        }

        val req = BasePlatform.WXOnceSubscribeReq();
        req.scene = scene ?: run {
            result.code = -1
            result.msg = "scene is null"
            MLog.info(TAG,"scene is null")
            callback?.invokeCallback(JsonParser.toJson(result))
            return
        }
        req.templateId = templateId
        req.reserved = reserved

        //上报订阅消息弹窗展示
        WXChannelStatisticUtils.reportSubscribeShow()

        api?.subscribeWxOnce(req, object : WXOnceSubscribeCallback{
            override fun onResult(resp: BasePlatform.WXOnceSubscribeResp?) {
                val wxOnceSubscribeResp = resp ?: return
                MLog.info(TAG, "wxOnceSubscribeResp：$wxOnceSubscribeResp ")
                // Computed once and posted in UpdateWxSubscribeStatus after the server report and
                // statistics calls.
                val confirmed = wxOnceSubscribeResp.message == "confirm"
                //回调后隐藏弹窗
                activity?.let {
                    ICoreManagerBase.getCore(IWebViewPopupCore::class.java).dismissPopup(activity as FragmentActivity)
                }
                requestWxOrder(wxOnceSubscribeResp.openId, wxOnceSubscribeResp.templateId, wxOnceSubscribeResp.message, wxOnceSubscribeResp.errCode, wxOnceSubscribeResp.nonce)
                        .subscribe({
                            MLog.info(TAG, "reportWxSubscribeCallback callback:${it.code}")
                        }, RxUtils.errorConsumer(TAG))
                //上报订阅消息是否预约成功
                WXChannelStatisticUtils.reportSubscribeResult(wxOnceSubscribeResp.message)

                // notify subscribe status change
                RxBus.getDefault().post(UpdateWxSubscribeStatus(subscribeId, code, confirmed))

                try {
                    val jsonObject = JSONObject();
                    jsonObject.put("openid", wxOnceSubscribeResp.openId)
                    jsonObject.put("action", wxOnceSubscribeResp.message)
                    jsonObject.put("rReserved", wxOnceSubscribeResp.nonce)
                    jsonObject.put("rTemplateID", wxOnceSubscribeResp.templateId)
                    jsonObject.put("rScene", wxOnceSubscribeResp.errCode)
                    jsonObject.put("code", 0)
                    callback?.invokeCallback(JSONObject.quote(jsonObject.toString()))
                    MLog.info(TAG,"callback subscribe result")
                } catch (e: Exception) {
                    MLog.errorWithThrowable(TAG, e)
                    result.code = -1
                    // callback always be invoke
                    callback?.invokeCallback(JsonParser.toJson(result))
                }
            }
        })
    }

    /**
     * Asks the server whether a popup should be shown for BIZ_SCENE_ID; the same empty-ticket rule
     * as the other requests applies.
     */
    private fun requestAskPopup(): Single<BaseNetData<AskPopupData>> {
        val url = UrlSettings.popupAskUrl

        val requestParams = CommonParamUtil.getRequestParams()
        requestParams.put("bizScene", BIZ_SCENE_ID)

        val ticket = if (LoginUtil.isLogined()) {
            LoginProtocol.Factory.getInstance().webToken
        } else {
            ""
        }
        requestParams.put("ticket", ticket)

        return RequestManager.getInstance().getNetData(url, requestParams, AskPopupData::class.java)
    }

    /**
     * When the young-mode dialog has already finished, the popup is requested immediately; the
     * code treats a null result of ifTrue as the flag being false, and then waits for the first
     * state change carrying HomePageState_YoungDialogFinishedAction.
     */
    private fun startShowDialog() {
        if (HomePageStore.INSTANCE.state.youngDialogFinished.ifTrue { requestAndShowDialog() } == null) {
            // observe for waiting the young mode dialog finished
            mDisposables.add(HomePageStore.INSTANCE
                .observeStateChanges()
                .filter { it.action is HomePageState_YoungDialogFinishedAction }
                .firstOrError()
                .subscribe({
                    requestAndShowDialog()

                }, RxUtils.errorConsumer(TAG)))
        }
    }

    /**
     * Needs a successful popup response before it changes state: the pref is set and the
     * enter-room listener disposed only inside the success consumer.
     */
    private fun requestAndShowDialog() {
        MLog.info(TAG, "handleYoungDialogFinished")
        mDisposables.add(requestAskPopup()
                    .filter {
                        MLog.info(TAG,"requestPopupAsk code:${it.code},data:${it.data}")
                        // A response with a non-zero code or null data is dropped here, leaving
                        // the pref and enterRoomSubscription untouched, so the next room entry
                        // requests again.
                        it.code == 0 && it.data != null }
                    .subscribe({
                        // success, updated pref
                        CommonPref.getInstance().putBoolean(MONITOR_PREF_KEY, true)
                        // The pref is already set before this check, so a success response with an
                        // empty URL still ends the monitoring without navigating.
                        val url = it.data?.url
                        MLog.info(TAG,"url:$url")
                        if (!TextUtils.isEmpty(url)) {
                            // The main activity is used as the navigation context when present,
                            // otherwise the current activity.
                            ARouter.getInstance().build(url).navigation(YYActivityManager.INSTANCE.mainActivity ?: YYActivityManager.INSTANCE.currentActivity)
                            reportDialogExposeWhenExitLivingRoom()
                        }
                        // Disposing here stops further enter-room events from starting the dialog
                        // flow.
                        enterRoomSubscription?.dispose()
                    }, RxUtils.errorConsumer(TAG)))
    }

    /**
     * Returns true while YYStore's isYoungModule flag is false.
     */
    private fun isNotInLivingRoom(): Boolean {
        return !YYStore.INSTANCE.state.isYoungModule
    }

    /**
     * Each call registers a new QuitLivingRoomEvent listener and stores it in
     * exitRoomSubscription; each quit event it receives reports channel entry exposure.
     */
    private fun reportDialogExposeWhenExitLivingRoom() {
        MLog.info(TAG, "reportDialogExposeWhenExitLivingRoom")
        exitRoomSubscription = RxBus.getDefault().register(QuitLivingRoomEvent::class.java)
            .subscribe({
                // quit living room report exposure
                WXChannelStatisticUtils.reportChannelEntry()
            }, RxUtils.errorConsumer(TAG))
    }

    private fun isWeChatInstalled(context: Context): Boolean {
        return isPackageInstalled(context, WECHAT_PACKAGE_NAME)
    }

    /**
     * A null package name returns false without a lookup; NameNotFoundException from
     * PackageManager also maps to false, and any other exception propagates.
     */
    private fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        return try {
            packageName?.let {
                context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                true
            } ?:false
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Returns -1 for an empty templateId or a key never written; a blank but non-empty id such as
     * " " reads a key updateSubscribeStatus never writes, so it also yields -1.
     */
    override fun getWxStatusCode(templateId: String): Int {
        return if (!TextUtils.isEmpty(templateId)) {
            CommonPref.getInstance().getInt("$STATUS_PREF_KEY" + "_" + templateId, -1)
        } else {
            -1
        }
    }

    /**
     * Unlike the other requests, this one sends only id and code, with no ticket.
     */
    override fun requestWxBinding(id: Int, code: String): Single<BaseNetData<String>> {
        val url = UrlSettings.wxSubscribeHadConfirmUrl

        val params = CommonParamUtil.getRequestParams()

        params.put("id", id.toString())
        params.put("code", code)

        return RequestManager.getInstance().getNetData(url, params, String::class.java)
    }
}
