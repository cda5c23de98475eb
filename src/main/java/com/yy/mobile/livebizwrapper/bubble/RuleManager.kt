/*
 * Decides which bubble may show in each of two screen areas, going by standards fetched from a
 * server config. init binds bus events, hooks activity destruction and requests the config, which
 * fills bubbleStandards. showBubble checks the template, finds the type's standard, compares
 * priorities with the area's current occupant, records the new one, calls show, stores its dismiss
 * lambda and starts an auto-hide timer. dismissBubble reverses each step. The two Area objects,
 * the two timers and dismissCallbacks are shared by every public method, and leaving the channel
 * clears both areas.
 */
package com.yy.mobile.livebizwrapper.bubble

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.BaseEnv
import com.garvato.core.CoreFactory
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.min
import tv.athena.util.FP

object RuleManager : EventCompat {

    private const val standardUrl = "https://mob-standard.example/standard/all"
    private const val testStandardUrl = "https://test-mob-standard.example/standard/all"

    private var logTag = "RuleManager-[气泡&弹窗][规范]"
    /**
     * Replaced whole on a code-0 response or cache read; until then it is empty, so showBubble
     * rejects every type.
     */
    private var bubbleStandards: List<BubbleStandard> = mutableListOf()

    /**
     * Holds the current occupant: visible flag, its type in text and its sort value in level;
     * reset to false, "" and 0 on dismiss.
     */
    private var primaryArea = Area() // 上区域
    private var secondaryArea = Area() // 下区域

    /**
     * One auto-hide timer per area, so a new timer in an area cancels the old one.
     */
    private var primaryTimer: Disposable? = null
    private var secondaryTimer: Disposable? = null

    private var eventBinder: EventBinder<RuleManager>? = null
    /**
     * Keyed by bubble type; filled on a successful show and removed on every dismissBubble call.
     */
    private val dismissCallbacks = ConcurrentHashMap<String, () -> Unit>()

    /**
     * Each call registers another lifecycle callback and sends another request, while a repeated
     * event bind is ignored by the binder's compareAndSet.
     */
    fun init() {
        onEventBind()
        registerActivityCallbacks()
        requestConfig()
    }

    private fun registerActivityCallbacks() {
        MLog.info(logTag, "[mkl][register]")
        (BasicConfig.getInstance().appContext as Application).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            // Matching is on the exact simple class name, so a subclass or renamed activity does
            // not trigger the clear.
            override fun onActivityDestroyed(activity: Activity) {
                val name = "LiveTemplateActivity"
                if (name == activity.javaClass.simpleName) {
                    MLog.info(logTag, "[mkl][onActivityDestroyed][退频道]")
                    showPendingBubbles()
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        })
    }

    /**
     * The cache is written only for a code-0 response, so a failed request falls back to the last
     * good config, or leaves the standards unchanged if none was stored.
     */
    private fun requestConfig() {
        try {
            MLog.info(logTag, "[mkl][requestConfig]${getConfigUrl()}")
            RequestManager.getInstance().queryString(
                getConfigUrl(),
                CommonParamUtil.getRequestParams(),
                object : ResponseListener<String> {
                    override fun onResponse(response: String) {
                        val config = Gson().fromJson(response, BubbleConfig::class.java)
                        MLog.info(logTag, "requestConfig response=" + config)
                        if (config.code == 0) {
                            bubbleStandards = config.data.bubbleStandards
                            CommonPref.getInstance().putString("key_of_bubble_config", response)
                        }
                    }
                },
                object : ResponseErrorListener {
                    override fun onErrorResponse(e: RequestError) {
                        val cacheConfig = CommonPref.getInstance().getString("key_of_bubble_config")
                        if (!FP.empty(cacheConfig)) {
                            val config = Gson().fromJson(cacheConfig, BubbleConfig::class.java)
                            if (config.code == 0) {
                                bubbleStandards = config.data.bubbleStandards
                            }
                        }
                        MLog.error(logTag, "requestConfig onErrorResponse error", e)
                    }
                })
        } catch (e: Exception) {
            MLog.error(logTag, "requestConfig error", e)
        }
    }

    /**
     * True only when the type's area is visible and that area's occupant is this exact type;
     * another type in the same area gives false.
     */
    @JvmStatic
    fun isBubbleShowing(type: String): Boolean {
        val area = getAreaForType(type)
        return area.visible && area.text == type
    }

    private fun getConfigUrl(): String {
        return if (BaseEnv.instance().shouldUseTestEnv()) testStandardUrl else standardUrl
    }

    /**
     * Disposes the whole area's timer, whichever type started it.
     */
    private fun cancelTimer(type: String) {
        if (Rule.classifyBubble(type) == 1) {
            primaryTimer?.dispose()
        } else {
            secondaryTimer?.dispose()
        }
    }

    /**
     * Despite the name, nothing is reshown: each visible area's occupant is dismissed, running its
     * dismiss lambda.
     */
    private fun showPendingBubbles() {
        if (primaryArea.visible) {
            dismissBubble(primaryArea.text)
        }
        if (secondaryArea.visible) {
            dismissBubble(secondaryArea.text)
        }
    }

    /**
     * Types that Rule.classifyBubble maps to 1 use the upper area; every other result uses the
     * lower one.
     */
    private fun getAreaForType(type: String): Area {
        return if (Rule.classifyBubble(type) == 1) primaryArea else secondaryArea
    }

