/*
 * Builds and runs the follow prompt for the anchor currently on the top mic. It inflates a layout
 * with the anchor's avatar and a follow button, and replaces the tip and button texts from the bar
 * config when that config is switched on. On attach, it tells LoginFollowGuideManager that the
 * guide for showType is showing and binds bus events; on detach, it unbinds them. A click sends a
 * statistic, then either opens login and closes the guide, or starts a subscribe request for the
 * anchor through the subscribe core. The result comes back later through onSubscribeResult, which
 * may show a toast, mark the guide and then close it. The avatar comes from the cached user info
 * at construction, or later through onRequestDetailUserInfo.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EventCompat
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.minlib.statistics.audience.SubscribeType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo
import com.bratevik.utils.FP

/**
 * @param showType 弹出类型
 *
 */
class ActionFollowGuideView(context: Context, val showType: Int) : RelativeLayout(context), EventCompat, View.OnClickListener {

    /**
     * Created on the first onEventBind and reused on later attaches; all binding and unbinding
     * goes through this binder.
     */
    private var eventBinder: ActionFollowGuideViewEventBinder? = null

    /**
     * Read once at construction, so the view keeps targeting this uid even if the mic changes. A
     * value of zero or below skips both the avatar lookup and the subscribe on click.
     */
    private val anchorUid: Long = ChannelApi.Factory.get().currentTopMicId
    var anchorIcon: RecycleImageView? = null
    companion object {
        const val logTag = "ActionFollowGuideView"

        fun create(context: Context, showType: Int): ActionFollowGuideView {
            return ActionFollowGuideView(context, showType)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so anchorUid is set and
     * anchorIcon's null initializer has already run before inflateLayout assigns the view.
     */
    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        inflate(context, R.layout.layout_new_live_follow_guide, this)
        anchorIcon = findViewById(R.id.img_anchor_head)
        val followBtn = findViewById<TextView>(R.id.guide_follow_btn)
        //点击空白不消失
        setOnClickListener { }
        followBtn.setOnClickListener(this)
        initAnchorImg()
        // A null config, a status of zero or below, or empty strings all leave the layout's own
        // texts in place; only non-empty values override them.
        val config = CoreFactory.getCore(IAttentionGuideCore::class.java).getBarConfig()
        config?.apply {
            MLog.info(logTag, "inflateLayout attentionGuideBarConfig:$this")
            if (status > 0) {
                if (floatText.isNotEmpty()) {
                    val text = findViewById<TextView>(R.id.tips_text)
                    text.text = floatText
                }
                if (buttonText.isNotEmpty()) {
                    followBtn.text = buttonText
                }
            }
        }
    }

    /**
     * If the user core already holds the anchor's info, the avatar is shown now. Otherwise the uid
     * is flagged and the avatar is filled only when onRequestDetailUserInfo later delivers a
     * matching uid.
     */
    private fun initAnchorImg() {
        MLog.infoTagged(logTag, "initAnchorImg: mAnchorUid = %s", anchorUid)
        if (anchorUid > 0) {
            val userCore = CoreFactory.getCore(IUserCore::class.java)
            if (userCore == null) {
                return
            }
            val userInfo = userCore.getUserInfo(anchorUid)
            if (userInfo != null) {
                showAnchorIcon(userInfo)
            } else {
                userCore.setUserFlag(anchorUid, true)
            }
        }
    }

    /**
     * Closing is delegated: the view only asks the manager to stop the guide for its showType and
     * does not detach itself here.
     */
    private fun removeSelf() {
        MLog.debugWithObject(logTag, "removeSelf: type = %d", showType)
        LoginFollowGuideManager.getInstance().stopShowFollowGuide(showType)
    }

    /**
     * The showing state is registered on attach, so a view that is created but never attached is
     * not recorded as shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LoginFollowGuideManager.getInstance().showFollowGuide(showType)
        onEventBind()
    }

    override fun onClick(v: View) {
        //点击上报埋点
        KeyBehaviorGuideStatistic.reportFollowGuideBarButtonClickEvent(showType)
        // 如果当前没有登录，去登录
        if (!LoginUtil.isLogined()) {
            MLog.info(logTag, "no login!")
            PublicMessageHelper.showLoginByBaseFragmentApi(context, anchorUid, null, true, LoginEntranceType.DEFAULT)
            // The guide closes right after login is launched, rather than waiting for login to
            // finish.
            removeSelf()
            return
        }
        // When logged in but with no positive anchor uid, a click does nothing beyond the
        // statistic report.
        if (anchorUid > 0) {
            MLog.info(logTag, "subscribe: mAnchorUid = $anchorUid")
            // The subscribe type is set before the request so that the audience report attributes
            // it to the bar guide; if the core is missing, this step is skipped.
            ICoreManagerBase.getCore(IUnionAudienceReport::class.java)?.setSubscribeType(SubscribeType.SUBSCRIBE_BARGUIDE)
            CoreFactory.getCore(ISubscribeCore::class.java).loadSubscribeList(anchorUid)
            val host = context
            // The follow notification is shown only when the view's context is a FragmentActivity.
            if (host is FragmentActivity) {
                FollowNotificationManager.showFollowNotification(host, anchorUid, true)
            }
        }
        // 由于订阅是网络操作，因此需要等到关注的网络返回后再弹出关注成功的toast
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onEventUnBind()
    }

    /**
     * Ignores errors, null info, non-positive uids and any user other than this anchor; the
     * success flag is only logged.
     */
    fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        val uid = busEventArgs.uid
        val userInfo = busEventArgs.userInfo
        val isLocalData = busEventArgs.success
        val error = busEventArgs.error
        if (error != null || userInfo == null || uid <= 0 || uid != anchorUid) {
            return
        }
        MLog.info(logTag, "onRequestDetailUserInfo: isLocalData=$isLocalData")
        showAnchorIcon(userInfo)
    }

