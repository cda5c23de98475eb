/*
 * Drives the staged fade-in of live room panels. attach binds bus events, decides once whether to
 * animate, and registers each panel view with a ComponentAnimator by priority tier. It then arms a
 * 1000 ms fallback. onDetach either plays the animation or snaps views to their end values. A
 * single main-thread handler holds both timeout runnables, and every triggerAppearAnim clears it.
 * lastPlayTime suppresses repeat onDetach calls within delayMillis until a join success resets it.
 * Pre-join events replay the animation with a 1000 ms delay. onDestroy unbinds events and clears
 * the handler.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.levelanim

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View
import com.duowan.mobile.basemedia.api.channel.IComponentInitDiversity
import com.duowan.mobile.basemedia.levelanim.ComponentAnimator
import com.duowan.mobile.basemedia.levelanim.Priority
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

/**
 * <pre>
 *     页面出场动画控制器
 *     目前使用ComponentAnimator:
 *         可以通过配置alpha动画和translationY动画来控制页面出场
 *
 * </pre>
 */
class ComponentAppearAnimCtrl : IComponentAppearCtrl, EventCompat {
    /**
     *  日志统一标志
     */
    private var logTag = "ComponentAppearAnimCtrl-" + this.hashCode()
    /**
     *  面板出场动画动画
     */
    private var animator: ComponentAnimator? = null
    /**
     *  切台时是否需要面板出场动画
     */
    private var needAnimWhenEnterChannel: Boolean = false
    /**
     *  已经在播面板出场动画
     */
    var alreadyTriggered: Boolean = false
    /**
     *  最后一次上播放出场动画的时间
     */
    private var lastPlayTime: Long = 0
    /**
     *  播放出场动画最长时间
     */
    private var delayMillis = 1000L
    /**
     *  更新延时使用的handler
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     *  事件订阅绑定对象
     */
    private var eventBinder: EventBinder<ComponentAppearAnimCtrl>? = null

    /**
     * Order matters: needAnimWhenEnterChannel must be set before configAnimations, because each
     * config call forwards it to the animator.
     */
    override fun attach(rootView: View) {
        onEventBind()
        //页面是否需要播放入场动画
        needAnimWhenEnterChannel = shouldPlayAnimOnEnter()
        MLog.info(logTag, "onCreate needAnimWhenEnterChannel=$needAnimWhenEnterChannel")
        // Must exist before configAnimations; configAlphaAnim uses animator?. and would silently
        // register nothing while it is null.
        animator = ComponentAnimator()
        configAnimations(rootView)
        // If onDetach has not played anything within 1000 ms, this fallback runs it.
        // triggerAppearAnim clears the handler, so an animation started earlier cancels this
        // fallback.
        handler.postDelayed(initTimeoutRunnable, delayMillis)
    }

    /**
     * 初始化状态超时回调
     * 默认在初始化容器过程中，不播放动画
     */
    private val initTimeoutRunnable = object : Runnable {
        // Calls onDetach while lastPlayTime is still old, so its guard passes. It then stamps
        // lastPlayTime. An onDetach 400 ms later sees 400 < 1000 and returns early, until
        // onJoinChannelSuccess resets the stamp to 0.
        override fun run() {
            MLog.info(logTag, "onContainerInitDone time out")
            onDetach()
            lastPlayTime = System.currentTimeMillis()
            needAnimWhenEnterChannel = false
        }
    }

