/*
 * Keeps one ActivityUIDelegate per FragmentActivity, tracks its visibility through lifecycle
 * callbacks, and routes bus requests to open and close act windows to a lazily built
 * ActWindowsController. The first visible activity hosts these windows. init must run first,
 * because it binds the bus events, registers the callbacks and activates the current activity.
 * Requests arrive as JSON holding an actKey and, for opening, an actUrl. Each result goes back to
 * the JS callback as a ResultData code.
 */
package com.yy.mobile.ui.actwindow

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs
import com.yy.mobile.util.WebViewUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.garvato.core.CoreFactory
import com.garvato.core.live.template.isBackupTemplateAvailable
import com.garvato.core.media.IMediaCoreForAudience
import com.garvato.event.keyboard.KayBoardStateChangeEventArgs
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList

/**
 * 维护全部fragmentManager, 抽象 Activity的概念
 */
object ActWindowMgr : EmptyEventCompat() {

    const val TAG = "ActWindowMgr"

    /**
     * Kept in insertion order, with at most one delegate per activity, because activateDelegate
     * looks one up before adding. Several delegates can be visible at once, and the first visible
     * one hosts new windows.
     */
    private val activityUIDelegates = LinkedList<ActivityUIDelegate>()

    private val mWindowsControllerLazy = lazy { ActWindowsController() }

    private val activityCallbacks = object : ActivityLifecycleCallbacksAdapter() {

        override fun handleResumed(activity: Activity) {
            activateDelegate(activity)
        }

        // Only stop clears visibility. The delegate stays in the list, so a later resume reuses
        // it.
        override fun handleStopped(activity: Activity) {
            if (activity is FragmentActivity) {
                val delegate = findUIDelegate(activity)
                delegate?.isVisible = false
            }
        }

        override fun handleDestroyed(activity: Activity) {
            if (activity is FragmentActivity) {
                // Dropping the delegate and closing its windows keeps a destroyed activity from
                // being chosen as host.
                findUIDelegate(activity)?.run { activityUIDelegates.remove(this) }
                getWindowsController().closeActWindows(activity)
            }
        }

    }

    var eventBinder: EventBinder<ActWindowMgr>? = null

    fun init() {
        MLog.debug(TAG, "init")
        onEventBind()
        (BasicConfig.getInstance().appContext as Application).apply {
            unregisterActivityLifecycleCallbacks(activityCallbacks) //Prevent repeated registration.
            registerActivityLifecycleCallbacks(activityCallbacks)
        }
        // An activity that was resumed before registration never gets handleResumed, so it is
        // activated here directly.
        activateDelegate(YYActivityManager.INSTANCE.currentActivity)
    }

    /**
     * 关闭所有的窗口
     */
    fun closeAllWindows() {
        // Calls the controller directly, skipping the JSON checks, the callback and the muting in
        // closeActWindow.
        getWindowsController().closeActWindow("", -1)
    }


    /**
     * Creates the delegate the first time it sees the activity and marks it visible. Null or
     * non-FragmentActivity input is ignored.
     */
    fun activateDelegate(activity: Activity?) {
        if (activity is FragmentActivity) {
            val uiDelegate =
                findUIDelegate(activity) ?: ActivityUIDelegate(activity).also { activityUIDelegates.add(it) }
            uiDelegate.isVisible = true
        }
    }

    private fun findUIDelegate(activity: FragmentActivity): ActivityUIDelegate? {
        return activityUIDelegates.asSequence()
            .filter { it.context == activity }
            .firstOrNull()
    }

    /**
     * Sends dealKeyboardEvent with "true" or "false" to the current window's web fragment. It does
     * nothing if there is no component or the fragment lacks the interface.
     */
    fun onKeyboardStateChanged(busEventArgs: KayBoardStateChangeEventArgs) {
        val isShown = busEventArgs.keyboardShowing
        val component = getWindowsController().getCurrentComponent()
        (component?.webViewFragment as? IWebViewFragmentInterface)?.loadJavaScript(
            WebViewUtils.buildJsCall("dealKeyboardEvent", isShown.toString())
        )
    }

    fun onOpenActWindow(busEventArgs: IWebViewClient_openActWindow_EventArgs) {
        val jsContent = busEventArgs.url
        openActWindow(jsContent, busEventArgs.callback)
    }

    fun onCloseActWindow(busEventArgs: IWebViewClient_closeActWindow_EventArgs) {
        val jsContent = busEventArgs.url
        closeActWindow(jsContent, busEventArgs.callback, busEventArgs.flags)
    }

