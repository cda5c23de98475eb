/*
 * Provides the shared dialog-fragment base for a user's personal info card. The companion factory
 * picks a concrete subclass from a PersonalInfoCardBuilder, puts its params in the arguments
 * bundle and hands over the listener. onViewCreated then builds the statistic helper, binds views,
 * inflates the subclass's bottom buttons and sets up the user info view. Clicks turn into
 * presenter calls, but an attached PersonalCardListener or intercept args can claim a click first,
 * and the presenter answers through the IPersonalCardView callbacks implemented here. The enabled
 * state of the follow and report views also marks a request as in flight between a click and its
 * callback. Window and container heights grow or shrink step by step from noble, dress-up and
 * extra-view callbacks, and one-shot flags keep each step to a single run per view.
 */
package com.yy.mobile.ui.personalcard.component

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.duowan.mobile.basemedia.api.channel.config.Temp
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateUtil
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.SceneFacade
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.liveapi.live.statistic.LiveStatistic
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowNotificationManager
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelTitleDialog
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeRoomId_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onProhibitBlackGoldUser_EventArgs
import com.yy.mobile.plugin.main.events.IProfileBasicClient_addRevenueBusinessView_EventArgs
import com.yy.mobile.report.ReportUtils
import com.yy.mobile.ui.anchorInfoCard.UserInfoViewFactory
import com.yy.mobile.ui.anchorInfoCard.userview.IUserInfoView
import com.yy.mobile.ui.basicfunction.BasicFunctionViewUtils
import com.yy.mobile.ui.dialog.ButtonItem
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.mic.KickoffChannelButtonItem
import com.yy.mobile.ui.personalcard.presenter.BasePersonalCardPresenter
import com.yy.mobile.ui.personalcard.util.GuildUserStatisticHelper
import com.yy.mobile.ui.pop.IGuidePop
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper
import com.yy.mobile.ui.utils.ActivityUtils
import com.yy.mobile.ui.utils.NavigationBarUtils
import com.yy.mobile.ui.utils.OpenPushPermissionHelper
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.FP
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.gift.GiftNamingProtocol
import com.garvato.core.live.template.isBackupTemplateAvailable
import com.garvato.core.media.IMediaCoreForAudience
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.profile.EntUserInfo
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.UserInfo
import com.garvato.core.vip.dressup.Dressup
import com.garvato.core.vip.dressup.DressupController
import com.garvato.core.vip.dressup.DressupCore
import com.garvato.event.infocard.UserInfoCardPopupInterceptArgs
import com.garvato.event.profile.AddPersonalInfoPopupExtendLayoutArgs
import com.garvato.event.profile.PersonalInfoPopupCreateArgs
import com.yy.union.builtin.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import tv.athena.util.infix.click

/**
 * Subclasses supply the bottom button layout, the report action and optional overrides for sizing,
 * statistics and styling. The presenter type P is bound to the same view type V that this fragment
 * implements.
 */
