/*
 * Drives mission-system tips inside a live room. On create it may ask the server whether to show
 * an entry guide, asks whether the stay tip is enabled, and subscribes to broadcast task bubbles.
 * Bubbles are delivered on the main thread into a FIFO queue and handed to RuleManager one at a
 * time, with a 5-second retry while another bubble is on screen. When the leave-UI event arrives
 * through the event binder, it asks the server whether to show a stay dialog; on an error, a
 * non-zero code or a timeout it finishes the activity or posts a direct leave event.
 * MissionSystemTipConstants.sTipEnabled is global state that this presenter both sets and clears.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem

import android.os.Bundle
import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.example.configcenter.Publess
import com.yy.mobile.common.ReportManager
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.livebizwrapper.audience.MissionSystemTipConstants
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.bubble.ShowConfig
import com.yy.mobile.livebizwrapper.events.IMissionSystem_ShowLeaveUI_EventArgs
import com.yy.mobile.livebizwrapper.micaudience.event.LeaveChannelDirectEventArgs
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.ytp.service.rpc.bubble.nano.CustomTaskBubble
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.ICoreManagerBase
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import java.util.LinkedList

class MissionSystemTipPresenter : RxMvpPresenter<MissionSystemTipComponent>() {
    private var bubbleDisposable: Disposable? = null
    private var leaveDisposable: Disposable? = null
    private var defaultHost = "https://mission-test.example"
    private val baseUrl: String
        get() {
            return if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
                "https://mission.example"
            } else {
                "https://mission-test.example"
            }
        }
    /**
     * These URLs are built once, when the presenter is constructed, so the environment check in
     * baseUrl is read at that moment and not on each request.
     */
    private val inChannelUrl = baseUrl + "/user/guide/in/channel"
    private val outChannelUrl = baseUrl + "/user/guide/out/channel"
    private val firstEntryGuideUrl = baseUrl + "/user/guide/first/entry/guide"

    /**
     * This listener is shared across presenter instances. A non-zero code or missing data leaves
     * the tip disabled. Enabling the tip refreshes StayTimeoutConfig, so onShowLeaveUI later reads
     * a current timeout.
     */
    private object TaskStayCheckListener : ResponseListener<String> {

        override fun onResponse(response: String) {
            MLog.info(TAG, "in/channel rsp:$response")
            val obj = JSONObject(response)
            val code = obj.optInt("code")
            var data: JSONObject? = null
            if (code == 0) {
                data = obj.optJSONObject("data")
            }
            val stayEnabled = data?.optBoolean("guideStay", false) ?: false
            MissionSystemTipConstants.sTipEnabled = stayEnabled
            if (MissionSystemTipConstants.sTipEnabled) {
                Publess.of(StayTimeoutConfig::class.java).update()
            }

        }
    }

    private object TaskStayCheckErrorListener : ResponseErrorListener {
        override fun onErrorResponse(error: RequestError) {
            MLog.info(TAG, "in/channel error:$error")
            MissionSystemTipConstants.sTipEnabled = false
        }
    }

    /**
     * On code 0 the pref flag is stored even when entryGuide is false, so onCreate stops asking
     * after the first successful answer. The guide is shown only if a view is still attached.
     */
    private fun requestEntryGuide() {
        RequestManager.getInstance().queryStringCached(firstEntryGuideUrl, CommonParamUtil.getRequestParams(),
                object : ResponseListener<String> {
                    override fun onResponse(response: String) {
                        MLog.info(TAG, "entry/guide rsp:$response")
                        val obj = JSONObject(response)
                        val code = obj.optInt("code")
                        if (code == 0) {
                            CommonPref.getInstance().putBoolean(GUIDE_KEY, true)
                            val data = obj.optJSONObject("data")
                            val showEntryGuide = data?.optBoolean("entryGuide") ?: false
                            if (showEntryGuide) {
                                view?.showGuide()
                            }
                        }

                    }
                }, GuideCheckErrorListener, true
        )
    }

    private object GuideCheckErrorListener : ResponseErrorListener {
        override fun onErrorResponse(error: RequestError) {
            MLog.info(TAG, "entry/guide error:$error")
        }
    }

    private fun subscribeBubbles() {
        // Disposing the old subscription first stops a repeated call from enqueuing each broadcast
        // twice.
        if (bubbleDisposable != null) {
            bubbleDisposable?.dispose()
        }
        bubbleDisposable = CoreFactory.getEntCore().registerBroadcast(CustomTaskBubble.BubbleData::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe( {
                    enqueueBubble(it)
                }, RxUtils.errorConsumer(TAG, "BubbleData error"))
    }

    private fun checkTaskStay() {
        RequestManager.getInstance().queryStringCached(inChannelUrl, CommonParamUtil.getRequestParams(),
                TaskStayCheckListener, TaskStayCheckErrorListener, true
        )
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        if (CommonPref.getInstance().getBoolean(GUIDE_KEY, false).not()) {
            requestEntryGuide()
        }
        checkTaskStay()
        subscribeBubbles()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != bubbleDisposable) {
            bubbleDisposable?.dispose()
        }
        if (null != leaveDisposable) {
            leaveDisposable?.dispose()
        }
        // Clearing the queue leaves a later checkQueue with nothing to show. Both delayed
        // runnables are passed to cancelIdleTask, the same call used before they are re-posted.
        bubbleQueue.clear()
        YYTaskExecutor.cancelIdleTask(hideTimeoutRunnable)
        YYTaskExecutor.cancelIdleTask(checkQueueRunnable)
        MissionSystemTipConstants.sTipEnabled = false
    }

    private val bubbleQueue = LinkedList<CustomTaskBubble.BubbleData>()

    fun isBubbleQueueEmpty(): Boolean {
        return bubbleQueue.size == 0
    }

    private fun checkQueue() {
        if (bubbleQueue.size > 0) showNextBubble()
    }

    /**
     * This is held as one field so that the cancel calls and the delayed posts refer to the same
     * Runnable instance.
     */
    private val checkQueueRunnable: Runnable = Runnable(::checkQueue)
    fun showNextBubble() {
        // RuleManager gets three callbacks. The first polls the head of the queue and hides the
        // bubble if the queue is empty. The second hides the bubble. The trailing one runs when
        // another bubble is on screen.
        RuleManager.showBubble("CustomTaskBubble", ShowConfig(5), {
            val bubble = bubbleQueue.pollFirst()
            if (bubble != null) {
                view?.showBubble(bubble)
            } else {
                view?.hideBubble()
            }
            Unit

        }, {
            view?.hideBubble()

        }) {
            // Another bubble is on screen: retry the queue later
            if (bubbleQueue.size > 0) {
                MLog.info(TAG, "bubble showing, just waiting")
                // Cancelling before posting keeps at most one retry pending, 5000 ms after the
                // latest busy answer.
                YYTaskExecutor.cancelIdleTask(checkQueueRunnable)
                YYTaskExecutor.postToMainThreadDelayed(checkQueueRunnable,  5000);
            }
        }
    }

    fun enqueueBubble(bubble: CustomTaskBubble.BubbleData) {
        MLog.debug(TAG, bubble.toString())
        // Only an empty queue triggers a show. Example: A arrives and is polled at once. B then
        // arrives with the queue empty again, calls showNextBubble, gets a busy answer and waits
        // for the retry. C, arriving meanwhile, is only appended behind B.
        if (bubbleQueue.size == 0) {
            bubbleQueue.add(bubble)
           showNextBubble()
        } else
            bubbleQueue.add(bubble)
    }

    // The leave check took too long: drop it and leave the channel directly
    private fun hideTimeout() {
        // For a null disposable, ?.isDisposed == false is false, so this acts only while a leave
        // request exists and is not disposed. It then always posts the direct leave event rather
        // than finishing the activity.
        if (leaveDisposable?.isDisposed == false) {
            leaveDisposable?.dispose()
            exitOrLeave(false)
        }
    }

    private val hideTimeoutRunnable: Runnable = Runnable(::hideTimeout)

    fun onShowLeaveUI(showLeaveUIEventArgs: IMissionSystem_ShowLeaveUI_EventArgs) {
        val param = CommonParamUtil.getRequestParams()
        val channelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        param.put("tid", channelInfo.topSid.toString())
        param.put("sid", channelInfo.subSid.toString())
        // Code 0 with data clears the tip flag and either shows the stay dialog or exits. Code 0
        // without data does nothing here, leaving the timeout to act. Any other code, or an error,
        // exits.
        leaveDisposable = RequestManager.getInstance().getNetData2(outChannelUrl, param, StayTipsBean::class.java).subscribe( {
            MLog.info(TAG, "out/channel success " + it)
            if (it.code == 0) {
                val stayTipsBean = it.data
                if (stayTipsBean != null) {
                    MissionSystemTipConstants.sTipEnabled = false
                    if (stayTipsBean.showPopup) {
                        view?.showTaskStayDialog(stayTipsBean.channelCmd, stayTipsBean.popupText, stayTipsBean.btnText)
                    } else {
                        exitOrLeave(showLeaveUIEventArgs.backPress)
                    }
                }
            } else {
                exitOrLeave(showLeaveUIEventArgs.backPress)
            }
        }, {
            MLog.info(TAG, "out/channel error:$it")
            exitOrLeave(showLeaveUIEventArgs.backPress)
        })
        // configTimeout is in seconds, so 3 gives a 3000 ms timer. The earlier timer is cancelled,
        // so only the latest leave attempt is timed.
        val timeoutConfig = Publess.of(StayTimeoutConfig::class.java).data.configTimeout
        MLog.info(TAG, "timeoutConfig:$timeoutConfig")
        YYTaskExecutor.cancelIdleTask(hideTimeoutRunnable)
        YYTaskExecutor.postToMainThreadDelayed(hideTimeoutRunnable, (timeoutConfig * 1000).toLong());
    }

    private fun exitOrLeave(backPress: Boolean) {
        // A back press finishes the hosting activity when ReportManager reports it available.
        // Otherwise a direct-leave event goes to LiveRoomRxBus, but only while a view is attached.
        if (backPress) {
            if (ReportManager.isActivityAvailable(view?.activity)) {
                view?.activity?.finish()
            }
        } else {
            if (view != null) {
                LiveRoomRxBus.getBus().post(LeaveChannelDirectEventArgs())
            }
        }
        MissionSystemTipConstants.sTipEnabled = false
    }

    private var eventBinder: `MissionSystemTipPresenter$$EventBinder`? = null
    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused, and its own compareAndSet keeps repeated binds
        // from registering twice.
        if (eventBinder == null) {
            eventBinder = `MissionSystemTipPresenter$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "MissionSystemTipPresenter"
        /**
         * Preference key that marks that an entry-guide answer with code 0 has been received.
         */
        const val GUIDE_KEY = "MISSION_SYSTEM_810_GUIDE"
    }
}
