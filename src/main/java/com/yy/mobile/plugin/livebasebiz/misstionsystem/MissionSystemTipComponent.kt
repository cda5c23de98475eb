/*
 * Shows task bubbles and a guide overlay over a live room, and handles back presses and a stay
 * dialog for the mission system. Bubble data arrives through handleTaskBubble and is queued in the
 * presenter. showBubble fills the bubble views and posts hideBubbleAction after a timeout. That
 * action hides the bubble and asks the presenter for the next one, so queued bubbles follow one
 * another. The guide is driven by RuleManager callbacks under the key "GuideTaskBubble". The view
 * fields are only set after onCreateView has inflated the layout.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.immersion.ImmersionBar
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.audience.MissionSystemTipConstants
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.bubble.ShowConfig
import com.yy.mobile.livebizwrapper.events.IMissionSystem_ShowLeaveUI_EventArgs
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.union.builtin.R
import com.yy.ytp.service.rpc.bubble.nano.CustomTaskBubble
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

import org.jetbrains.anko.sdk19.coroutines.onClick

@DelegateBind(presenter = MissionSystemTipPresenter::class)
@ComponentName("任务气泡及弹窗管理组件")
class MissionSystemTipComponent : Component<MissionSystemTipPresenter, MissionSystemTipComponent>() {

    companion object {
        const val TAG = "MissionSystemTipComponent"
    }

    var rootView: View? = null
    var bubbleView: View? = null
    var bubbleButton: TextView? = null
    var bubbleText: TextView? = null
    var guideView: View? = null

    private var dialog: Dialog? = null

    /**
     * The only path that moves the queue forward. A timeout runs hideBubble and then
     * showNextBubble. A button click calls hideBubble alone, which cancels this action, so the
     * next bubble is not requested from that path.
     */
    private val hideBubbleAction = Runnable {
        hideBubble()
        if (!presenter.isBubbleQueueEmpty()) presenter.showNextBubble()
    }

    private fun initBubbleViews() {
        bubbleView = rootView?.findViewById(R.id.rl_mission_sys_bubble)
        bubbleText = rootView?.findViewById(R.id.tv_mission_sys_bubble)
        bubbleButton = rootView?.findViewById(R.id.bt_mission_sys_bubble)
    }

    private fun initGuideView() {
        guideView = rootView?.findViewById<View>(R.id.rl_mission_sys_guide)?.also {
            it.onClick {
                RuleManager.dismissBubble("GuideTaskBubble")
            }
        }
    }

    fun hideBubble() {
        // Removing the pending timeout means a hidden bubble cannot later fire hideBubbleAction
        // and pull another bubble.
        handler?.removeCallbacks(hideBubbleAction)
        bubbleView?.visibility = View.GONE
    }

    fun showGuide() {
        // The first lambda runs when RuleManager shows the guide and the second when it dismisses
        // it. The key must match the dismissBubble calls in initGuideView and onBackPressed.
        RuleManager.showBubble("GuideTaskBubble", ShowConfig(5), {
            guideView?.visibility = View.VISIBLE
            applyImmersionBar(R.color.lbm_transparent_80)
        }, {
            guideView?.visibility = View.GONE
            applyImmersionBar(android.R.color.transparent)
        })
    }

    private fun applyImmersionBar(color: Int) {
        // Does nothing when the component has no activity or when ImmersionBar.g() returns false.
        activity?.takeIf { ImmersionBar.g() }?.also {
            ImmersionBar.j(it).l(color).d()
        }
    }

    fun showBubble(bubble: CustomTaskBubble.BubbleData) {
        bubbleView?.visibility = View.VISIBLE
        // When url is empty the text is left unchanged, so the previous bubble's text stays on
        // screen.
        if (!StringUtils.isEmpty(bubble.url)) bubbleText?.text = bubble.url
        if (!StringUtils.isEmpty(bubble.linkUrl)) {
            bubbleButton?.visibility = View.VISIBLE
            bubbleButton?.text = bubble.linkUrl
        } else
            bubbleButton?.visibility = View.GONE
        // The click handler is reset for every bubble. Clearing it when extra is empty stops an
        // earlier bubble's route from being reused.
        if (!StringUtils.isEmpty(bubble.extra))
            bubbleButton?.onClick {
                // 跳转 URL
                ARouter.getInstance().build(Uri.parse(bubble.extra)).navigation(context)
                CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51001", "0121")
                hideBubble()
            }
        else
            bubbleButton?.setOnClickListener(null)

        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51001", "0120")
        // priority is used as the display time in seconds, and 0 falls back to 5. For example,
        // priority 3 posts the hide after 3000 ms, and priority 0 after 5000 ms.
        val timeIn = if (bubble.priority == 0) 5L else bubble.priority.toLong()
        // Cancelling before posting keeps at most one pending timeout, so a new bubble resets the
        // timer.
        handler?.removeCallbacks(hideBubbleAction)
        handler?.postDelayed(hideBubbleAction, 1000 * timeIn)
    }

    override fun onBackPressed(): Boolean {
        // While the guide is visible, back only dismisses the guide and is consumed.
        if (guideView != null && guideView?.visibility == View.VISIBLE) {
            RuleManager.dismissBubble("GuideTaskBubble")
            return true
        }
        // When tips are enabled, back is consumed and a leave-UI event with true is posted instead
        // of the default handling.
        return if (MissionSystemTipConstants.sTipEnabled) {
            RxBus.getDefault().post(IMissionSystem_ShowLeaveUI_EventArgs(true))
            true
        } else
            super.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view lookups in the two init methods depend on rootView, so they must run after this
        // inflate.
        rootView =
            inflater.inflate(R.layout.lbb_fragment_mission_system_tip, container, false)
        initBubbleViews()
        initGuideView()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the stay dialog so it does not outlive the component.
        dialog?.dismiss()
    }

    /**
     * Only enqueues the bubble; showBubble is not called here.
     */
    fun handleTaskBubble(it: CustomTaskBubble.BubbleData) {
        presenter.enqueueBubble(it)
    }

    fun showTaskStayDialog(channelCmd: String, popupText: String, btnText: String) {
        // Uses the globally current activity, not this component's own activity.
        val activity = YYActivityManager.INSTANCE.currentActivity
        // Dismisses any earlier dialog first, so the field tracks a single open dialog.
        dialog?.dismiss()
        DialogManager(activity).also {
            dialog = it.showDialog(
                TaskStayDialog(
                    activity = activity,
                    channelCmd = channelCmd,
                    popupText = popupText,
                    btnText = btnText
                )
            )
        }
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51031", "0008")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var mEventBinder: EventBinder<MissionSystemTipComponent>? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused on later binds.
        if (mEventBinder == null) {
            mEventBinder = MissionSystemTipComponentEventBinder()
        }
        mEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinds the events but keeps the binder instance, so a later onEventBind reuses it.
        if (mEventBinder != null) {
            mEventBinder!!.unBindEvent()
        }
    }
}