    private fun showAnchorIcon(userInfo: UserInfo) {
        MLog.infoTagged(logTag, "showAnchorIcon: userInfo = %s", userInfo)
        // Takes the first non-empty of the three icon URLs. For example, an empty iconUrl with a
        // set 100×100 URL uses the 100×100 one; if all three are empty, an empty URL is passed
        // along with iconIndex and the default portrait.
        var faceUrl : String = if (!FP.empty(userInfo.iconUrl)) {
            userInfo.iconUrl
        } else if (!FP.empty(userInfo.iconUrl_100_100)) {
            userInfo.iconUrl_100_100
        } else if (!FP.empty(userInfo.iconUrl_144_144)) {
            userInfo.iconUrl_144_144
        } else {
            ""
        }
        // Skipped when the layout had no avatar view.
        anchorIcon?.let {
            FaceHelperFactory.loadFace(faceUrl, userInfo.iconIndex,
                    FaceHelperFactory.FaceType.FriendFace, it, ImageConfig.portraitConfig(), R.drawable.default_portrait)
        }
    }

    fun onSubscribeResult(busEventArgs: ISubscribeClient_onSubscribeResult_EventArgs) {
        val uid = busEventArgs.anchorUid
        val success = busEventArgs.isSuccess
        val errorMsg = busEventArgs.errorMsg
        MLog.info(logTag, "onSubscribeResult mAnchorUid = $anchorUid anchorUid = $uid success = $success errorMsg = $errorMsg")
        // Only results for this anchor count; a zero anchorUid never matches. For example, with
        // anchorUid 123 and an event for 123 with success false, no toast is shown but the guide
        // still closes.
        if (anchorUid != 0L && uid == anchorUid) {
            if (success) {
                // The toast is suppressed while FollowGuideExpandHelper reports first-time use.
                if (!FollowGuideExpandHelper.isFirstTimeUse()) {
                    SingleToastUtil.showToast("关注成功")
                }
                //关注成功点击传递标记
                LoginFollowGuideManager.getInstance().startShowFollowGuide(showType)
            }
            // Runs on both success and failure, so any matching result closes the guide.
            removeSelf()
        }
    }

    /**
     * Called from onAttachedToWindow.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = ActionFollowGuideViewEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