abstract class BasePersonalCardComponent<P : BasePersonalCardPresenter<V>, V : IPersonalCardView> :
    MvpDialogFragment<P, V>(), IPersonalCardView {

    /**
     * Holds the latest gift gallery status subscription. requestGiftGalleryStatus replaces it and
     * onDestroyView disposes it.
     */
    private var giftGalleryDisposable: Disposable? = null
    /**
     * Uses the concrete subclass name so log lines show which card variant wrote them.
     */
    val logTag: String = javaClass.simpleName ?: TAG
    /**
     * Last known navigation bar height in pixels. calculateWindowHeight and the one-shot insets
     * listener set it, and it stays at its last value when the bar is later found hidden.
     */
    private var navigationBarHeight = 0
    /**
     * Extra pixels that applyCardHeight added to the window. It is stored so the insets listener
     * keeps them when it resizes the window.
     */
    private var extraHeight = 0
    /**
     * Set once showResult has run with a non-null noble background view. After that, a callback
     * from the other orientation is ignored.
     */
    private var dressUpInited = false
    /**
     * Same role as dressUpInited, but for setFollowState.
     */
    private var nobleInfoInited = false
    /**
     * Created lazily for the prohibit dialog only. Other dialogs go through the shared
     * IDialogLinkManagerCore instance.
     */
    private var dialogLinkManager: DialogLinkManager? = null

    var followView: View? = null
    var followTextView: TextView? = null
    var forbidView: View? = null
    /**
     * Also works as an in-flight marker: onReportClick disables it, and setFollowButtonVisible
     * builds the report menu only while it is disabled, then enables it again.
     */
    lateinit var mReportView: TextView
    var giftHandbookView: TextView? = null
    var leftView: View? = null
    lateinit var mCloseView: View
    var privateChatView: View? = null
    var chatTipsView: TextView? = null
    var archivesView: View? = null
    lateinit var mCenterViewContainer: ViewGroup
    lateinit var mBottomBtnsContainer: LinearLayout
    var nobleBgView: ImageView? = null
    lateinit var mNoblePicTagView: ImageView
    var dialogContainer: ViewGroup? = null

    /**
     * Card height minus the default height, in pixels, set by getCardHeight. It shifts the revenue
     * business view's top margin in portrait.
     */
    var topOffset = 0
    /**
     * Makes adjustCardHeight apply its extra padding at most once, and only in portrait.
     */
    private var heightAdjusted = false
    /**
     * Makes modifyDialogHeight run its container changes only once.
     */
    var heightModified = false
    var userInfoView: IUserInfoView? = null
    var cardListener: PersonalCardListener? = null
    var interceptArgs: UserInfoCardPopupInterceptArgs? = null
    /**
     * When true, initView neither inflates getBottomLayoutId nor calls initBottomButtons. The
     * factory copies it from the builder params.
     */
    var holdBottomButtons = false
    var dressUpDisposable: Disposable? = null
    /**
     * Set by setFollowState when there is no noble background resource. adjustContainerHeight then
     * adds back the 53dp that modifyDialogHeight removed.
     */
    private var heightAdjustPending = false
    lateinit var guildUserStatisticHelper: GuildUserStatisticHelper
    /**
     * Orientation seen by the most recent showResult or setFollowState run. Used to drop callbacks
     * from the other orientation.
     */
    private var lastLandscape = false
    /**
     * Captured once in onCreate. Later rotations do not update it, and showDialogInLink uses it to
     * choose an immersive dialog.
     */
    var isLandscape = false

    /**
     * Read lazily from arguments, so the first read must come after createDialogFragment has set
     * the bundle. It falls back to 0 when there are no arguments or the key is missing.
     * createUserInfoView passes it to the view factory.
     */
    val mCardNameType: Int by lazy {
        val argument = arguments
        if (argument != null) argument.getInt(CARD_NAME_TYPE_KEY, 0) else 0
    }

    /**
     * 用于标识卡片点击的位置
     */
    val mClickPosition: Int by lazy {
        // A value of 1 together with FollowNotificationManager.canShowNotification() turns on the
        // follow notification guide; see shouldShowFollowGuide.
        val argument = arguments
        if (argument != null) argument.getInt(CLICK_POSITION_KEY, 0) else 0
    }

    /**
     * Created on the first onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder<BasePersonalCardComponent<*, *>>? = null

    private fun onGiftHandbookClick() {
        presenter.openGiftGallery()
    }

    private fun onReportClick() {
        // The network and login checks run in order and may show a toast or open the login screen.
        // Nothing happens unless all three checks pass.
        if (ActivityUtils.isActivityValid(activity) && checkNetToast() && isLogined()) {
            val listener = cardListener
            // A listener that returns true has handled the click, so the card does nothing more.
            if (listener != null
                && listener.onButtonClicked(presenter.peerUid, OrignBtn.Report, mReportView)) {
                MLog.info(logTag, "onReportClick 被劫持")
                return
            }
            // Disabling the view marks the report menu as pending. setFollowButtonVisible builds
            // the menu only while the view is disabled.
            mReportView.isEnabled = false
            val diversity = ICoreManagerBase.getCore(IPersonalCardDiversity::class.java)
            // Without the blacklist feature, the menu is built right away with a not-blacklisted
            // state. Otherwise, and also when no diversity core exists, the presenter is asked to
            // refresh the card first.
            if (diversity != null && !diversity.isBlackListEnabled()) {
                setFollowButtonVisible(false)
            } else {
                presenter.requestCardRefresh()
            }
        }
    }

    private fun reportShownStatistic() {
        MLog.info(logTag, "shownStatistic")
        // Counts a shown event for the kick-off item under the current user's uid.
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51022", "0014")
    }

    /**
     * Adds the 53dp back only in portrait and only while heightAdjustPending is set, then clears
     * the flag so it is added once. Example: with a 300px container and dp2px(53) = 159 on a
     * density-3 screen, the container becomes 459px.
     */
    private fun adjustContainerHeight(isLand: Boolean) {
        if (!isLand && heightAdjustPending) {
            val defaultHeight = resources.getDimension(R.dimen.ent_user_info_default_card_height).toInt()
            getContainerView()?.layoutParams?.let { params ->
                params.height = (getContainerView()?.layoutParams?.height ?: defaultHeight) + DensityUtil.dp2px(53f)
            }
            heightAdjustPending = false
        }
    }

    private fun bindClickListeners(rootView: View) {
        mCloseView.setOnClickListener { dismissCard() }
        mReportView.setOnClickListener { onReportClick() }
        // Uses the click infix helper for the gift handbook. updateGiftGalleryView sets the same
        // handler again when it fills in the text.
        giftHandbookView?.click { onGiftHandbookClick() }
    }

    private fun setNobleTagTopMargin(topMargin: Int) {
        val params = mNoblePicTagView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = topMargin
    }

    /**
     * Runs only when the card's user is the current top-mic user. If the viewer is someone else,
     * the channel must also be in the entertainment scene. Any earlier status subscription is
     * disposed first, so only the latest response updates the view.
     */
    open fun requestGiftGalleryStatus() {
        val uid = presenter.peerUid
        if (uid != ChannelApi.Factory.get().getCurrentTopMicId()) {
            return
        }
        val scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()
        // 只有在娱乐模式下才显示
        if (LoginUtil.getCurrentUid() != presenter.peerUid && scene != BaseViewScene.ENTERTAINMENT) {
            MLog.info(logTag, "gift hand book only support entertainment model")
            return
        }
        giftGalleryDisposable?.dispose()
        giftGalleryDisposable = presenter.giftNamingStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rsp ->
                if (rsp.result == 0) {
                    updateGiftGalleryView(rsp)
                } else {
                    MLog.info(logTag, "requestGiftGalleryStatus error " + rsp.errMsg)
                }
            }, { e -> RxUtils.errorConsumer(logTag).accept(e) })
    }

    private fun updateGiftGalleryView(rsp: GiftNamingProtocol.PGalleryStatusRsp) {
        // Does nothing when the gallery has no items, or when a backup template is available.
        if (rsp.totalNum > 0) {
            giftHandbookView?.takeIf { !isBackupTemplateAvailable() }?.let { handbookView ->
                leftView?.visibility = View.VISIBLE
                val stringBuilder = SpannableStringBuilder("礼物图鉴")
                // Example: 3 lit items out of 10 gives the label text followed by "3/10".
                stringBuilder.append(rsp.lightNum.toString())
                    .append("/")
                    .append(rsp.totalNum.toString())
                handbookView.text = stringBuilder
                handbookView.click { onGiftHandbookClick() }
            }
        }
    }

    private fun shouldShowFollowGuide(): Boolean {
        // When true, onFollowClick shows the follow notification and showCommandResult skips the
        // push permission guide, so only one of the two appears.
        return mClickPosition == 1 && FollowNotificationManager.canShowNotification()
    }

    private fun dismissCard() {
        // Allows dismissal after state is saved, so async callbacks can close the card without an
        // exception.
        dismissAllowingStateLoss()
    }

    // is_follow 为 true 表示已拉黑
    override fun setFollowButtonVisible(is_follow: Boolean) {
        // Callbacks can arrive after the fragment is detached, and the menu needs the fragment's
        // presenter and context.
        if (!isAdded) {
            return
        }
        // Acts only if onReportClick left the report view disabled. Re-enabling it first means a
        // second callback for the same click does not open a second menu.
        if (!mReportView.isEnabled) {
            mReportView.isEnabled = true
            val dialogList = ArrayList<ButtonItem>()

            // The report item is always present. It calls the subclass's reportUser and then
            // records a page view through the presenter.
            dialogList.add(ButtonItem("举报", ButtonItem.OnClickListener {
                reportUser()
                presenter.reportPageView()
            }))

            val diversity = ICoreManagerBase.getCore(IPersonalCardDiversity::class.java)
            if (diversity != null && true == diversity.isBlackListEnabled()) {
                // is_follow picks the label and the action. If the user is already blacklisted,
                // the presenter is called directly. If not, a confirmation dialog runs first.
                dialogList.add(ButtonItem(if (is_follow) "取消拉黑" else "拉黑", ButtonItem.OnClickListener {
                    if (is_follow) {
                        presenter.markReported()
                    } else if (context != null) {
                        showDialogInLink(OkCancelDialog(getString(R.string.str_blacklist_tip),
                            "确定", "取消", true, true, object : OkCancelDialogListener {
                                override fun onOk() {
                                    // Network state is checked again when OK is pressed, since
                                    // time may have passed since the menu opened.
                                    if (!NetworkUtils.isNetworkAvailable(context)) {
                                        if (context != null) {
                                            Toast.makeText(context, "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT).show()
                                        }
                                        return
                                    }
                                    // Adds to the blacklist only if the card is still attached
                                    // when the user confirms.
                                    if (isAdded) {
                                        ReportUtils.addToBlackList(presenter.peerUid)
                                    }
                                }

                                override fun onCancel() {}
                            }))
                    }
                }))
            }
            // The menu is shown with a cancel label and no title.
            CoreFactory.getCore(IDialogLinkManagerCore::class.java)?.dialogLinkManager
                ?.showCommonPopupDialog(null, dialogList, "取消", true, true)
        }
    }

    override fun setUserInfo(userInfo: UserInfo) {
    }

    override fun setShareButtonVisible(is_follow: Boolean) {
        // Does nothing if there is no follow view. The success toast shows only when the view was
        // disabled by showUnfollowDialog, which marks an unfollow as in flight, and is_follow is
        // true.
        followView?.let { view ->
            if (!view.isEnabled && is_follow) {
                SingleToastUtil.showToast(R.string.str_unsubscribe_succ)
                val authorUid = presenter.peerUid
                val api = ChannelApi.Factory.get()
                if (api == null || authorUid != api.getCurrentTopMicId()) {
                    presenter.peerUid
                    CoreFactory.getCore(IMediaCoreForAudience::class.java).getFirstFrameTime()
                }
            }
            // is_follow resets the user info view; the follow view is enabled again in every case.
            if (is_follow) {
                userInfoView?.reset()
            }
            view.isEnabled = true
        }
    }

    /**
     * Switches the report text color and the close icon between light and dark variants. The close
     * view can be a TextView with a right compound drawable or an ImageView. Noble backgrounds
     * call this with false, so the light style is forced over them.
     */
    open fun applyThemeStyle(isDarkMode: Boolean) {
        if (isDarkMode) {
            mReportView.setTextColor(Color.parseColor("#66FFFFFF"))
            val closeView = mCloseView
            if (closeView is TextView) {
                closeView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    resources.getDrawable(R.drawable.ico_close_new_dark), null)
            } else if (closeView is ImageView) {
                closeView.setImageResource(R.drawable.ico_close_new_dark)
            }
        } else { // 白天模式
            mReportView.setTextColor(Color.parseColor("#858585"))
            val closeView = mCloseView
            if (closeView is TextView) {
                closeView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    resources.getDrawable(R.drawable.ico_close_new), null)
            } else if (closeView is ImageView) {
                closeView.setImageResource(R.drawable.ico_close_new)
            }
        }
    }

    /**
     * Subclasses can override this. onViewCreated calls it before anything else that uses the
     * lateinit helper.
     */
    open fun createStatisticHelper(): GuildUserStatisticHelper {
        return GuildUserStatisticHelper(presenter.peerUid, true)
    }

    open fun getDefaultHeight(): Int {
        return resources.getDimension(R.dimen.ent_user_info_default_height).toInt()
    }

    open fun getDefaultWidth(): Int {
        // The default width is 300dp converted for the host activity.
        return ResolutionUtils.convertDpToPixel(300f, activity).toInt()
    }

    /**
     * Uses the height from the presenter params, in their own TypedValue unit, falling back to
     * unit 1 (dip). A height of zero or below uses the default. Example: y = 400 in dip on a
     * density-3 screen gives 1200px; with a 900px default, topOffset becomes 300. The default path
     * leaves topOffset unchanged.
     */
    fun getCardHeight(): Int {
        val height = presenter.mParams?.size?.y ?: 0
        if (height <= 0) {
            return getDefaultHeight()
        }
        val unit = presenter.mParams?.sizeUnit ?: 1
        val cardHeight = TypedValue.applyDimension(unit, height.toFloat(),
            BasicConfig.getInstance().appContext.resources.displayMetrics).toInt()
        topOffset = cardHeight - getDefaultHeight()
        return cardHeight
    }

    fun isCurrentLandscape(): Boolean {
        return requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Same unit conversion as getCardHeight, but it does not touch topOffset. A width of zero or
     * below falls back to getDefaultWidth.
     */
    fun getCardWidth(): Int {
        val width = presenter.mParams?.size?.x ?: 0
        if (width <= 0) {
            return getDefaultWidth()
        }
        val unit = presenter.mParams?.sizeUnit ?: 1
        return TypedValue.applyDimension(unit, width.toFloat(),
            BasicConfig.getInstance().appContext.resources.displayMetrics).toInt()
    }

    override fun setLiveCardVisible(isLiveCardVisible: Boolean) {
        if (isLiveCardVisible) {
            SingleToastUtil.showToast(R.string.set_user_channel_roler_owner)
        } else {
            SingleToastUtil.showToast(R.string.remove_user_channel_roler_owner)
        }
    }

    /**
     * The statistic methods below route through guildUserStatisticHelper, which must already
     * exist. onViewCreated creates it before any click handler is attached.
     */
    open fun reportClickStatistic() {
        guildUserStatisticHelper.reportEvent0002()
    }

    /**
     * Records the base helper event, then sends event statistics with the channel's top sid only
     * when a channel API and current channel info exist.
     */
    open fun reportChannelStatistic() {
        guildUserStatisticHelper.reportEvent0005()
        val api = ChannelApi.Factory.get()
        if (api != null) {
            val currentChannelInfo = api.getCurrentChannelInfo()
            if (currentChannelInfo != null) {
                val property = Property()
                property.putString("key1", currentChannelInfo.topSid.toString())
                property.putString("entry_type", "2")
                // The extra event is sent only when the viewer is looking at their own card and
                // the mobile live core reports a connection.
                if (LoginUtil.getCurrentUid() == presenter.peerUid) {
                    if (CoreFactory.getCore(IMobileLiveCore::class.java).isConnected()) {
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            ?.sendEventStatistic("51001", "0033", property)
                    }
                }
                CoreFactory.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51001", "0044", property)
            }
        }
    }

    open fun reportFollowStatistic() {
        guildUserStatisticHelper.reportEvent0006IfTrue(true)
    }

    open fun reportPrivateChatStatistic() {
        guildUserStatisticHelper.reportEvent0008()
    }

    fun onPrivateChatClick() {
        // The statistic is recorded before the activity and login checks, so clicks that are later
        // stopped still count. Only account availability is checked, not a full login.
        reportPrivateChatStatistic()
        if (ActivityUtils.isActivityValid(activity) && isLogined(accountOnly = true)) {
            val listener = cardListener
            if (listener != null
                && listener.onButtonClicked(presenter.peerUid, OrignBtn.PrivateChat, privateChatView!!)) {
                MLog.info(logTag, "onPrivateClick 被劫持")
                return
            }
            presenter.onCardShown()
        }
    }

    fun checkNetToast(): Boolean {
        // Shows the network toast only when the network is not strictly available and a context is
        // present, then returns that availability.
        val available = isNetworkAvailable()
        if (!available && context != null) {
            Toast.makeText(context, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
        }
        return available
    }

    fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkStrictlyAvailable(context)
    }

    /**
     * Returns the login state. When not logged in, it opens the login screen as a side effect. For
     * follow-triggered logins it passes the peer uid as the auto-follow target (0 otherwise), and
     * it tags the live-follow entrance when followAutoRecord is set.
     */
    fun isLogined(isFollow: Boolean = false, followAutoRecord: Boolean = false, accountOnly: Boolean = false): Boolean {
        val login = if (accountOnly) LoginUtil.isAccountAvailable() else LoginUtil.isLogined()
        if (!login) {
            val targetUid = if (isFollow) presenter.peerUid else 0L
            val builder = BaseFragmentApi.LoginFragmentBuilder.create(activity)
                .setAutoFollowTargetUid(targetUid)
                .setAutoFollowSource("2")
            if (followAutoRecord) {
                builder.setLoginEntrance(LoginEntranceType.LIVE_FOLLOW)
            }
            builder.show()
        }
        return login
    }

    /**
     * The forbidden flag selects between the forbid and allow toasts. The user info view then runs
     * init4.
     */
    override fun setRefreshing(forbidden: Boolean) {
        if (forbidden) {
            SingleToastUtil.showToast("Ta已被禁止文字发言")
        } else {
            SingleToastUtil.showToast("Ta已被允许文字发言")
        }
        userInfoView?.init4()
    }

    override fun showCommandResult(success: Boolean, resultMsg: String?) {
        // The success toast and guide appear only when this card's own follow click disabled the
        // view. A follow triggered elsewhere just updates the view and enables it again.
        followView?.let { view ->
            if (!view.isEnabled) {
                if (success) {
                    SingleToastUtil.showToast(R.string.str_subscribe_succed)
                    // The media core's value is compared with the peer uid below, alongside the
                    // current top-mic id.
                    val anchorUid: Long? = CoreFactory.getCore(IMediaCoreForAudience::class.java)?.getFirstFrameTime()
                    val peerUid = presenter.peerUid
                    val api = ChannelApi.Factory.get()
                    if ((api != null && peerUid == api.getCurrentTopMicId())
                        || (anchorUid != null && presenter.peerUid == anchorUid)) {
                        // The push permission guide is skipped when the follow notification guide
                        // was already shown at click time.
                        if (!shouldShowFollowGuide()) {
                            OpenPushPermissionHelper.showGuidePop(presenter.peerUid,
                                userInfoView?.getNikeName() ?: "", IGuidePop.getSubscribeType())
                        }
                    }
                } else if (!TextUtils.isEmpty(resultMsg)) {
                    SingleToastUtil.showToast(resultMsg)
                }
            }
            // On success, the user info view resumes if the presenter still reports the user as
            // not subscribed.
            if (success && !presenter.isSubscribedFlag) {
                userInfoView?.onResume()
            }
            view.isEnabled = true
        }
    }

    override fun setEntUserInfo(entUserInfo: EntUserInfo) {
    }

    override fun setHostImageUrl(url: String) {
        userInfoView?.setHostImageUrl(url)
    }

    /**
     * Also enables the view again, which clears the disabled state that initView set for logged-in
     * users. canFollow true shows the unfollow label in a muted color; false shows the follow
     * label in the accent color.
     */
    override fun setFollowable(canFollow: Boolean) {
        val view = followView
        val textView = followTextView
        if (view != null && textView != null) {
            view.isEnabled = true
            if (canFollow) {
                textView.text = "取消关注"
                textView.setTextColor(BasicConfig.getInstance().appContext.resources.getColor(R.color.txt_color_three))
            } else {
                textView.setText(R.string.str_gallery_no_guanzhu)
                textView.setTextColor(BasicConfig.getInstance().appContext.resources.getColor(R.color.main_accent_color))
            }
        }
    }

    /**
     * The aid and sid properties read the current channel without null checks. Success sends the
     * statistic. A failure with an empty message shows a generic toast and sends nothing. A
     * failure with a message shows that message and sends the statistic with error_info added.
     */
    override fun addSponsorResult(result: Int, resultMsg: String?) {
        val linkChannelCore = ChannelApi.Factory.get()
        val property = Property()
        property.putString("aid", "" + linkChannelCore.getCurrentTopMicId().toString())
        property.putString("sid", "" + linkChannelCore.getCurrentChannelInfo().topSid.toString())
        if (result == 0) {
            SingleToastUtil.showToast(R.string.str_add_sponsor_success)
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51735", "0004", property)
        } else if (resultMsg == null || resultMsg.length == 0) {
            SingleToastUtil.showToast(R.string.str_add_sponsor_failed)
        } else {
            SingleToastUtil.showToast(resultMsg)
            property.putString("error_info", resultMsg)
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51735", "0004", property)
        }
    }

    override fun getHostActivity(): Activity? {
        return activity
    }

    /**
     * Closes the card only while the host activity is still valid.
     */
    override fun resetView() {
        if (ActivityUtils.isActivityValid(activity)) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The user info view is created once per view lifecycle; onDestroyView sets it back to null.
     * The flags from the params and the dress-up subscription are applied again on every call.
     */
    open fun initUserInfoView() {
        if (userInfoView == null) {
            userInfoView = createUserInfoView(object : IUserInfoView.OnHeadClickListener {
                // A long press on the head counts as handled only when the listener takes the
                // JoinChannel button.
                override fun onLongClick(view: View): Boolean {
                    val listener = cardListener
                    return listener != null
                            && listener.onButtonClicked(presenter.peerUid, OrignBtn.JoinChannel, view)
                }

                override fun onClick(view: View): Boolean {
                    reportClickStatistic()
                    val map = LinkedHashMap<String, String>()
                    // The statistic marks the card owner type: "1" for
                    // AnchorPersonalCardComponent, "2" for any other subclass.
                    if (this@BasePersonalCardComponent is AnchorPersonalCardComponent) {
                        map["rpt_card_ownr_type"] = "1"
                    } else {
                        map["rpt_card_ownr_type"] = "2"
                    }
                    map["click_butn_type"] = "2"
                    LiveStatistic.sendStatisticWithParams(LoginUtil.getCurrentUid(), "51001", "0050", map)
                    // The guard, true-love and neighbor views always close the card and return
                    // true. Other views first ask the intercept args, then the listener's
                    // onHeadClicked.
                    if (view.id != R.id.rvGuard
                        && view.id != R.id.truelove_btn_layout
                        && view.id != R.id.neighbor_userinfo_button) {
                        val intercept = interceptArgs?.getIntercept()
                        if (intercept != null && intercept.shouldInterceptCard(presenter.peerUid)) {
                            return true
                        }
                        val listener = cardListener
                        return listener != null && listener.onHeadClicked(presenter.peerUid)
                    }
                    dismissCard()
                    return true
                }
            })
        }
        userInfoView?.let { view ->
            if (presenter.mParams?.alwaysHideGuard == true) {
                view.hideGuard()
            }
            if (presenter.mParams?.alwaysHideTrasureNeighbor == true) {
                view.hideTreasureNeighbor()
            }
            if (presenter.mParams?.alwaysHideTrasureLove == true) {
                view.hideTrueLove()
            }
            if (presenter.mParams?.alwaysHideBecomeNobel == true) {
                view.hideBecomeNoble()
            }
            // A null game room id defaults to 0, which still passes the >= 0 check, so
            // setGameRoomId is called with 0.
            if ((presenter.mParams?.gameRoomId ?: 0L) >= 0L) {
                view.setGameRoomId(presenter.mParams?.gameRoomId ?: 0L)
            }
            if (presenter.mParams?.needHideUserLevel == true) {
                view.setNeedHideUserLevel(presenter.mParams?.needHideUserLevel)
            }
            view.setUserInfo2(presenter.peerUid, presenter.mParams?.userIconUrl ?: "")
            view.setPictureFrameUrl(presenter.mParams?.pictureFrameUrl ?: "")
            // True-love is shown only when the card's user is the current top-mic user and the
            // params ask for it.
            if (presenter.peerUid == ChannelApi.Factory.get().getCurrentTopMicId()) {
                if (presenter.mParams?.showTrasureLove == true) {
                    view.showTrueLove()
                }
            }
            view.showNoble(presenter.mParams?.showNobel ?: false)
            view.getDressUpView()?.let { dressUpView ->
                val act = activity
                if (ActivityUtils.isActivityValid(act)) {
                    DressupController.setHeadDrawable(act!!, presenter.peerUid, dressUpView, this)
                }
            }
            if (isAddUserInfoView()) {
                val rootView = view.getRootView()
                // The root view is added only if it has no parent, so a second call does not
                // attach it twice.
                if (rootView != null && rootView.parent == null) {
                    mCenterViewContainer.addView(rootView)
                }
            }
            // Replaces any earlier dress-up subscription. The result updates the skin-top image
            // and the user info view on the main thread.
            RxUtils.safeDispose(dressUpDisposable)
            dressUpDisposable = CoreFactory.getCore(DressupCore::class.java).getDressup(presenter.peerUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dressup ->
                    MLog.info(logTag, "dressup $dressup")
                    updateSkinTop(dressup)
                    userInfoView?.setDressUp(dressup)
                }, { e -> RxUtils.errorConsumer(logTag, "error info: $e") })
        }
    }

    /**
     * Slides the card 200ms from an offset equal to the card height back to 0. It moves along X in
     * landscape and along Y in portrait, and the card height is in pixels in both cases.
     */
    open fun playEnterAnimation(rootView: View) {
        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val animator = ObjectAnimator.ofFloat(rootView, "translationX", getCardHeight().toFloat(), 0f)
            animator.duration = 200L
            animator.start()
        } else {
            val animator = ObjectAnimator.ofFloat(rootView, "translationY", getCardHeight().toFloat(), 0f)
            animator.duration = 200L
            animator.start()
        }
    }

    /**
     * Landscape uses -10dp. Portrait uses 37dp plus topOffset. Example: with dp2px(37) = 111 and
     * topOffset 300, the margin is 411px.
     */
    open fun setRevenueBusinessViewMarginTop() {
        MLog.info(logTag, "modifyBusinessMarginTop")
        val isLand = requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        setTrevenueBusinessViewMarginTop(
            if (isLand) DensityUtil.dp2px(-10f) else DensityUtil.dp2px(37f) + topOffset)
    }

    fun onFollowClick() {
        val view = followView
        // Needs a follow view, a network and a login. If not logged in, the login screen opens
        // with auto-follow set to the peer.
        if (view != null && checkNetToast() && isLogined(true, true)) {
            val listener = cardListener
            if (listener != null && listener.onButtonClicked(presenter.peerUid, OrignBtn.Follow, view)) {
                MLog.info(logTag, "onFollowClick 被劫持")
                return
            }
            // Following users get an unfollow confirmation. Other users subscribe right away, and
            // the view stays disabled until showCommandResult enables it again.
            if (presenter.isSubscribedFlag) {
                showUnfollowDialog()
            } else {
                view.isEnabled = false
                presenter.subscribeAuthor()
                reportFollowStatistic()
                if (shouldShowFollowGuide()) {
                    FollowNotificationManager.showFollowNotification(
                        activity, presenter.peerUid, false)
                }
            }
        }
    }

    fun setContainerTopMargin(marginTop: Int) {
        // Sets the margin on the existing params object in place. Does nothing when the container
        // or its margin params are missing.
        val params = getContainerView()?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = marginTop
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MLog.info(logTag, "onConfigurationChanged " + newConfig.orientation + " act = "
                + YYActivityManager.INSTANCE.currentActivity)
        // Only cards whose live template asks for it close on rotation. Any portrait or landscape
        // change then closes the card.
        if (!LiveTemplateUtil.shouldDismissOnRotation()) {
            return
        }
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity means the fragment must be attached at this point.
        isLandscape = requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onDestroyView() {
        // The listener is told about the dismissal before it is cleared. All three subscriptions
        // and the statistic helper are released here, because the next onViewCreated creates them
        // again.
        userInfoView?.deInit()
        userInfoView = null
        interceptArgs = null
        cardListener?.onCardDismiss(presenter.peerUid, this)
        cardListener = null
        val disposable = dressUpDisposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        RxUtils.safeDispose(giftGalleryDisposable)
        guildUserStatisticHelper.dispose()
        dialogContainer = null
        super.onDestroyView()
        // Clears the showing flag that onViewCreated set.
        UnionUiStoreWrapper.setPersonalCardShowing(false)
    }

    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Joining a channel closes the card; leaving a channel and the ready-leave event do the
        // same below.
        dismissCard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters. The helper must exist before any click handler that reports
        // statistics. initView must bind the containers before initUserInfoView adds its root view
        // and before the listener receives them in onCardLayoutReady.
        super.onViewCreated(view, savedInstanceState)
        guildUserStatisticHelper = createStatisticHelper()
        guildUserStatisticHelper.requestUserType()
        initView(view)
        initUserInfoView()
        cardListener?.onCardLayoutReady(presenter.peerUid, this, mCenterViewContainer, mBottomBtnsContainer)
        MLog.info(logTag, "onViewCreated uid=" + presenter.peerUid)
        // Runs after initView so the bottom buttons are already inflated when their visibility is
        // checked.
        updateSplitLine(view)
        RxBus.getDefault().post(PersonalInfoPopupCreateArgs())
        UnionUiStoreWrapper.setPersonalCardShowing(true)
    }

    fun setTrevenueBusinessViewMarginTop(margin: Int) {
        MLog.info(logTag, "setTrevenueBusinessViewMarginTop = $margin")
        // Changes the bottom container's margin params in place. Does nothing when they are
        // missing.
        val params = getBottomContainer()?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = margin
    }

    open fun onManageClick() {
        // Builds a management popup with items in a fixed order: sponsor, role actions, mic queue,
        // forbid, kick-off.
        if (ActivityUtils.isActivityValid(activity) && checkNetToast() && isLogined()) {
            val listener = cardListener
            if (listener != null
                && listener.onButtonClicked(presenter.peerUid, OrignBtn.Manage, forbidView!!)) {
                MLog.info(logTag, "onManageClick 被劫持")
                return
            }
            val list = ArrayList<ButtonItem>()
            addSponsorItem(list)
            // Worked cases for a channel OW: role 230 gets revoke only; 200 to 229 get
            // revoke-manager plus set-OW; 0 to 199 get set-manager plus set-OW; negative roles or
            // roles above 230 get no role items.
            val role = RoleMobuleUtil.getRoleLevelByUid(presenter.peerUid)
            val api = ChannelLoginPowerApi.Factory.get()
            if (api != null && api.isChannelOW()) {
                // 按对方角色值决定可执行的管理操作
                if (role == 230) {
                    addRevokeOwItem(list)
                } else if (role < 200 || role > 230) {
                    if (role >= 0 && role <= 200) {
                        addSetManagerItem(list, role)
                        addSetOwItem(list, role)
                    }
                } else {
                    addRevokeManagerItem(list)
                    addSetOwItem(list, role)
                }
            }
            addMicQueueItem(list)
            // The forbid item appears only for roles below 255.
            if (role < 255) {
                addForbidItem(list)
            }
            addKickoffItem(list)
            // The popup opens only if at least one item was added.
            if (FP.sizeOf(list) > 0) {
                CoreFactory.getCore(IDialogLinkManagerCore::class.java)?.dialogLinkManager
                    ?.showCommonPopupDialog(null, list, "取消", true, true)
            }
        }
    }

    open fun onArchivesClick() {
        reportChannelStatistic()
        // Intercept args can stop the profile from opening, but the channel statistic above is
        // already recorded.
        val intercept = interceptArgs?.getIntercept()
        if (intercept != null && intercept.shouldInterceptPopup(presenter.peerUid)) {
            return
        }
        val listener = cardListener
        // The presenter opens the profile only when there is no listener or the listener returns
        // false.
        if (listener == null || !listener.onArchivesClicked(presenter.peerUid)) {
            presenter.onProfileClicked()
        }
    }

    override fun getPageArguments(): Bundle? {
        return arguments
    }

    fun showUnfollowDialog() {
        val view = followView
        if (view != null) {
            // The follow view stays enabled until OK is pressed. OK is ignored if the card was
            // detached in the meantime.
            showDialogInLink(OkCancelDialog("确定不再关注吗？", "不再关注", "取消", true, true,
                object : OkCancelDialogListener {
                    override fun onOk() {
                        if (isAdded) {
                            view.isEnabled = false
                            presenter.unsubscribeUser()
                        }
                    }

                    override fun onCancel() {}
                }))
        }
    }

    private fun addSponsorItem(list: ArrayList<ButtonItem>) {
        // The sponsor item needs a valid activity and a network. checkNetToast may show a toast
        // while the menu is being built.
        if (ActivityUtils.isActivityValid(activity) && checkNetToast()) {
            list.add(ButtonItem("添加到金主位", ButtonItem.OnClickListener {
                presenter.requestSponsor()
            }))
        }
    }

    // 底部按钮区只有一个 ConstraintLayout 时，按其中是否有可见子 View 显示分割线
    private fun updateSplitLine(view: View) {
        // Cards without a split line view skip this. It also does nothing unless the bottom
        // container holds exactly one child, and that child must be a ConstraintLayout.
        val splitLine: View? = view.findViewById(R.id.personal_info_horizon_split_line)
        if (splitLine != null) {
            if (mBottomBtnsContainer.childCount != 1) {
                return
            }
            val realContainer = mBottomBtnsContainer.getChildAt(0)
            if (realContainer is ConstraintLayout) {
                // Any visible child shows the split line; otherwise it is hidden.
                val hasVisibleChild = (0 until realContainer.childCount).any {
                    realContainer.getChildAt(it).visibility == View.VISIBLE
                }
                hasVisibleChild.ifTrue {
                    splitLine.visibility = View.VISIBLE
                    splitLine
                } ?: run { splitLine.visibility = View.GONE }
            }
        }
    }

    open fun initView(rootView: View) {
        // When the diversity core asks for a translate animation, the card slides in here, and
        // setWindowAnimation skips the window animation.
        if (ICoreManagerBase.getCore(IPersonalCardDiversity::class.java) != null
            && ICoreManagerBase.getCore(IPersonalCardDiversity::class.java).isUseTranslateAnimation()) {
            playEnterAnimation(rootView)
        }
        MLog.info(logTag, "initView $logTag")
        // These lookups run before the bottom layout is inflated, so views that live only in that
        // layout may be null here. initBottomButtons looks them up again afterward.
        followView = rootView.findViewById(R.id.personal_info_follow_layout)
        followTextView = rootView.findViewById(R.id.personal_info_follow)
        forbidView = rootView.findViewById(R.id.personal_info_forbid)
        mReportView = rootView.findViewById(R.id.personal_info_report)
        giftHandbookView = rootView.findViewById(R.id.tv_gift_handbook)
        leftView = rootView.findViewById(R.id.personal_info_left)
        mCloseView = rootView.findViewById(R.id.personal_info_close)
        mCenterViewContainer = rootView.findViewById(R.id.revenue_business_layout)
        mBottomBtnsContainer = rootView.findViewById(R.id.personal_btns_layout)
        nobleBgView = rootView.findViewById(R.id.noble_type_bg)
        nobleBgView?.scaleType = ImageView.ScaleType.CENTER_CROP
        // Sets the noble background to 110dp using the app's density, or the system density when
        // the app resources are unavailable.
        nobleBgView?.layoutParams?.let { params ->
            val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                .displayMetrics.density
            params.height = (110f * density).toInt()
        }
        mNoblePicTagView = rootView.findViewById(R.id.noble_pic_tag)
        mNoblePicTagView.visibility = View.GONE
        // Logged-in users see the follow view disabled until setFollowable or a follow result
        // enables it again.
        if (LoginUtil.isLogined()) {
            followView?.isEnabled = false
        }
        // Your own card never shows report; for others the presenter decides the visibility.
        if (presenter.isSelf()) {
            mReportView.visibility = View.GONE
        } else {
            mReportView.visibility = presenter.getButtonVisibility(OrignBtn.Report)
        }
        val diversity = ICoreManagerBase.getCore(IPersonalCardDiversity::class.java)
        if (diversity != null && true == diversity.isBlackListEnabled()) {
            val reportTxt = presenter?.mParams?.reportTxt
            if (!TextUtils.isEmpty(reportTxt)) {
                mReportView.text = "举报"
            }
        } else {
            mReportView.text = "举报"
        }
        // The inflated layout is attached to the bottom container, and initBottomButtons then
        // finds its views from the root.
        if (!holdBottomButtons) {
            layoutInflater.inflate(getBottomLayoutId(), mBottomBtnsContainer, true)
            initBottomButtons(rootView)
        }
        // Gift gallery status and click listeners are set after all views are bound. The theme
        // follows the system dark mode until a noble background forces the light style.
        requestGiftGalleryStatus()
        bindClickListeners(rootView)
        applyThemeStyle(ScreenUtil.isDarkMode())
    }

    /**
     * Re-binds the follow views and binds chat, archives and manage from the inflated bottom
     * layout. The chat, archives and forbid views must exist in that layout; the non-null
     * assertions throw if they do not.
     */
    open fun initBottomButtons(rootView: View) {
        val followLayout: View? = rootView.findViewById(R.id.personal_info_follow_layout)
        followView = followLayout
        if (followLayout != null) {
            // Your own card hides follow; for others the presenter's button visibility decides.
            followLayout.visibility =
                if (presenter.isSelf()) View.GONE else presenter.getButtonVisibility(OrignBtn.Follow)
            followLayout.setOnClickListener { onFollowClick() }
        }
        followTextView = rootView.findViewById(R.id.personal_info_follow)
        val chatLayout: View? = rootView.findViewById(R.id.personal_info_chat_layout)
        privateChatView = chatLayout
        chatLayout!!.visibility = presenter.getPrivateChatVisibility()
        val chatTips: View? = rootView.findViewById(R.id.tv_personal_chat_tips)
        if (chatTips is TextView) {
            chatTipsView = chatTips
        }
        chatLayout.setOnClickListener { onPrivateChatClick() }

        val archives: View? = rootView.findViewById(R.id.tv_personal_info_archives)
        archivesView = archives
        archives!!
        // The profile entry is visible only when the presenter allows it; the manage entry below
        // follows the same pattern.
        presenter.canShowProfile().ifTrue {
            archives.visibility = View.VISIBLE
            archives
        } ?: run { archives.visibility = View.GONE }
        archives.setOnClickListener { onArchivesClick() }

        val forbid: View? = rootView.findViewById(R.id.personal_info_forbid)
        forbidView = forbid
        forbid!!
        presenter.canShowManageView().ifTrue {
            forbid.visibility = View.VISIBLE
            forbid
        } ?: run { forbid.visibility = View.GONE }
        forbid.setOnClickListener { onManageClick() }
    }

    /**
     * Only in portrait and only when no navigation bar is visible yet, this installs a one-shot
     * insets listener. If the bottom inset then equals the navigation bar height, the window is
     * resized to card height plus bar height plus extraHeight.
     */
    open fun adjustWindowHeightForNavigationBar(window: Window) {
        val isLand = requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (!NavigationBarUtils.hasVisibleNavigationBar(window) && !isLand) {
            window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                val navigationHeight = NavigationBarUtils.getNavigationBarHeight(window.context)
                var matched = false
                val insetBottom: Int
                if (insets != null) {
                    insetBottom = insets.systemWindowInsetBottom
                    if (insetBottom == navigationHeight) {
                        matched = true
                    }
                } else {
                    insetBottom = 0
                }
                if (matched) {
                    navigationBarHeight = navigationHeight
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        getCardHeight() + navigationBarHeight + extraHeight)
                }
                MLog.info(logTag, "onApplyWindowInsets b = $insetBottom height = $navigationHeight")
                // Removes itself after the first insets pass, whether or not it matched, so the
                // window is resized at most once.
                window.decorView.setOnApplyWindowInsetsListener(null)
                insets
            }
        }
    }

    /**
     * Sets the unread badge on the chat tips view. Example: 150 shows "99+", 0 or below hides it,
     * 5 shows "5".
     */
    override fun setBottomMargin(count: Int) {
        val tipsView = chatTipsView
        if (tipsView != null) {
            if (count > 99) {
                tipsView.text = "99+"
                tipsView.visibility = View.VISIBLE
            } else if (count <= 0) {
                tipsView.visibility = View.GONE
            } else {
                tipsView.text = count.toString()
                tipsView.visibility = View.VISIBLE
            }
        }
    }

    private fun addKickoffItem(list: ArrayList<ButtonItem>) {
        // Kick-off needs the viewer to be channel VP or OW. It is never offered on the viewer's
        // own card.
        if (!ChannelLoginPowerApi.Factory.get().isChannelVP()) {
            if (!ChannelLoginPowerApi.Factory.get().isChannelOW()) {
                return
            }
        }
        if (LoginUtil.getCurrentUid() != presenter.peerUid) {
            context?.let {
                MLog.info(logTag, "addKickoffItem")
                list.add(KickoffChannelButtonItem(it, presenter.peerUid, presenter.nickName))
                reportShownStatistic()
            }
        }
    }

    private fun addMicQueueItem(list: ArrayList<ButtonItem>) {
        // The current template handler decides whether the mic queue applies. A null handler or a
        // null queue adds nothing.
        val adapter = SceneFacade.createTemplateHandler2(ChannelApi.Factory.get().getTemplateId())
        if (adapter == null || !adapter.isShowMicQueue()) {
            return
        }
        val micQueue = presenter.mChannelServiceApi?.getCurrentMicQueue()
        if (micQueue != null) {
            // Offers removal when the peer is already queued, and adding otherwise.
            if (micQueue.contains(presenter.peerUid)) {
                list.add(ButtonItem("从麦序移除", ButtonItem.OnClickListener {
                    presenter.kickFromMic()
                }))
            } else {
                list.add(ButtonItem("添加到麦序", ButtonItem.OnClickListener {
                    presenter.requestTuorenMic()
                }))
            }
        }
    }

    private fun addSetManagerItem(list: ArrayList<ButtonItem>, role: Int) {
        list.add(ButtonItem("设为管理员（卡黄）", ButtonItem.OnClickListener {
            presenter.setMicAdminRoleTo(role)
        }))
    }

    /**
     * After the first run, a callback from the other orientation is dropped. The noble tag shows
     * only in portrait when noble is on. With a valid activity and a non-empty URL, it resizes,
     * loads the background and forces the light theme.
     */
    override fun showResult(nobleOn: Boolean, nobleBgUrl: String) {
        val isLand = requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (dressUpInited && lastLandscape != isLand) {
            MLog.info(logTag, "setDressUp isInit " + nobleInfoInited + " isLand" + isLand)
            return
        }
        lastLandscape = isLand
        if (nobleOn && !isLand) {
            mNoblePicTagView.visibility = View.VISIBLE
        } else {
            mNoblePicTagView.visibility = View.GONE
        }
        nobleBgView?.let { bgView ->
            val act = activity
            if (ActivityUtils.isActivityValid(act) && !TextUtils.isEmpty(nobleBgUrl)) {
                // Passing 1 as bgResId skips the 53dp reduction in modifyDialogHeight. If
                // setFollowState has already run with 0, heightModified is set, and
                // adjustContainerHeight then adds the 53dp back.
                modifyDialogHeight(isLand, 1)
                adjustContainerHeight(isLand)
                Glide.with(act!!).load(nobleBgUrl).into(bgView)
                applyThemeStyle(false)
                MLog.info(logTag, "setDressUp==$nobleBgUrl")
            }
            // Marked initialized whenever a background view exists, even when the URL was empty
            // and nothing loaded.
            dressUpInited = true
        }
    }

    /**
     * Returns card height plus the last known navigation bar height. The bar height is refreshed
     * only while the bar is visible. Without a window, it returns just the card height.
     */
    open fun calculateWindowHeight(window: Window?): Int {
        if (window != null) {
            if (NavigationBarUtils.hasVisibleNavigationBar(window)) {
                navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(context)
            }
            return navigationBarHeight + getCardHeight()
        }
        return getCardHeight()
    }

    /**
     * Runs once while a noble background view exists. With no background resource, it sets the
     * container's top margin (0.5dp in landscape, 0 in portrait) and, in portrait, removes 53dp
     * from its height. A bottom container with more than one child then gets 40dp more through
     * adjustCardHeight.
     */
    open fun modifyDialogHeight(isLand: Boolean, bgResId: Int) {
        MLog.info(logTag, "modifyDialogHeight isLand " + isLand + " bgResId " + bgResId
                + " count = " + getBottomContainer()?.childCount)
        if (heightModified) {
            return
        }
        if (nobleBgView != null) {
            if (bgResId == 0) {
                setContainerTopMargin(if (isLand) DensityUtil.dp2px(0.5f) else 0)
                val defaultHeight = resources.getDimension(R.dimen.ent_user_info_default_card_height).toInt()
                if (!isLand) {
                    getContainerView()?.layoutParams?.let { params ->
                        params.height = (getContainerView()?.layoutParams?.height ?: defaultHeight) - DensityUtil.dp2px(53f)
                    }
                }
            }
            MLog.info(logTag, "childCount = " + (getBottomContainer()?.childCount ?: 0))
            if ((getBottomContainer()?.childCount ?: 0) > 1) {
                adjustCardHeight(isLand, 40f)
            }
            heightModified = true
        }
    }

    /**
     * The window animation is skipped when the card uses its own translate entry animation.
     */
    open fun setWindowAnimation(window: Window, animRes: Int) {
        if (ICoreManagerBase.getCore(IPersonalCardDiversity::class.java) != null
            && ICoreManagerBase.getCore(IPersonalCardDiversity::class.java).isUseTranslateAnimation()) {
            return
        }
        window.setWindowAnimations(animRes)
    }

    private fun addRevokeOwItem(list: ArrayList<ButtonItem>) {
        list.add(ButtonItem("撤销频道总管理", ButtonItem.OnClickListener {
            // The role is revoked only after the confirmation dialog's OK.
            showDialogInLink(OkCancelDialog("确定撤销其频道总管理？", "撤销管理", "取消", true, true,
                object : OkCancelDialogListener {
                    override fun onOk() {
                        presenter.removeMicOperatorRole()
                    }

                    override fun onCancel() {}
                }))
        }))
    }

    private fun updateSkinTop(dressup: Dressup) {
        // A missing key gives an empty string, so nothing loads. A present URL is loaded into the
        // noble tag view, which is not made visible here.
        val skinTop: String? = if (dressup.extendInfo.containsKey("skinTop")) {
            dressup.extendInfo["skinTop"]
        } else {
            ""
        }
        if (!StringUtils.isEmpty(skinTop)) {
            context?.let {
                Glide.with(it).load(skinTop).into(mNoblePicTagView)
            }
        }
    }

    /**
     * Does nothing in landscape and does not set the flag there, so a later portrait call can
     * still apply the padding once.
     */
    private fun adjustCardHeight(isLand: Boolean, extraPadding: Float) {
        if (heightAdjusted) {
            return
        }
        if (!isLand) {
            heightAdjusted = true
            applyCardHeight(isLand, extraPadding)
        }
    }

    /**
     * Subclasses can replace the factory call. The result may be null, and initUserInfoView then
     * skips all setup.
     */
    open fun createUserInfoView(listener: IUserInfoView.OnHeadClickListener): IUserInfoView? {
        return UserInfoViewFactory.INSTANCE.build(activity, listener, mCardNameType)
    }

    fun onReadyLeaveChannel(args: ReadyLeaveChannelEvent) {
        dismissCard()
    }

    fun onChangeRoomId(args: IChannelLinkClient_onChangeRoomId_EventArgs) {
        // Passes the new room id to the user info view, if one exists.
        userInfoView?.updateRoomId(args.getRoomId())
    }

    private fun addSetOwItem(list: ArrayList<ButtonItem>, role: Int) {
        list.add(ButtonItem("设为频道总管理", ButtonItem.OnClickListener {
            // The role value read at menu time is passed on after confirmation.
            showDialogInLink(OkCancelDialog("确定将此用户设置为频道总管理？", "确定", "取消", true, true,
                object : OkCancelDialogListener {
                    override fun onOk() {
                        presenter.setMicOperatorRoleTo(role)
                    }

                    override fun onCancel() {}
                }))
        }))
    }

    private fun addForbidItem(list: ArrayList<ButtonItem>) {
        // Toggles between unforbid and forbid, based on the presenter's current text-forbidden
        // state.
        if (presenter.isTextForbidden()) {
            list.add(ButtonItem("解除禁言", ButtonItem.OnClickListener {
                presenter.unForbidUser()
            }))
        } else {
            list.add(ButtonItem("禁言", ButtonItem.OnClickListener {
                presenter.forbidUser()
            }))
        }
    }

    /**
     * The presenter hands over the card's uid once the card is shown; the user info view loads
     * that user's data.
     */
    override fun setUid(uid: Long) {
        userInfoView?.setUid(uid)
    }

    fun showBasicFunctionView(uid: Long) {
        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }
        // Needs a valid activity, because the private chat component is shown through its fragment
        // manager.
        activity?.supportFragmentManager?.let {
            BasicFunctionViewUtils.showPrivateChatComponent2(it, uid)
        }
    }

    private fun addRevokeManagerItem(list: ArrayList<ButtonItem>) {
        list.add(ButtonItem("撤销管理员（卡黄）", ButtonItem.OnClickListener {
            presenter.removeMicAdminRole()
        }))
    }

    /**
     * After the first run, a callback from the other orientation is ignored. A zero resource
     * clears the background, keeps the system theme and marks the 53dp as due to be added back. A
     * non-zero resource sets it and forces the light theme.
     */
    override fun setFollowState(nobleOn: Boolean, bgResId: Int) {
        if (!ActivityUtils.isActivityValid(activity)) return
        val isLand = requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (nobleInfoInited && lastLandscape != isLand) {
            MLog.info(logTag, "setNobleInfo isInit " + nobleInfoInited + " isLand" + isLand)
            return
        }
        if (bgResId == 0) {
            heightAdjustPending = true
        }
        lastLandscape = isLand
        if (nobleOn && !isLand) {
            mNoblePicTagView.visibility = View.VISIBLE
        } else {
            mNoblePicTagView.visibility = View.GONE
        }
        nobleBgView?.let { bgView ->
            MLog.info(logTag, "setNobleInfo==$bgResId")
            modifyDialogHeight(isLand, bgResId)
            if (bgResId != 0) {
                bgView.setImageResource(bgResId)
                applyThemeStyle(false)
            } else {
                bgView.setImageDrawable(null)
                applyThemeStyle(ScreenUtil.isDarkMode())
            }
            nobleInfoInited = true
        }
    }

    /**
     * In portrait, grows three things by the same padding: the window over calculateWindowHeight,
     * the container, and the dialog container (falling back to the default height). Example: 40dp
     * at density 3 adds 120px to each.
     */
    private fun applyCardHeight(isLand: Boolean, extraPadding: Float) {
        if (!isLand) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                calculateWindowHeight(dialog?.window) + DensityUtil.dp2px(extraPadding))
            // Kept so the insets listener includes the padding if it resizes the window later.
            extraHeight = DensityUtil.dp2px(extraPadding)
            val defaultHeight = resources.getDimension(R.dimen.ent_user_info_default_card_height).toInt()
            getContainerView()?.layoutParams?.let { params ->
                params.height = (getContainerView()?.layoutParams?.height ?: defaultHeight) + DensityUtil.dp2px(extraPadding)
            }
            dialogContainer?.layoutParams?.let { params ->
                params.height = (dialogContainer?.layoutParams?.height
                    ?: getDefaultHeight()) + DensityUtil.dp2px(extraPadding)
            }
        }
    }

    fun showDialogInLink(dialog: IBaseDialog) {
        // Uses isLandscape from onCreate, not the current orientation.
        if (isLandscape) {
            CoreFactory.getCore(IDialogLinkManagerCore::class.java)?.dialogLinkManager?.showImmersiveDialog(dialog)
        } else {
            CoreFactory.getCore(IDialogLinkManagerCore::class.java)?.dialogLinkManager?.showDialog(dialog)
        }
    }

    open fun onProhibitBlackGoldUser(args: IChannelLinkClient_onProhibitBlackGoldUser_EventArgs) {
        // Success shows a toast only for operType 115. Failure decodes the message from Base64 as
        // UTF-8 text and shows it in a titled dialog.
        if (args.success) {
            if (args.operType == 115) {
                SingleToastUtil.showToast("移出成功")
            }
        } else {
            if (dialogLinkManager == null) {
                dialogLinkManager = DialogLinkManager(context)
            }
            val bytes = Base64Utils.decode(args.message, Base64Utils.DEFAULT)
            val message = String(bytes, Charsets.UTF_8)
            dialogLinkManager?.showDialog(OkCancelTitleDialog("温馨提示", message, "确定",
                Color.parseColor("#FFB200"), "联系官方", Color.parseColor("#666666"), true,
                object : OkCancelDialogListener {
                    // The secondary button's cancel callback blocks the peer through ReportUtils
                    // when a context is present; OK does nothing.
                    override fun onCancel() {
                        context?.let {
                            ReportUtils.blockIfLoggedIn(it, presenter.peerUid)
                        }
                    }

                    override fun onOk() {}
                }))
        }
    }

    fun onUserInfoCardPopupIntercept(args: UserInfoCardPopupInterceptArgs) {
        // Stored for later head and archives clicks. onDestroyView clears it.
        interceptArgs = args
    }

    fun addCenterView(busEventArgs: IProfileBasicClient_addRevenueBusinessView_EventArgs) {
        MLog.info(logTag, "addCenterView")
        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }
        val view = busEventArgs.getView()
        // A view that is already attached elsewhere is ignored. Otherwise it gets 205dp of top
        // padding, the card grows by 40dp once in portrait, and it is added to the center
        // container.
        if (view != null && view.parent == null) {
            val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                .displayMetrics.density
            view.setPadding(0, (205f * density).toInt(), 0, 0)
            adjustCardHeight(
                requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE, 40f)
            mCenterViewContainer.addView(view)
        }
    }

    fun onAddExtendLayout(args: AddPersonalInfoPopupExtendLayoutArgs?) {
        // args is asserted non-null before the activity check, so a null argument throws.
        MLog.debug(logTag, "onAddExtendLayout:" + args!!)
        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }
        val layout = args.layout
        // The layout is appended to the bottom buttons only if it has no parent.
        if (layout != null && layout.parent == null) {
            mBottomBtnsContainer.addView(layout)
        }
    }

    /**
     * Subclasses return the bottom button layout resource that initView inflates.
     */
    open fun getBottomLayoutId(): Int {
        return 0
    }

    /**
     * Subclasses return false to keep the user info root out of the center container.
     */
    open fun isAddUserInfoView(): Boolean {
        return true
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = BasePersonalCardComponentEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    abstract fun reportUser()

    companion object {
        const val TAG = "BasePersonalCardComponent"
        const val PARAMS_KEY = "personalcard_params"
        const val CARD_NAME_TYPE_KEY = "cardNameType"
        const val CLICK_POSITION_KEY = "click_position"

        // The first matching builder condition picks the subclass: union role, then current user,
        // then guest candidate, then top-mic card, else the normal card. The listener and
        // holdBottomButtons are set directly on the instance. The arguments bundle carries the
        // params, style code and level code, which the lazy properties read later.
        fun createDialogFragment(builder: PersonalInfoCardBuilder): DialogFragment {
            val component: BasePersonalCardComponent<*, *> = if (builder.isUnionRoleEnabled) {
                GuildCardComponent()
            } else if (builder.isCurrentUser()) {
                NormalPersonalCardComponent()
            } else if (builder.isGuestCandidate()) {
                PersonalCardByAnchorComponent()
            } else if (builder.isTopMicCard()) {
                AnchorPersonalCardComponent()
            } else {
                NormalPersonalCardComponent()
            }

            MLog.info(TAG, "create component:$component")
            val bundle = Bundle()
            bundle.putParcelable(PARAMS_KEY, builder.params)
            bundle.putInt(CARD_NAME_TYPE_KEY, builder.styleCode)
            bundle.putInt(CLICK_POSITION_KEY, builder.levelCode)
            component.cardListener = builder.proxyListener
            component.holdBottomButtons = builder.params.holdBottomButtons
            component.arguments = bundle
            return component
        }
    }
}
