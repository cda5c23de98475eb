/*
 * Floating bubble that invites the user to share. It shows the current top-mic user's avatar and
 * optional tip text from ShareGuideManager, and slides in when attached to a window. On a tap, or
 * on a ClickShareBubbleEvent, it posts a live-share request and asks ShareGuideManager to hide the
 * bubble. Construction reads the anchor uid, binds ShareBubbleEventBinder and inflates the layout.
 * The avatar comes from IUserCore's cache, or failing that from a later onRequestDetailUserInfo
 * event for that uid. Detaching cancels the animation and unbinds events.
 */
package com.yy.mobile.ui.basicfunction

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.basicfunction.IShareBubbleCore
import com.duowan.mobile.livebasebiz.events.ClickShareBubbleEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.liveapi.live.statistic.LiveStatistic
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener
import com.yy.mobile.plugin.main.event.IBasicFunctionClient_onRequestLiveShare_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.share.IShareViewCore
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.ui.profile.InterativeShareTipInterceptor
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.earningsatellite.EarningSatelliteUtils
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo
import com.bratevik.utils.FP

class ShareBubbleView @JvmOverloads constructor(ctx: Context) : RelativeLayout(ctx), EventCompat {

  private var animation: Animation? = null

  private var rootView: View? = null
  private var tipsView: TextView? = null
  private var avatarView: RecycleImageView? = null
  /**
   * Top-mic uid captured once at construction; only values above zero lead to an avatar lookup or
   * match.
   */
  private val anchorUid: Long
  private var eventBinder: EventBinder<ShareBubbleView>? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The slide-in animation is reloaded and restarted on every attach.
    animation = AnimationUtils.loadAnimation(context, R.anim.follow_guide_slide_left)
    this.setAnimation(animation)
    animation!!.start()

    // Each attach installs a new listener on the bubble root. A tap runs dealClick, sends a click
    // statistic and makes the share view visible through IShareViewCore.
    rootView?.setOnClickListener(object : NoRepeatClickListener() {
      override fun onSingleClick(v: View?) {
        dealClick()
        LiveStatistic.sendStatistic(LoginUtil.getCurrentUid(), "51001", "0088")//点击分享气泡
        CoreFactory.getCore(IShareViewCore::class.java).setShareViewVisible(true)
      }
    })
    // Stores the bubble's on-screen rectangle in IShareBubbleCore 50 ms after attach rather than
    // immediately.
    rootView?.postDelayed({
      CoreFactory.getCore(IShareBubbleCore::class.java).bubbleRect = ViewUtils.getViewRectOnScreen(rootView)
    }, 50)
    LiveStatistic.sendStatistic(LoginUtil.getCurrentUid(), "51001", "0087")//展示分享气泡
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    animation?.cancel()
    animation?.setAnimationListener(null)
    // Event subscriptions end here, while binding happens only in the init block.
    onEventUnBind()
  }

  /**
   * Shared share action used by both a tap and the delayed ClickShareBubbleEvent path: it reports
   * the satellite event, saves the share-tip flag, posts the live-share request and hides the
   * bubble.
   */
  private fun dealClick() {
    MLog.info(logTag, "dealClick")
    EarningSatelliteUtils.postSatelliteCommon2("ysfn_share_liveroom", null)
    InterativeShareTipInterceptor.saveShowTipFlag(true)
    RxBus.getDefault().post(IBasicFunctionClient_onRequestLiveShare_EventArgs())
    ShareGuideManager.INSTANCE.hideShareBubbleView()
  }

  /**
   * This block sits after the property declarations, so eventBinder's null initializer has already
   * run and does not overwrite the binder that onEventBind creates here.
   */
  init {
    anchorUid = ChannelApi.Factory.get().getCurrentTopMicId()
    onEventBind()
    initView(ctx)
  }

  private fun initView(ctx: Context) {
    RelativeLayout.inflate(ctx, R.layout.layout_share_guide, this)
    rootView = findViewById<View>(R.id.shareBubbleRl)
    tipsView = findViewById<TextView>(R.id.shareTipsTv)
    // The layout's default tip text is kept when the configured share content is empty.
    if (!FP.empty(ShareGuideManager.INSTANCE.bubbleInfo.shareContent)) {
      tipsView?.text = ShareGuideManager.INSTANCE.bubbleInfo.shareContent
    }
    avatarView = findViewById<RecycleImageView>(R.id.shareAvatarIv)
    initAnchorImg()
  }

  private fun initAnchorImg() {
    MLog.infoTagged(logTag, "initAnchorImg: mAnchorUid = %s", anchorUid)
    // A uid of zero or less skips the avatar entirely, leaving the layout's image.
    if (anchorUid > 0) {
      val userInfo = CoreFactory.getCore(IUserCore::class.java).getUserInfo(anchorUid)
      if (userInfo != null) {
        showAnchorIcon(userInfo)
      } else {
        // On a cache miss the avatar is not drawn now. It waits for a matching
        // onRequestDetailUserInfo event, and the anchor's user flag is set in IUserCore.
        CoreFactory.getCore(IUserCore::class.java).setUserFlag(anchorUid, true)
      }
    }
  }

  fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
    val uid = busEventArgs.getUid()
    val userInfo = busEventArgs.getUserInfo()
    val isLocalData = busEventArgs.getSuccess()
    // Only an error-free result with non-null info for the captured anchor uid updates the avatar.
    // An event for uid 0 or for another user is ignored, and getSuccess is only logged.
    if (busEventArgs.getError() == null && userInfo != null && uid > 0 && uid == anchorUid) {
      MLog.info(logTag, "onRequestDetailUserInfo: isLocalData=" + isLocalData)
      showAnchorIcon(userInfo)
    }
  }

  fun onHideKeyboardAndShare(event: ClickShareBubbleEvent) {
    MLog.info(logTag, "onHideKeyboardAndShowBubble isshow:" + event.show)
    // dealClick runs on the main thread 100 ms after the event, whatever the value of event.show.
    YYTaskExecutor.postToMainThreadDelayed({
      dealClick()
    }, 100)
  }

  private fun showAnchorIcon(userInfo: UserInfo) {
    MLog.infoTagged(logTag, "showAnchorIcon: userInfo = %s", userInfo)
    // Picks the first non-empty URL in the order iconUrl, 100x100, then 144x144. If all three are
    // empty, the empty string is passed along with iconIndex and the default portrait.
    var iconUrl = ""
    if (!FP.empty(userInfo.iconUrl)) {
      iconUrl = userInfo.iconUrl
    } else if (!FP.empty(userInfo.iconUrl_100_100)) {
      iconUrl = userInfo.iconUrl_100_100
    } else if (!FP.empty(userInfo.iconUrl_144_144)) {
      iconUrl = userInfo.iconUrl_144_144
    }
    avatarView?.let {
      FaceHelperFactory.loadFace(iconUrl, userInfo.iconIndex,
          FaceHelperFactory.FaceType.FriendFace, it,
          ImageConfig.defaultImageConfig(), R.drawable.default_portrait)
    }
  }

  companion object {

    const val logTag = "ShareBubbleView"

    fun create(ctx: Context): ShareBubbleView {
      return ShareBubbleView(ctx)
    }

  }

  /**
   * The binder is created lazily and reused. Repeat calls reach bindEvent, whose compareAndSet
   * ignores them.
   */
  override fun onEventBind() {
    if (eventBinder == null) {
      eventBinder = ShareBubbleEventBinder()
    }
    eventBinder!!.bindEvent(this)
  }

  override fun onEventUnBind() {
    if (eventBinder != null) {
      eventBinder!!.unBindEvent()
    }
  }
}
