/*
 * Shows and hides a top banner with the avatar and nickname of a followed anchor, driven by
 * LivingTipViewEvent. The events arrive through FollowLivingTopTipsComponentEventBinder, which
 * onEventBind creates once and binds. onLivingTipViewEvent fills the views and runs showView for a
 * show event, and runs hideView for a hide event. showView slides the banner in and starts a
 * ripple and an endlessly repeating avatar pulse, which is held in animatorSet and ended by
 * hideView and onDestroyView. Tapping the banner joins the anchor's channel and hides the banner,
 * while the close button hides it and sends a statistic event. Each show and each hide also tells
 * IFollowAnchorIsLivingCore whether the banner is showing.
 */
package com.yy.mobile.entlive.follow

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.livebizwrapper.guideview.event.LivingTipViewEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.AttentionInfoData
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowAnchorIsLivingCore
import com.yy.mobile.livebizwrapper.touch.ITouchCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.RippleBackground
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.statistic.IHiidoStatisticCore

class FollowLivingTopTipsComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Set by every show event, even when its data is null; hide events leave it unchanged, so a
     * later close report can still carry the previous anchor's uid.
     */
    private var attentionInfo: AttentionInfoData? = null
    /**
     * Avatar pulse whose children repeat forever; it keeps running until hideView, the next
     * showView or onDestroyView ends it.
     */
    var animatorSet: AnimatorSet? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_living_top_notice, container, false)
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        // Only landscape hides the banner here; onLivingTipViewEvent also refuses to show it while
        // in landscape mode.
        if (isLandscape) {
            hideView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click does nothing until a show event has set attentionInfo; the anchor uid goes to
        // the core inside handleAttentionClick and is then set again here.
        view.findViewById<RelativeLayout>(R.id.rl_content).setOnClickListener {
            attentionInfo?.let {
                handleAttentionClick(it)
                ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java)?.apply {
                    setAnchorUid(it.uid)
                }
            }
        }

        // Hides the banner first, then sends the close statistic.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            hideView()
            reportCloseClick()
        }
    }

    /**
     * Sets the banner to GONE, stops the ripple and the pulse, and marks the living tip as not
     * shown, so the core's state matches what is on screen.
     */
    private fun hideView() {
        MLog.info(TAG, "hideView")
        val contentView =
            requireView().findViewById<RelativeLayout>(R.id.rl_content)
        contentView?.let {
            it.visibility = View.GONE
        }
        requireView().findViewById<RippleBackground>(R.id.rb_avatar)
            ?.stopRippleAnimation()
        animatorSet?.end()
        ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java)?.setLivingShown(false)
    }

    /**
     * All values are strings; with no attentionInfo, swth_aid becomes the text "null", because a
     * null uid is turned into a string.
     */
    private fun buildStatisticParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["aid"] = ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString()
        params["sid"] = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid.toString()
        params["ssid"] = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid.toString()
        params["swth_aid"] = attentionInfo?.uid.toString()
        return params
    }

    private fun reportCloseClick() {
        // With a current top mic id of 0 nothing is sent, so the close event only goes out with a
        // non-zero aid.
        if (ICoreManagerBase.getChannelLinkCore().currentTopMicId == 0L) {
            return
        }
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic(
            "51001",
            "0124",
            buildStatisticParams()
        )
    }

    /**
     * Marks the tip as shown before making the banner visible, then starts the slide-in, ripple
     * and pulse, and finally passes the anchor uid to onAnchorChanged, using 0 when attentionInfo
     * is null.
     */
    private fun showView() {
        MLog.info(TAG, "showView")
        val contentView =
            requireView().findViewById<RelativeLayout>(R.id.rl_content)
        contentView?.let {
            ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java)?.setLivingShown(true)
            it.visibility = View.VISIBLE
            // Starts 120 scaled pixels above the rest position and slides to 0 in 500 ms; with
            // scaledDensity 3 the start is -360 px. It falls back to the system resources when
            // there is no app context.
            val objectAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    contentView,
                    "translationY",
                    -120 * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.scaledDensity,
                    0f
                )
            objectAnimator.duration = 500
            objectAnimator.interpolator = AccelerateDecelerateInterpolator()
            objectAnimator.start()

            requireView().findViewById<RippleBackground>(R.id.rb_avatar)?.startRippleAnimation()
            // Ends any pulse left from an earlier show before the field is replaced, so the old
            // set is not left running unreferenced.
            animatorSet?.end()
            val scaleX =
                ObjectAnimator.ofFloat(
                    requireView().findViewById<CircleCompatImageView>(R.id.iv_avatar),
                    "scaleX",
                    1f,
                    1.2f,
                    1f
                )
            val scaleY =
                ObjectAnimator.ofFloat(
                    requireView().findViewById<CircleCompatImageView>(R.id.iv_avatar),
                    "scaleY",
                    1f,
                    1.2f,
                    1f
                )
            // Each axis goes from 1 to 1.2 and back to 1, and repeats without end; the set's 1330
            // ms duration is applied to each child, so one pulse lasts 1330 ms.
            scaleX.repeatCount = ObjectAnimator.INFINITE
            scaleY.repeatCount = ObjectAnimator.INFINITE
            animatorSet = AnimatorSet()
            animatorSet?.playTogether(scaleX, scaleY)
            animatorSet?.duration = 1330
            animatorSet?.start()

            ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java)
                ?.onAnchorChanged(attentionInfo?.uid ?: 0)
        }
    }

    /**
     * The avatar loads only when checkActivityValid passes, but the nickname is always set.
     */
    private fun showAttentionInfo(info: AttentionInfoData) {
        if (checkActivityValid()) {
            Glide.with(requireActivity())
                .load(info.avatar)
                .into(requireView().findViewById<CircleCompatImageView>(R.id.iv_avatar))
        }
        val tv = requireView().findViewById<TextView>(R.id.iv_nick_name)
        tv.text = info.nick
    }

    /**
     * The checks run in order: the default code must be 1, the screen must be portrait, and touch
     * must not be enabled. An event that fails a check is dropped whole, including a hide request.
     */
    fun onLivingTipViewEvent(event: LivingTipViewEvent) {
        MLog.info(TAG, "onLivingTipViewEvent=$event")
        val style = ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java).getLivingDefaultCode()
        MLog.info(TAG, "style=$style")
        if (style != 1) {
            MLog.info(TAG, "样式不匹配")
            return
        }

        if (isLandScapeMode) {
            MLog.info(TAG, "横屏不显示")
            return
        }

        //清屏不显示
        val iTouchCore = CoreFactory.getCore(ITouchCore::class.java)
        if (iTouchCore.isTouchEnabled) {
            MLog.info(TAG, "清屏模式不显示")
            return
        }

        // data.first chooses show or hide; a show event with null data only clears attentionInfo
        // and leaves the banner as it is.
        if (event.data.first) {
            //展示
            val info: AttentionInfoData? = event.data.second
            attentionInfo = info
            info?.let {
                showAttentionInfo(it)
                showView()
            }
        } else {
            //close
            hideView()
        }
    }

    /**
     * Records the anchor uid, joins its channel when a context is present, then hides the banner
     * even if no join happened.
     */
    private fun handleAttentionClick(info: AttentionInfoData) {
        ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java)
            .setAnchorUid(info.uid)
        context?.apply {
            toChannel(info.sid, info.ssid, this)
        }
        hideView()
    }

    /**
     * A sid of 0 is ignored. The sub channel id is passed only when the
     * ComboAllChannelNotifyToSubSid property is true, and that property defaults to false; by
     * default sid 100 with ssid 200 joins (100, 0), with quick back enabled.
     */
    private fun toChannel(sid: Long, ssid: Long, context: Context) {
        MLog.info(TAG, "toChannelWithChannelId:$sid,$ssid")
        if (sid == 0L) {
            MLog.info(TAG, "toChannelWithChannelId sid = 0 return")
            return
        }
        val isAllChannelNotifyToSubSid: Boolean = CoreFactory.getCore(IPluginPropertyCore::class.java).getProperty(
            PluginPropertyKey.ComboAllChannelNotifyToSubSid.key,
            false
        ) as Boolean
        JoinChannelIntent.newBuilder(sid, if (isAllChannelNotifyToSubSid) ssid else 0L)
            .setQuickBack(true)
            .build2()
            .join(context)
    }

    /**
     * Uses the nullable view, stops the ripple and the pulse, and drops animatorSet before the
     * parent tears the view down.
     */
    override fun onDestroyView() {
        view?.findViewById<RippleBackground>(R.id.rb_avatar)?.stopRippleAnimation()
        animatorSet?.end()
        animatorSet = null
        super.onDestroyView()
    }

    /**
     * The binder is created once and reused on later binds; its bindEvent subscribes only when its
     * invoke flag goes from false to true.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = FollowLivingTopTipsComponentEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    /**
     * Created lazily by onEventBind, and kept so that onEventUnBind can release the same
     * subscription.
     */
    private var mEventBinder: EventBinder<FollowLivingTopTipsComponent>? = null

    companion object {
        const val TAG = "FollowLivingTopTipsComponent"
    }
}