    @JvmStatic
    fun showBubble(
        type: String,
        showConfig: ShowConfig,
        show: (() -> Unit),
        dismiss: (() -> Unit),
        showSuccess: (() -> Unit)? = null,
        showFailed: (() -> Unit)? = null,
    ) {
        // 是否是兜底模板 //若是兜底模版，直接return不展示，不用执行任何逻辑；
        if (CoreFactory.getCore(ITemplateMgrCore::class.java)?.isTemplateChanged() == true) {
            // A missing ITemplateMgrCore gives null, which is not true, so showing goes on. When
            // blocked, neither showSuccess nor showFailed runs.
            MLog.info(logTag, "兜底模板屏蔽气泡")
            return
        }

        // 判断是否在配置表
        var isInConfig = false
        // Only read after isInConfig is set, so it is always initialized there. The loop does not
        // break, so if codes repeat, the last entry wins.
        lateinit var config: BubbleStandard
        for (item in bubbleStandards) {
            if (type == item.standardCode) {
                isInConfig = true
                config = item
            }
        }
        if (!isInConfig) {
            MLog.info(logTag, "[配置不存在][展示失败]$type")
            // An unknown type returns without calling showFailed.
            return
        }

        // 获取某个区域
        val area = getAreaForType(type)

        if (area.visible) {
            MLog.info(
                logTag, "[气泡来了][当前有正在展示]" +
                        "旧type=" + area.text +
                        " 新type=" + type +
                        " 旧优先级=" + area.level +
                        " 新优先级=" + config.sort
            )

            // Strictly greater wins: an occupant with sort 2 is replaced by sort 3 but kept
            // against another sort 2, and the newcomer fails.
            if (config.sort > area.level) {
                MLog.info(logTag, "[气泡来了][新来的优先级高][关掉旧的]$type")
                // 关掉旧的
                dismissBubble(area.text)
            } else {
                MLog.info(logTag, "[气泡来了][新来的优先级低][展示失败]$type")
                showFailed?.invoke()
                return
            }
        }

        // Set before show runs, so isBubbleShowing(type) is already true inside the show lambda.
        area.apply {
            visible = true
            text = type
            level = config.sort
        }

        show.invoke()
        showSuccess?.invoke()
        MLog.info(logTag, "[展示成功]$type")

        // 保存被关闭的实现
        dismissCallbacks[type] = dismiss

        // 启动自动隐藏的定时器
        val bizTime = showConfig.priority
        // Worked example: priority 5 with largestShowTime 8 gives 5 seconds, priority 12 gives 8,
        // and priority 0 falls back to 8.
        val largestTime = config.largestShowTime
        // 显示时长
        val time = if (bizTime == 0) largestTime else min(bizTime, largestTime)
        MLog.info(logTag, "[展示时长]$type" + ",优先级=" + config.sort + ",业务time=" + showConfig.priority + ",后台time=" + config.largestShowTime + ",最后time=" + time)
        startTimer(type, time)
    }

    /**
     * Safe to call for any type: if it is not the current occupant, only its stored callback is
     * dropped.
     */
    @JvmStatic
    fun dismissBubble(type: String) {
        MLog.info(logTag, "[dismiss]$type")
        if (isBubbleShowing(type)) {
            MLog.info(logTag, "[dismiss 成功]$type")
            // 调起dismiss
            val dismiss = dismissCallbacks[type]
            // Runs before the area is reset, so the lambda still sees the bubble as showing.
            dismiss?.invoke()
            // 关闭定时器
            cancelTimer(type)
            // 修改数据
            val area = getAreaForType(type)
            area.apply {
                visible = false
                text = ""
                level = 0
            }
        }
        dismissCallbacks.remove(type)
    }

    /**
     * updateSuccess runs only while the type is its area's current occupant; otherwise nothing
     * happens.
     */
    @JvmStatic
    fun updateBubble(
        type: String,
        updateSuccess: (() -> Unit)?,
    ) {
        MLog.info(logTag, "[update]$type")
        if (isBubbleShowing(type)) {
            MLog.info(logTag, "[update 成功]$type")
            updateSuccess?.invoke()
        }
    }

    /**
     * Fires once after showTime seconds on the main thread. If the type was replaced meanwhile,
     * its timer was already disposed, and a late dismissBubble does nothing.
     */
    private fun startTimer(type: String, showTime: Int) {
        if (Rule.classifyBubble(type) == 1) {
            primaryTimer?.dispose()
            primaryTimer = Observable.timer(showTime.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    MLog.info(logTag, "[上区域展示时长已到]$type")
                    dismissBubble(type)
                }
        } else {
            secondaryTimer?.dispose()
            secondaryTimer = Observable.timer(showTime.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    MLog.info(logTag, "[下区域展示时长已到]$type")
                    dismissBubble(type)
                }
        }
    }

    /**
     * Delivered by RuleManagerEventBinder when the leave-channel bus event arrives.
     */
    fun onLeaveChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(logTag, "onLeaveChannel")
        // 退频道
        showPendingBubbles()
    }

    /**
     * Only logs; no bubble state changes on a vertical swipe.
     */
    fun onSwipeVertical(event: ITouchComponentClient_onSwipeVertical_EventArgs) {
        MLog.info(logTag, "onJoinChannelSuccess")
    }

    /**
     * The binder is created lazily once and reused on later binds.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = RuleManagerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
