/*
 * Authenticates the user into a live channel by sending a signed JSON POST to the channel host,
 * and shows the login prompts a channel may require. joinChannel passes the work to
 * requestJoinChannel. Its OkHttp callback turns every outcome (network failure, empty body, parse
 * error or parsed reply) into an RspJoinChannel and hands it to onJoinChannelSuccess on the UI
 * thread. That method updates joinCode and isJoined and notifies the registered listeners. The
 * login listener later reads joinCode to decide whether a failed login should close the room, and
 * leaveChannel and onLiveRoomActDestroy reset this shared state.
 */
package com.yy.minlib.channel

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.channel.auth.RspJoinChannel
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.newtp.slice.SandwichSliceManager
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.dialog.OkCancelDialogMiniListener
import com.yy.mobile.dialog.OkCancelTitleMiniDialog
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.internal.yy2union.YY2UnionShareAction
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.report.LiveRoomLimitReport
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.LiveRoomLimitState
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class UnionMiniChannelProcessor : IMiniChannelProcessor {

    val logTag = "MiniChannelProcessor"
    /**
     * Recomputed on each join reply by onJoinChannelSuccess and cleared by leaveChannel.
     */
    var isJoined = false

    /**
     * Set only from a successfully parsed reply, and only after listeners were notified; failures
     * and empty bodies keep the earlier value.
     */
    private var joinResult: RspJoinChannel? = null
    override fun getJoinResult(): RspJoinChannel? {
        return joinResult
    }

    /**
     * Returns 0 while no parsed reply is stored, for example before the first join or after
     * leaveChannel.
     */
    override fun getLoginedUid(): Long {
        return joinResult?.uid ?: 0
    }

    /**
     * Kept so leaveChannel can cancel a request still in flight; stays null if no OkHttp client
     * could be obtained.
     */
    private var joinCall: Call? = null

    val deviceInfoKey = "min_lib_device_info"

    /**
     * Code of the latest join reply; -1 means none since the room activity was last destroyed.
     * UnionLoginResultListener compares it with 10 and 17.
     */
    var joinCode  : Int = -1

    override fun joinChannel(topSid: Long, subSid: Long, block: ((RspJoinChannel) -> Unit)?) {
        MLog.info(logTag, "joinChannel topSid: $topSid, subSid: $subSid")
        // A zero top channel id is ignored: no request is sent and block is never called.
        if (topSid == 0L) return
        requestJoinChannel("", topSid, subSid, block)
    }

    override fun leaveChannel() {
        MLog.info(logTag, "leaveChannel invoke")
        isJoined = false
        // OkHttp reports a cancelled in-flight call through onFailure, so block can still be
        // invoked after leaving.
        joinCall?.cancel()
        joinResult = null
        // Detaches the caller's login callback so a later login result is not forwarded to it.
        loginResultListener.callback = null
        listeners.clear()
    }

    override fun onLiveRoomActDestroy() {
        MLog.info(logTag, "onLiveRoomActDestroy")
        // Resetting joinCode keeps this room's code from making UnionLoginResultListener close a
        // later room on a failed login.
        joinCode = -1
        loginResultListener.callback = null
        // Lets the login-limit dialog be shown again in the next room.
        LiveRoomLimitState.instance.setDialogShown(false)
        InternalApiBridge.getApi(YY2UnionShareAction::class.java)?.clean()
        SandwichSliceManager.onLeaveChannel()
        SandwichSliceManager.onChannelReset()
    }

    /**
     * client_type falls back to an empty string when no IAppIdCore implementation is registered.
     */
    private fun buildExtension(token: String): JSONObject {
        val extension = JSONObject()
        extension.put("regionId", "cn")
        extension.put("token", token)
        extension.put("client_type", DartsApi.getDartsNullable(IAppIdCore::class.java)?.getAppId() ?: "")
        extension.put("thirdlogin_appid", "YOUR_THIRDLOGIN_APPID")
        extension.put("hostId", HostId.getHostId())
        extension.put("device_info", getOrCreateDeviceInfo())

        return extension
    }

    /**
     * Generates a random UUID on first use and stores it in CommonPref, so every later request
     * from this install sends the same device_info.
     */
    private fun getOrCreateDeviceInfo() : String {
        var device = CommonPref.getInstance().getString(deviceInfoKey, "")
        if (device.isEmpty()) {
            device = UUID.randomUUID().toString()
            CommonPref.getInstance().putString(deviceInfoKey, device)
        }
        return device
    }

    private fun requestJoinChannel(token: String, topSid: Long, subSid: Long, block: ((RspJoinChannel) -> Unit)? = null) {
        MLog.info(logTag, "innerJoinChannel topSid: $topSid, subSid: $subSid, hasAccessToken: ${token.isNotEmpty()}")
        val timestamp = System.currentTimeMillis()
        // The same timestamp is sent in the Timestamp header, pairing the signature with the time
        // it was computed for.
        val signature = MiniLibAuthority.getSignature(timestamp)
        val content = JSONObject()
        content.put("topsid", topSid)
        content.put("subsid", subSid)
        content.put("uid", MiniLibAuthority.getLongUid())
        content.put("extension", buildExtension(token))

        val request = HttpUrl.Builder()
                .host(MiniLibApiProvider.getChannelHost())
                .scheme("https")
                .addPathSegments("yylivechannel/v1/channel/auth")
                .build()
        // If getOkHttpClient returns null, no call is made, so neither the listeners nor block
        // hear anything.
        val joinCall = MiniOkHttpClientUtils.getOkHttpClient()?.newCall(Request.Builder()
                .url(request)
                .addHeader("Content-type", "application/json")
                .addHeader("AppId", "YOUR_APP_ID")
                .addHeader("Nonce", "123456789")
                .addHeader("Timestamp", timestamp.toString())
                .addHeader("Signature", signature)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), content.toString()))
                .build())

        joinCall?.enqueue(object : Callback {
            // A network error produces a reply that carries the exception message and the
            // requested channel ids, delivered like any other result.
            override fun onFailure(call: Call, e: IOException) {
                MLog.error(logTag, "joinChannel fail, exception: $e")
                val joinChannel = RspJoinChannel(e.message ?: "", topSid, subSid)
                // Callbacks arrive on an OkHttp worker thread, so listeners and block are run on
                // the UI thread.
                runOnUiThread {
                    onJoinChannelSuccess(joinChannel)
                    block?.invoke(joinChannel)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Reading the body can throw; any such failure is logged and treated as an empty
                // body.
                val body = try {
                    val responseContent = response.body()?.string() ?: ""
                    MLog.info(logTag, "joinChannel body: $responseContent detail : $response")
                    responseContent
                } catch (e: Exception) {
                    MLog.error(logTag, "innerJoinChannel body string fail:" + e.message)
                    ""
                }
                // An empty body yields an empty-message reply for the requested ids; joinResult is
                // left unchanged.
                if (body.isEmpty()) {
                    val joinChannel = RspJoinChannel("", topSid, subSid)
                    runOnUiThread {
                        onJoinChannelSuccess(joinChannel)
                        block?.invoke(joinChannel)
                    }
                    return
                }

                try {
                    // Malformed JSON makes Gson throw, which falls through to the catch below.
                    val value = Gson().fromJson(body, RspJoinChannel::class.java)
                    runOnUiThread {
                        onJoinChannelSuccess(value)
                        block?.invoke(value)
                        // Stored only after onJoinChannelSuccess has run, so the isJoined computed
                        // in that call compared against the previous reply's ids.
                        joinResult = value
                    }
                } catch (e: Exception) {
                    MLog.error(logTag, "innerJoinChannel fail e: " + e.message)
                    val joinChannel = RspJoinChannel(e.message ?: "", topSid, subSid)
                    runOnUiThread {
                        onJoinChannelSuccess(joinChannel)
                        block?.invoke(joinChannel)
                    }
                }
            }
        })
        // Replaces any earlier call reference without cancelling that call.
        this.joinCall = joinCall
    }

    /**
     * One listener instance serves every login dialog; each showLoginDialog call swaps its
     * callback.
     */
    private val loginResultListener = UnionLoginResultListener()
    override fun showLoginDialog(context: Context, block: ((Int) -> Unit)?, needlimitSecConfirm: Boolean): Boolean {
        val yy2UnionLoginAction = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
        // Returns false both when the login action is unavailable (null is not false) and when the
        // host is already logged in; only a known logged-out state continues.
        if (yy2UnionLoginAction?.isHostLogined() != false) return false
        MLog.info(logTag, "showLoginDialog")
        loginResultListener.callback = block
        showLiveRoomLimitDialog(context, loginResultListener, needlimitSecConfirm)
        // true means a prompt was attempted, even when showLiveRoomLimitDialog returned false.
        return true
    }

    /**
     * @param needLimitSecConfirm 是否需要限制二次确认弹框
     */
    private fun showLiveRoomLimitDialog(context: Context, listener: LoginResultListener, needLimitSecConfirm: Boolean): Boolean {
        // Without the confirmation step the login dialog opens directly; the inner return leaves
        // the function, so this branch always yields false.
        return if (!needLimitSecConfirm) {
            val yy2UnionLoginAction = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
            yy2UnionLoginAction?.showLoginDialog(context, listener)
            return false
        } else {
            // A shared flag prevents stacking: if the limit dialog is already up, nothing new is
            // shown and true is returned.
            val dialogIsShow = LiveRoomLimitState.instance.getDialogShown()
            MLog.debug("LiveRoomLimitCoreImpl", "dialogIsShow = $dialogIsShow")
            if (dialogIsShow) {
                return true
            }
            val dialogManager = DialogManager(context);
            // A dead context shows nothing and leaves the flag unset.
            if (!dialogManager.isContextAlive()) {
                MLog.info("liveRoomLimitFunc-mini", "dialogManager.checkActivityValid() is false")
                return false
            } else {
                // The flag is raised before showing. It is cleared on cancel, on an exception, on
                // a login result with state 0 and no callback, or in onLiveRoomActDestroy.
                LiveRoomLimitState.instance.setDialogShown(true)
                LiveRoomLimitReport.reportFirstEvent()
            }

            try {
                dialogManager.showDialog(OkCancelTitleMiniDialog("温馨提示", "该直播间要登录才能观看哦，点击登录进行观看吧", "继续登录", 0,
                        "退出直播间", 0, false, object : OkCancelDialogMiniListener {
                    // Cancel closes the current page through the schema manager, finishes the
                    // current activity and then clears the flag so a later room can show the
                    // dialog.
                    override fun onCancel() {
                        //第三次弹框点击事件
                        dialogManager.dismissDialog();
                        //退出页面，不登录
                        val activity: Activity? = YYActivityManager.INSTANCE.getCurrentActivity()
                        val closeSchemaManagerDiversity = DartsApi.getDartsNullable(ICloseSchemaManagerDiversity::class.java)
                        closeSchemaManagerDiversity?.closeSchemaPage(activity)
                        runOnUiThread{
                            if (activity != null && activity is Activity) {
                                activity.finish()
                            }
                        }
                        LiveRoomLimitState.instance.setDialogShown(false)
                        LiveRoomLimitReport.reportThirdEvent()
                    }

                    // OK leaves the flag set and opens the login dialog with the same listener.
                    override fun onOk() {
                        //进入第二次弹框
                        dialogManager.dismissDialog();
                        LiveRoomLimitReport.reportSecondEvent()
                        val yy2UnionLoginAction = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                        yy2UnionLoginAction?.showLoginDialog(context, listener);
                    }
                }));
                val dialog = dialogManager.dialog;
                dialog?.window?.setBackgroundDrawableResource(R.color.transparent);
            } catch (e: Exception) {
                // Any failure while showing rolls the flag back so the dialog can be tried again.
                MLog.info("LiveRoomLimitCoreImpl", e.toString());
                LiveRoomLimitState.instance.setDialogShown(false);
                return false;
            }
            true
        }
    }

    inner class UnionLoginResultListener: LoginResultListener {
        var callback: ((Int) -> Unit)? = null

        /**
         * Example: state -1 after a join reply with code 17 finishes the current activity, while
         * state -1 with joinCode -1 only forwards the state.
         */
        override fun onResult(state: Int) {
            MLog.info(logTag, "login onResult state： :$state")
            // State 0 with no caller callback clears the dialog flag and, if the YCloud plugin is
            // loaded, starts a silent login on the current activity.
            if (state == 0 && callback == null){
                LiveRoomLimitState.instance.setDialogShown(false)
                if (SmallProxy.isPluginLoaded2(Plugin.YCloud.id)) {
                    MLog.info(logTag, "ycloud have active, should silentLogin")
                    //ycloud插件
                    val activity = YYActivityManager.INSTANCE.getCurrentActivity()
                    activity?.let { MinLibBridgeCore.unionSilentLogin(it) }
                }
            }
            else if ((state == -2 || state == -1) && (joinCode == 10 || joinCode == 17)) {
                // State -1 or -2 closes the room only when the last join reply code was 10 or 17.
                MLog.info(logTag, "need to leave liveroom")
                runOnUiThread{
                    val activity = YYActivityManager.INSTANCE.getCurrentActivity()
                    if (activity != null && activity is Activity) {
                        activity.finish()
                    }
                }
            }
            // The caller's callback receives every state, after the branches above.
            callback?.invoke(state)
        }

        override fun onBtnClick(clickFrom: Int) {
            MLog.info(logTag, "login onBtnClick")
        }
    }

    /**
     * Plain list that allows duplicates, so a listener added twice is notified twice; leaveChannel
     * empties it.
     */
    private val listeners = arrayListOf<IMiniChannelProcessor.MiniJoinChannelListener>()
    override fun addChannelProcessorListener(value: IMiniChannelProcessor.MiniJoinChannelListener) {
        MLog.info(logTag, "addChannelProcessorListener: $value, joinChannelResult: $joinResult")
        listeners.add(value)
    }

    override fun removeChannelProcessorListener(value: IMiniChannelProcessor.MiniJoinChannelListener) {
        MLog.info(logTag, "removeChannelProcessorListener: $value")
        listeners.remove(value)
    }

    /**
     * Despite its name, this runs for every join outcome, failures included, and always on the UI
     * thread through the request callbacks.
     */
    private fun onJoinChannelSuccess(value: RspJoinChannel) {
        joinCode = value.code
        // True only when the reply's ids equal the stored joinResult's. For example, a stored
        // 100/200 and a reply for 100/200 give true, while the first reply after leaveChannel
        // compares against a null result.
        isJoined = value.topSid == joinResult?.topSid && value.subSid == joinResult?.subSid
        MLog.info(logTag, "onJoinChannelSuccess listener: ${listeners.size}")
        // Each listener receives the reply together with the isJoined just computed.
        listeners.forEach { listener ->
            MLog.info(logTag, "onJoinChannelSuccess forEach: $listener")
            listener.onJoinChannelResult(value, isJoined)
        }
    }
}