    /**
     * 出场动画播放超时的callback，超时之后直接显示界面
     */
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            MLog.info(logTag, "time out, and show")
            // Views are moved to their final values before cancelling, so a stalled animation
            // never leaves panels half faded.
            animator?.setupToEndValue()
            animator?.cancelAnimator()
        }
    }

    /**
     * 初始化动画配置
     */
    private fun configAnimations(messageTextBar: View) {
        //第一梯队出场动画
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_program_component), Priority.PRIORITY_1)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_online_audience_component), Priority.PRIORITY_1)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_fake_layout_bottom_component), Priority.PRIORITY_1)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_seft_defind_component), Priority.PRIORITY_1)
        //第二梯队动画
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_content_recommend), Priority.PRIORITY_2)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_free_mic_component), Priority.PRIORITY_2)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.second_video_userinfo_component), Priority.PRIORITY_2)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_textsticker), Priority.PRIORITY_2)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_custom_func_component), Priority.PRIORITY_2)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_notice_component), Priority.PRIORITY_2)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.slide_live_focus_list_component), Priority.PRIORITY_2)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_union_living_notice_component), Priority.PRIORITY_2)
        // initView may return null, as may any findViewById miss; configAlphaAnim skips null
        // views, so absent panels are simply not animated.
        configAlphaAnim(ICoreManagerBase.getCore(IComponentInitDiversity::class.java)?.initView(messageTextBar), Priority.PRIORITY_2)
        //第三梯队动画
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_bussiness_component), Priority.PRIORITY_3)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_live_union_activity_component), Priority.PRIORITY_3)
        //第四梯队动画
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_channel_pk_component), Priority.PRIORITY_4)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_plugincenter_container_component), Priority.PRIORITY_4)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_pk_bar_component), Priority.PRIORITY_4)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.layout_racing_track), Priority.PRIORITY_4)
        configAlphaAnim(messageTextBar.findViewById<View>(R.id.basic_new_user_voice_component), Priority.PRIORITY_4)
        configAlphaAnim(messageTextBar.findViewById(R.id.layout_undercover), Priority.PRIORITY_4)
        configAlphaAnim(messageTextBar.findViewById(R.id.layout_arena_pk), Priority.PRIORITY_4)
    }

    /**
     * 是否需要播放面板出场动画
     * 已经触发过出场动画则不需要播动画
     */
    private fun shouldPlayAnimOnEnter(): Boolean {
        // fromMini is only logged. The result is isMiniEnabled && !alreadyTriggered: with
        // isMiniEnabled true and nothing triggered yet it is true, and after one animated onDetach
        // it is false.
        val fromMini = LiveTemplateFactory.isMiniComponentLoad
        val canPlayAnim = LiveTemplateFactory.isMiniEnabled
        MLog.info(logTag,
                "needAnimWhenEnterChannel isAlreadyTrigger=$alreadyTriggered fromMini=$fromMini, canPlayAnim: $canPlayAnim")
        return canPlayAnim && !alreadyTriggered
    }

    override fun onDestroy() {
        MLog.info(logTag, "onDestroy")
        onEventUnBind()
        // Passing null drops every pending timeout runnable, so none touches the animator after it
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
        animator?.onDestroy()
    }

    /**
     * [IComponentAppearCtrl]
     *
     * 容器初始化完成之后的操作
     */
    override fun onDetach() {
        MLog.info(logTag, "onContainerInitDone needAnimWhenEnterChannel=$needAnimWhenEnterChannel")
        // With lastPlayTime 0 the difference is the full current time, so the first call always
        // proceeds; only a recent stamp blocks.
        if (System.currentTimeMillis() - lastPlayTime < delayMillis) {
            MLog.info(logTag, "already play anim, return")
            return
        }
        if (needAnimWhenEnterChannel) {
            // Plays at once. alreadyTriggered stays true for this instance, so a later
            // shouldPlayAnimOnEnter on it returns false.
            triggerAppearAnim(0)
            alreadyTriggered = true
        } else {
            // Without animation, panels jump straight to their visible end state.
            animator?.setupToEndValue()
        }
        // Set after either branch, so shouldPlayAnimOnEnter can return true for controllers
        // attached afterwards.
        LiveTemplateFactory.isMiniEnabled = true
    }

    /**
     * 配置alpha动画
     *
     * @param view       动画作用在view上
     * @param priority   动画的优先级
     */
    fun configAlphaAnim(view: View?, priority: Priority) {
        MLog.info(logTag, "configAlphaAnim")

        // Null views are ignored. The current needAnimWhenEnterChannel value is captured at
        // configuration time.
        view?.let {
            animator?.configAlphaAnim(it, priority, needAnimWhenEnterChannel)
        }
    }

    /**
     * 配置translationY动画的属性
     *
     * @param view       动画作用于这个view
     * @param priority   动画的优先级
     * @param start      y轴平移动画的开始值
     * @param end        y轴平移动画的结束值
     */
    fun configTransYAnim(view: View?, priority: Priority, start: Float, end: Float) {
        MLog.info(logTag, "configTransYAnim")

        view?.let {
            animator?.configTransYAnim(it, priority, start, end, needAnimWhenEnterChannel)
        }
    }

    /**
     * 触发出现动画
     *
     * @param delay 延迟时长
     */
    fun triggerAppearAnim(delay: Long) {
        MLog.info(logTag, "triggerAppearAnim")

        // Reset sequence: stop any running animation, put views back at start values, then drop
        // all pending runnables, including initTimeoutRunnable and any earlier timeout.
        animator?.cancelAnimator()
        animator?.setupToStartValue()
        handler.removeCallbacksAndMessages(null)
        // The fallback fires 3000 ms after the animation's own delay. For example, a delay of 1000
        // gives 4000 ms before timeoutRunnable forces end values.
        handler.postDelayed(timeoutRunnable, 3000 + delay)
        animator?.playDelayListener(delay, object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                MLog.info(logTag, "onAnimation==End")
                // A normal finish clears the pending timeoutRunnable so it never snaps the views a
                // second time.
                handler.removeCallbacksAndMessages(null)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
                MLog.info(logTag, "onAnimation==Cancel")
            }

            override fun onAnimationStart(animation: Animator) {
                MLog.info(logTag, "onAnimation==Start")
            }
        })
    }

    /**
     * 开始切台之前触发动画
     */
    fun onPreJoinChannel(event: PreJoinChannelEvent) {
        MLog.info(logTag, "onPreJoinChannel")
        // Replays the animation with delayMillis (1000 ms) of delay, before the new channel is
        // joined.
        triggerAppearAnim(delayMillis)
    }

    /**
     * 切台结束之后
     */
    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(logTag, "onJoinChannelSuccess")
        // Clears the stamp so the next onDetach is not suppressed by the 1000 ms guard.
        lastPlayTime = 0
    }

    /**
     * 动画播放之后的回调
     */
    interface AnimEndCallback {
        fun onAnimEnd()
    }

    override fun onEventBind() {
        // The binder is created once and reused across later bind calls.
        if (eventBinder == null) {
            eventBinder = ComponentAppearAnimCtrlEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