    private fun openActWindow(jsContent: String, callback: IApiModule.IJSCallback?) {
        MLog.info(
            TAG, """openActWindow params: $jsContent"""
        )

        // While the backup template is available, open requests are dropped without a callback.
        if (isBackupTemplateAvailable()) {
            MLog.info(TAG, "兜底模板屏蔽openActWindow")
            return
        }

        val curUiDelegate = findCurActivatedUIDelegate()
        if (curUiDelegate != null) {
            MLog.debug(
                TAG, "actWindow host activity: ${curUiDelegate.activity}"
            )
            openActWindowInDelegate(curUiDelegate, jsContent, callback)
        } else {
            MLog.info(TAG, "curUIDelegate = null")
        }
    }

    private fun openActWindowInDelegate(delegate: ActivityUIDelegate, jsContent: String, callback: IApiModule.IJSCallback?) {
        if (delegate.fragmentManager == null) {
            MLog.error(TAG, "fragmentManager is null!")
            return
        }
        if (jsContent.isEmpty()) {
            MLog.info(TAG, "empty json params!")
            return
        }
        //设置在竖屏下才可以进行拉起活动弹框
        if(ChannelApi.Factory.get().businessId == "party"){
            val activity = delegate.activity
            if(activity != null){
                val resources = activity.resources
                // In this case the page gets no callback either.
                if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                    MLog.info(TAG, "年度模板横屏模式为清屏模式，不出现弹框业务")
                    return
                }
            }
        }
        // A parse failure leaves jsonObj null, which ends the request with no window and no
        // callback.
        var jsonObj: JSONObject? = null
        try {
            jsonObj = JSONObject(jsContent)
        } catch (e: JSONException) {
            MLog.info(
                TAG, "jsonObj error: $jsonObj"
            )
        }
        if (jsonObj != null) {
            // optString returns "" for a missing key. A missing actUrl is therefore logged and
            // dropped, while a missing actKey still opens a window under the empty key.
            val actKey = jsonObj.optString("actKey")
            val url = jsonObj.optString("actUrl")
            if (url.isEmpty()) {
                MLog.info(
                    TAG, "open act error: winkey:$actKey, url:$url"
                )
            } else {
                // Checked before opening, so the reply says whether the key was already there:
                // code 1 if it existed, 0 if it is new.
                val hasExists = getWindowsController().isKeyExist(actKey)
                // Read into a local so the non-null value can be passed. The activity's toString
                // identifies the host to the controller.
                val fragmentManager = delegate.fragmentManager
                if (fragmentManager != null) {
                    getWindowsController().openActWindow(fragmentManager, delegate.activity.toString(), actKey, jsonObj)
                }
                if (callback != null) {
                    val rd = ResultData()
                    rd.code = if (hasExists) 1 else 0
                    val resultStr = JsonParser.toJson(rd)
                    callback.invokeCallback("'$resultStr'")
                }
            }
        }
    }

    private fun closeActWindow(jsContent: String, callback: IApiModule.IJSCallback?, type: Int) {
        MLog.debug(
            TAG, "closeActWindow params: $jsContent"
        )

        if (jsContent.isEmpty()) {
            MLog.info(TAG, "empty json params!")
            return
        }
        var jsonObj: JSONObject? = null
        try {
            jsonObj = JSONObject(jsContent)
        } catch (e: JSONException) {
            MLog.info(
                TAG, "jsonObj error: $jsonObj"
            )
        }

        // A request with a from field is ignored entirely, including the muting below.
        if (jsonObj?.has("from") == true) return

        if (jsonObj != null) {
            val actKey = jsonObj.optString("actKey")
            // Closing runs even for an empty actKey, but only a non-empty key gets a callback.
            getWindowsController().closeActWindow(actKey, type)
            if (actKey.isNotEmpty() && callback != null) {
                val rd = ResultData()
                // Checked after closing: code 1 means the key is now gone, and 0 means it still
                // exists.
                val noExists = !getWindowsController().isKeyExist(actKey)
                rd.code = if (noExists) 1 else 0
                val resultStr = JsonParser.toJson(rd)
                callback.invokeCallback("'$resultStr'")
            }
        }

        // Runs even if the JSON failed to parse. When the first visible host is a
        // LiveTemplateActivity, audience media is muted.
        val curUiDelegate = findCurActivatedUIDelegate()
        if (curUiDelegate != null && curUiDelegate.activity is LiveTemplateActivity) {
            if (CoreFactory.getCore(IMediaCoreForAudience::class.java) != null) {
                CoreFactory.getCore(IMediaCoreForAudience::class.java).setMuted(true)
            }
        }
    }

    /**
     * Returns the first visible delegate in insertion order, or null when every activity is
     * stopped.
     */
    private fun findCurActivatedUIDelegate() = activityUIDelegates.asSequence()
        .filter { it.isVisible }
        .firstOrNull()

    private fun getWindowsController() = mWindowsControllerLazy.value

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = ActWindowMgrEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
