/*
 * Runs the personal info card for one peer uid. onCreate binds bus events through
 * BasePersonalCardPresenterEventBinder, reads the card params from the view's page arguments and
 * requests the peer's last-login host image; onResume reloads the cached user and entertainment
 * profiles into the view. Button handlers send channel actions (mic roles, kick, mute, forbid with
 * report), follow changes, sponsor and gift-gallery requests, and most of them also send a
 * statistics event. Asynchronous results come back through the bus handlers in the lower half,
 * several of which filter on mUid before changing shared state such as mSubscribed, mHasReport,
 * mIsMicOrderStatus and mHasNobleCarCardShowed. onDestroy unbinds the events before it disposes
 * the Rx holders.
 */
package com.yy.mobile.ui.personalcard.presenter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.duowan.mobile.basemedia.api.channel.config.Temp
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.SceneFacade
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore
import com.example.configcenter.Publess
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.minlib.statistics.audience.SubscribeType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.live.statistic.LiveStatistic
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardParams
import com.yy.mobile.livebizwrapper.config.HostImageUrlData
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil
import com.yy.mobile.login.ILastLoginHostInfoCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeVPSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_onMicTuorenFailure_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.report.ReportUtils
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol
import com.yy.mobile.ui.anchorInfoCard.CardMessageEvent
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.personalcard.component.IPersonalCardView
import com.yy.mobile.ui.profile.LivePersonInfoCardAttention
import com.yy.mobile.ui.report.ReportModule
import com.yy.mobile.ui.startask.TaskCommon
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.CommonUtils
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelState
import com.garvato.core.gift.GiftNamingProtocol
import com.garvato.core.gift.IGiftNamingCore
import com.garvato.core.im.event.AddToBlackListEventArgs
import com.garvato.core.im.event.IsInBlackListByServerEventArgs
import com.garvato.core.im.event.RemoveOutBlackListEventArgs
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.noble.INNobleCore
import com.garvato.core.noble.event.NobleEvent
import com.garvato.core.profile.EntUserInfo
import com.garvato.core.profile.IProfileCore
import com.garvato.core.report.IReportCore
import com.garvato.core.sponsor.ISponsorCore
import com.garvato.core.sponsor.bean.AddSponsorRsp
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

abstract class BasePersonalCardPresenter<V : IPersonalCardView?> : MvpPresenter<V>() {
    /**
     * Card arguments read in onCreate; when the page arguments lack them this stays null, and the
     * visibility helpers below fall back to their defaults.
     */
    var mParams: PersonalInfoCardParams? = null
    /**
     * Uid of the card's peer. It stays 0 until onCreate finds params, and requests, statistics and
     * event filters all key on it.
     */
    var mUid: Long = 0
    /**
     * Assigned only through setEntUserInfoInternal, and only when the info's uid equals mUid;
     * refreshSubscription does nothing while this is null.
     */
    var mEntUserInfo: EntUserInfo? = null
    /**
     * Overwritten on every loadUserInfo, even with null, because setUserInfoInternal stores the
     * value before its null check; nickName falls back to it.
     */
    var mUserInfo: UserInfo? = null

    /**
     * Holds only the newest addSponsor subscription; requestSponsor disposes the previous one
     * before replacing it, and onDestroy disposes the last one.
     */
    private var mAddSponsorsDisposable: Disposable? = null
    /**
     * Follow state of the peer. The book-status query and the subscribe results set it, and
     * onAddToBlackListResult reads it to decide whether to call pinSubscribe.
     */
    var mSubscribed = false
    /**
     * Set to true when a mic admin or operator role is requested and to false when one is removed;
     * onChangeVPSuccess passes it to setLiveCardVisible.
     */
    var mIsMicOrderStatus = false
    /**
     * Latches to true on the first dress-up card event; from then on onNobleUpdate ignores every
     * noble event.
     */
    var mHasNobleCarCardShowed = false

    /**
     * 是否已发起移除黑名单请求
     */
    var mHasReport = false
    /**
     * Created lazily by reportPageView for the host activity and destroyed in onDestroy.
     */
    var mReportModule: ReportModule? = null

    /**
     * Fetched in onCreate; the channel actions below run their bodies only when it is non-null.
     */
    var mChannelServiceApi: ChannelApi? = null

    private var mDialogLinkManager: DialogLinkManager? = null

    /**
     * Event binding tool.
     */
    private var mSniperEventBinder: BasePersonalCardPresenterEventBinder? = null

    /**
     * Collects the host-image and gift-gallery subscriptions and is disposed once in onDestroy;
     * RxJava disposes anything added to it after that at once.
     */
    var disposable: CompositeDisposable = CompositeDisposable()

    companion object {
        const val TAG = "BasePersonalCardPresenter"
    }

    /**
     * requestLoginHostImage runs last because it queries by mUid, which only gets its value from
     * the params read here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
        mChannelServiceApi = ChannelApi.Factory.get()
        // Any RuntimeException thrown while reading the parcel is logged, and the card goes on
        // with mParams null and mUid 0.
        try {
            val bundle = view?.getPageArguments()
            val params: PersonalInfoCardParams? = when {
                bundle != null -> bundle.getParcelable("personalcard_params")
                else -> null
            }
            if (params != null) {
                mParams = params
                mUid = params.uid
            }
        } catch (e: RuntimeException) {
            MLog.error(TAG, "getParcelable $e")
        }

        requestLoginHostImage()
    }

    /**
     * Looks up the peer's last-login host, turns it into an image url through the HostImageUrlData
     * config and sets the url on the view on the main thread. Nothing happens when the core is
     * missing; an empty url leaves the view unchanged, and errors go to the logging consumer.
     */
    private fun requestLoginHostImage() {
        val hostSevice = ICoreManagerBase.getCore(ILastLoginHostInfoCore::class.java)
        if (hostSevice != null) {
            disposable.add(hostSevice.getLastLoginInfo(mUid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> { host ->
                    val hostinfo = Publess.of(HostImageUrlData::class.java).data
                    val url = hostinfo.getImageUrl(0, host)
                    MLog.info(TAG, "requestLoginHost: host = $host, url = $url")
                    if (url.isNotEmpty()) {
                        view?.setHostImageUrl(url)
                    }
                }, RxUtils.createErrorConsumer(TAG)))
        }
    }

    /**
     * Prefers the entertainment profile's nickname when it is non-empty and otherwise uses the
     * basic user info's, which may itself be null.
     */
    open val nickName: String?
        get() = if (!TextUtils.isEmpty(mEntUserInfo?.nickName)) {
            mEntUserInfo?.nickName
        } else mUserInfo?.nickName

    /**
     * True only when the channel service and its forbidden-text list both exist and the list
     * contains mUid; a null anywhere along the way yields false.
     */
    fun isTextForbidden(): Boolean =
        mChannelServiceApi?.forbiddenTextUserIdList?.contains(mUid) ?: false

    /**
     * Sends "1" for a follow and "0" for an unfollow, with the peer uid as a string; subclasses
     * may override it.
     */
    open fun reportAttentionState(isAttention: Boolean) {
        LivePersonInfoCardAttention.reportCardAttention(
            false,
            if (isAttention) "1" else "0",
            mUid.toString()
        )
    }

    fun setMicOrderPendingDummy() {
    }


    /**
     * Counts the unread messages of the logged-in user, not of the peer; 0 when the core is
     * missing or returns null.
     */
    val unreadMessageCount: Int
        get() = CoreFactory.getCore(IPrivateChatCore::class.java)?.getMessageState(
            LoginUtil.getCurrentUid()
        ) ?: 0

    /**
     * Each return to the foreground reloads the profile data and sizes the bottom margin from the
     * current unread count.
     */
    override fun onResume() {
        super.onResume()

        loadUserInfo()
        view?.setBottomMargin(unreadMessageCount)
    }

    /**
     * Resolution order: hidden on one's own card, then any explicit visibility in params, then the
     * current business template, where no handler or a custom layout hides the button. Example:
     * another user's card, no params entry, a template whose isCustomLayout is false gives
     * View.VISIBLE.
     */
    fun getPrivateChatVisibility(): Int {
        if (isSelf()) {
            return View.GONE
        }


        val visibility = mParams?.getVisibility(OrignBtn.PrivateChat)
        if (visibility != null) {
            return visibility!!
        }


        val handler = SceneFacade.createTemplateHandler2(Temp.currentBusinessId)
        return if (handler == null) View.GONE else if (handler.isCustomLayout) View.GONE else View.VISIBLE

    }

    /**
     * Enables audio diversity first. When mobile live is connected it updates the viewer count
     * with the peer's user type (0 if unknown); otherwise it routes to the user page with the peer
     * uid, tab 0 and source "2". A click statistic is sent in both cases.
     */
    open fun onProfileClicked() {
        (ICoreManagerBase.getCore(ILiveAudioDiversity::class.java))?.setAudioDiversityEnabled(true)

        if (CoreFactory.getCore(IMobileLiveCore::class.java).isConnected()) {

            CoreFactory.getCore(IMobileLiveCore::class.java)?.updateViewerCount(
                mUid,
                mEntUserInfo?.userType ?: 0
            )
        } else {
            val postcard = ARouter.getInstance().build("/User/View")
                .withLong("extra_anchor_uid", mUid)
                .withInt("extra_tab_id", 0)
                .withString("extra_person_source", "2")
            postcard.navigation(view?.getHostActivity())
        }
        // LinkedHashMap keeps the two statistic parameters in the order they are inserted.
        val countData: MutableMap<String, String> = LinkedHashMap()
        countData["rpt_card_ownr_type"] = "2"
        countData["click_butn_type"] = "1"
        LiveStatistic.sendStatisticWithParams(
            LoginUtil.getCurrentUid(), "51001",
            "0050", countData
        )
    }

    val peerUid: Long
        get() = mUid

    val isSubscribedFlag: Boolean
        get() = mSubscribed

    /**
     * Falls back to visible when params are absent or give no value for the profile button.
     */
    open fun canShowProfile(): Boolean {
        val visibility = getButtonVisibility(OrignBtn.Profile)
        return visibility == View.VISIBLE
    }

    /**
     * An explicit canShowView from params wins. Otherwise the logged-in viewer must be looking at
     * someone else's card and hold OW or VP; then a peer role level of 230 or lower shows the
     * view, and any higher level depends on the template's isAutoDecorated flag. Example: VP
     * viewer, peer level 200 gives true; peer level 255 with no template handler gives false.
     */
    fun canShowManageView(): Boolean {
        val visibility = mParams?.canShowView(OrignBtn.Manage)
        if (visibility != null) {
            MLog.info(
                TAG,
                "canShowManageView, params?.canShowView = $visibility"
            )
            return visibility
        }

        if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() != mUid) {
            val api = ChannelLoginPowerApi.Factory.get()
            // && binds tighter than ||, so this reads as api present and either OW or VP.
            if (api != null && api.isChannelOW || api != null && api.isChannelVP) {
                val luid = mUid
                val level = RoleMobuleUtil.getRoleLevelByUid(luid)
                if (level <= 230) {
                    MLog.info(
                        TAG,
                        "canShowManageView, " + luid + ":" + level
                    )
                    return true
                }
                val autoDecorated =
                    SceneFacade.createTemplateHandler2(Temp.currentBusinessId)?.isAutoDecorated == true
                MLog.info(
                    TAG,
                    "canShowManageView, isSessMicTuoren = $autoDecorated"
                )
                return autoDecorated
            } else {
                MLog.info(TAG, "canShowManageView, current uid not isChannelVP or isChannelOW")
            }
        } else {
            MLog.info(
                TAG, "canShowManageView, loginUid = " + LoginUtil.getCurrentUid()
                        + ", mUid = " + mUid
            )
        }
        return false
    }

    /**
     * Returns the params' visibility for the button, or View.VISIBLE when params are null or hold
     * no entry.
     */
    fun getButtonVisibility(view: OrignBtn): Int {
        val visibility = mParams?.getVisibility(view)
        if (visibility != null) {
            return visibility
        }
        return View.VISIBLE
    }

    /**
     * Each read builds a new query of the peer's gallery status.
     */
    val giftNamingStatus: Flowable<GiftNamingProtocol.PGalleryStatusRsp>
        get() = CoreFactory.getCore(IGiftNamingCore::class.java)
            .queryGalleryStatus(this@BasePersonalCardPresenter.peerUid)

    /**
     * Opens the gift gallery of the peer: the rank page its gallery status names.
     */
    fun openGiftGallery() {
        // firstElement takes only the first status emitted; a null or empty rankUrl leaves the
        // card where it is.
        disposable.add(giftNamingStatus.firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rsp ->
                if (!rsp.rankUrl.isNullOrEmpty()) {
                    ARouter.getInstance().build(rsp.rankUrl).navigation()
                }
            }, RxUtils.createErrorConsumer(TAG)))
    }

    /**
     * Only starts the blacklist query for the peer; nothing is returned here.
     */
    fun requestCardRefresh() {
        ICoreManagerBase.getCore(IPersonalCardDiversity::class.java).queryUidInBlackList(this.peerUid)
    }

    /**
     * Sends the card-exposure statistic and then hands the peer uid to the view.
     */
    open fun onCardShown() {
        val property = Property()
        property.putString("rpt_card_ownr_type", "2")
        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java)
            .reportObjectEventExt(LoginUtil.getCurrentUid(), "51002", "0004", property)
        view?.setUid(mUid)
    }

    /**
     * The return inside the inline run block leaves the whole method, so outside a channel nothing
     * is reported or sent.
     */
    fun kickFromMic() {
        mChannelServiceApi?.run {
            if (channelState != ChannelState.In_Channel) {
                return
            }
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(
                LoginUtil.getCurrentUid(),
                "51022",
                "0009"
            )
            sessMicKickOffReq(mUid)
        }
    }

    /**
     * Needs an active channel. mIsMicOrderStatus is set when the request is sent, not when it is
     * confirmed.
     */
    fun setMicAdminRoleTo(role: Int) {
        mChannelServiceApi?.run {
            if (channelState != ChannelState.In_Channel) {
                return
            }
            mIsMicOrderStatus = true
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(
                LoginUtil.getCurrentUid(),
                "51022",
                "0005"
            )
            ChannelLoginPowerApi.Factory.get().setUserChannelRoler(
                currentChannelInfo.topSid,
                currentChannelInfo.subSid,
                mUid,
                role,
                200
            )
        }
    }

    /**
     * Needs an active channel, clears mIsMicOrderStatus and sends the role request for the current
     * top and sub channel before the statistic.
     */
    fun removeMicAdminRole() {
        mChannelServiceApi?.run {
            if (channelState != ChannelState.In_Channel) {
                return
            }
            mIsMicOrderStatus = false
            val topSid = currentChannelInfo.topSid
            val subSid = currentChannelInfo.subSid
            ChannelLoginPowerApi.Factory.get().setUserChannelRoler(topSid, subSid, mUid, 200, 100)
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(
                LoginUtil.getCurrentUid(),
                "51022",
                "0006"
            )
        }
    }

    /**
     * Unlike the mic actions it does not check channelState; it needs only the channel service,
     * and it sends the forbid request with false.
     */
    fun unForbidUser() {
        mChannelServiceApi?.run {
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(
                LoginUtil.getCurrentUid(),
                "51022",
                "0002"
            )
            LiveProtocol.Factory.getInstance().forbitUser(
                mUid,
                currentChannelInfo.topSid,
                currentChannelInfo.subSid,
                false,
                null
            )
        }
    }

    /**
     * Same pattern as kickFromMic: no channel means nothing is sent, otherwise the statistic is
     * reported and the tuoren request goes out for mUid.
     */
    fun requestTuorenMic() {
        mChannelServiceApi?.run {
            if (channelState != ChannelState.In_Channel) {
                return
            }
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(
                LoginUtil.getCurrentUid(),
                "51022",
                "0008"
            )
            sessMicTuorenReq(mUid)
        }
    }

    /**
     * Loads the subscribe list for the peer, sets the audience report's subscribe type to the
     * author float and reports a follow.
     */
    fun subscribeAuthor() {
        CoreFactory.getCore(ISubscribeCore::class.java)?.loadSubscribeList(mUid)
        ICoreManagerBase.getCore(IUnionAudienceReport::class.java)
            ?.setSubscribeType(SubscribeType.SUBSCRIBE_AUTHOR_FLOAT)
        reportAttentionState(true)
    }

    /**
     * Unlike setMicAdminRoleTo it has no channelState check, so the flag and the statistic are set
     * whenever the channel service exists.
     */
    fun setMicOperatorRoleTo(role: Int) {
        mChannelServiceApi?.run {
            mIsMicOrderStatus = true
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(
                LoginUtil.getCurrentUid(),
                "51022",
                "0003"
            )
            ChannelLoginPowerApi.Factory.get().setUserChannelRoler(
                currentChannelInfo.topSid,
                currentChannelInfo.subSid,
                mUid,
                role,
                230
            )
        }
    }

    /**
     * Needs an active channel; clears mIsMicOrderStatus and reports before sending the role
     * change.
     */
    fun removeMicOperatorRole() {
        mChannelServiceApi?.run {
            if (channelState != ChannelState.In_Channel) {
                return
            }
            mIsMicOrderStatus = false
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(
                LoginUtil.getCurrentUid(),
                "51022",
                "0004"
            )
            ChannelLoginPowerApi.Factory.get().setUserChannelRoler(
                currentChannelInfo.topSid,
                currentChannelInfo.subSid,
                mUid,
                230,
                100
            )
        }
    }

    /**
     * Reads the cached user info and marks the peer's user flag. A cache miss leaves mUserInfo
     * null and the view untouched; the bus handlers feed later data through the same two setters.
     */
    fun loadUserInfo() {
        (CoreFactory.getCore(IUserCore::class.java))?.let {
            setUserInfoInternal(it.getUserInfo(mUid))
            it.setUserFlag(mUid, true)
        }
        setEntUserInfoInternal(CoreFactory.getCore(IProfileCore::class.java)?.getUserInfo(mUid))
    }

    /**
     * The view is told only about non-null info, though the field is always overwritten.
     */
    private fun setUserInfoInternal(userInfo: UserInfo?) {
        mUserInfo = userInfo
        if (userInfo == null) {
            return
        }
        view?.setUserInfo(userInfo)
    }

    /**
     * 刷新订阅状态
     */
    fun refreshSubscription() {
        // Needs the entertainment profile and does nothing without it. userType 1 goes through
        // removeLegacySubscription for the peer; any other type passes the peer to
        // cancelSubscribeUids for the logged-in user.
        val entUserInfo = mEntUserInfo ?: return
        if (entUserInfo.userType == 1) {
            // 主播
            CoreFactory.getCore(ISubscribeCore::class.java)?.removeLegacySubscription(mUid)
        } else {
            val uids: MutableList<Long> = ArrayList()
            uids.add(mUid)
            CoreFactory.getCore(ISubscribeCore::class.java)
                .cancelSubscribeUids(LoginUtil.getCurrentUid(), uids)
        }
    }

    /**
     * Drops null info and info for another uid, so a profile for someone else never replaces the
     * card's; otherwise it stores the info, runs refreshSubscription and then updates the view.
     */
    private fun setEntUserInfoInternal(userInfo: EntUserInfo?) {
        if (userInfo == null) {
            return
        }
        if (userInfo.uid != mUid) {
            return
        }

        mEntUserInfo = userInfo
        refreshSubscription()

        view?.setEntUserInfo(userInfo)
    }

    /**
     * Sets mHasReport before the removal request so that onRemoveFromBlackListResult knows to show
     * the outcome.
     */
    fun markReported() {
        mHasReport = true
        ReportUtils.removeFromBlackList(mUid)
    }

    fun unsubscribeUser() {
        CoreFactory.getCore(ISubscribeCore::class.java).pinSubscribe(mUid)
        reportAttentionState(false)
    }

    /**
     * Unbinds first so no bus handler reaches the presenter while it tears down; then it releases
     * the report module and both disposables before the superclass.
     */
    override fun onDestroy() {
        onEventUnBind();
        mReportModule?.destroy()
        mAddSponsorsDisposable?.dispose()
        disposable.dispose()
        super.onDestroy()
    }

    /**
     * Cancels any request still in flight so only the newest result reaches the view. On success
     * the view gets the result and the "msg" extend info; any error is logged and shown as result
     * -1.
     */
    fun requestSponsor() {
        if (mAddSponsorsDisposable != null) {
            mAddSponsorsDisposable?.dispose()
        }
        mAddSponsorsDisposable = CoreFactory.getCore(ISponsorCore::class.java)
            .addSponsor(mUid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<AddSponsorRsp> { s: AddSponsorRsp ->
                    view?.addSponsorResult(
                        s.result,
                        s.extendInfo["msg"]
                    )
                },
                Consumer<Throwable> {
                    MLog.error(
                        TAG,
                        "[请求超时]$it"
                    )
                    view?.addSponsorResult(-1)
                }
            );
    }

    /**
     * False whenever nobody is logged in, even if mUid matches the stored current uid.
     */
    fun isSelf(): Boolean {
        return LoginUtil.isLogined() && mUid == LoginUtil.getCurrentUid()
    }

    /**
     * No channelState check. It reports, sends the forbid request with true, and then files a
     * report whose content and module params come from the two builders below.
     */
    fun forbidUser() {
        mChannelServiceApi?.run {
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(
                LoginUtil.getCurrentUid(),
                "51022",
                "0001"
            )
            LiveProtocol.Factory.getInstance().forbitUser(
                mUid,
                currentChannelInfo.topSid,
                currentChannelInfo.subSid,
                true,
                null
            )
            val api = CoreFactory.getCore(
                IReportCore::class.java
            )
            api.sendReport(
                1,
                32,
                5,
                mUid,
                buildReportContent(),
                buildReportModuleParams(),
                null,
                null
            )
        }
    }

    /**
     * Example: peer 100 and self 200 give the id default_report_100_200, with the current live
     * title, type 4 and a minute-precision createTime. On JSONException the fields put so far are
     * still returned.
     */
    private fun buildReportContent(): String {
        var jsob: JSONObject? = JSONObject()
        try {
            val now = Date()
            val time = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm").format(now)
            jsob!!.put(
                "id",
                "default_report_" + mUid + "_" + LoginUtil.getCurrentUid()
            )
            val channelInfo =
                CoreFactory.getCore(IMobileLiveCore::class.java).getLiveInfo()
            jsob.put(
                "title",
                channelInfo.title
            )
            jsob.put("type", 4)
            jsob.put("createTime", time)
        } catch (e: JSONException) {
            MLog.errorWithThrowable(TAG, e)
        }
        return jsob?.toString()!!
    }

    /**
     * uid and ruid both hold the logged-in uid, suid holds the peer and sid the current top
     * channel; on JSONException the partly filled object is still returned.
     */
    private fun buildReportModuleParams(): String {
        var `object` = JSONObject()
        try {
            `object`!!.put("chid", 32)
            `object`!!.put("uid", LoginUtil.getCurrentUid())
            `object`!!.put("ruid", LoginUtil.getCurrentUid())
            `object`!!.put("suid", mUid)
            val api = ChannelApi.Factory.get()
            `object`!!.put("sid", api.currentChannelInfo.topSid)
        } catch (e: JSONException) {
            MLog.errorWithThrowableTag(
                "PersonalInfoPopupCmpnt",
                "Empty Catch on buildExtParUrlEncoder",
                e
            )
        }
        return `object`?.toString()!!
    }

    /**
     * A replay card pauses live instead of showing the report. Otherwise it opens the default
     * report for the peer, where subUid stays -1 unless the current scene is SOCIAL, in which case
     * it is the social room owner from the room data center.
     */
    fun reportPageView() {
        if (mParams != null && mParams!!.isReplay) {
            val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
            mobileLiveCore?.pauseLive();
        } else {
            if (mReportModule == null) {
                mReportModule = ReportModule(view?.getHostActivity())
            }
            var subUid = -1L;
            val roomApi = ViewingRoomApi.Factory.getViewingRoomApi()
            // === compares references, so the scene must be the SOCIAL instance itself.
            if (BaseViewScene.SOCIAL === roomApi.getCurrentScene()) {
                val data =
                    LiveRoomDataCenter.INSTANCE.state;
                subUid = data!!.getCurrentSocialOwnerUid();
            }
            mReportModule?.showReportDefault(mUid, subUid);
        }

    }


    /*************************名片Observer begin************** */
    fun onRequestProfile(busEventArgs: IProfileClient_onRequestProfile_EventArgs) {
        // Goes through the same null and uid filter that loadUserInfo's profile path uses.
        setEntUserInfoInternal(busEventArgs.userInfo)
    }

    fun onRequestDetailUserInfo(eventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        // Null info or info for another uid is ignored.
        val userInfo = eventArgs.userInfo ?: return
        if (userInfo.userId != mUid) {
            return
        }
        setUserInfoInternal(userInfo)
    }

    /**
     * Acts only on results of the logged-in user's own query. A non-empty map changes state only
     * if it holds mUid; an empty map resets the card to not followed. Example: map {5: true, 7:
     * false} with mUid 7 sets mSubscribed false; with mUid 9 nothing changes.
     */
    fun onQueryBookAnchorBatchResult(arg: IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
        //是否关注
        val uid = arg.uid
        val bookStatusMap = arg.bookStatusMap
        if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == uid) {
            if (FP.mapSize(bookStatusMap) > 0) {
                for ((key, value) in bookStatusMap) {
                    if (key == mUid) {
                        mSubscribed = value
                        view?.setFollowable(value)
                        break
                    }
                }
                return
            }
            mSubscribed = false
            view?.setFollowable(false)
        }
    }

    fun onSubscribeResult(eventArgs: ISubscribeClient_onSubscribeResult_EventArgs) {
        //关注
        val anchorId = eventArgs.anchorId
        // Skipped while mUid is still 0 or when the result is for another anchor.
        if (mUid > 0L && anchorId == mUid) {
            view?.showCommandResult(eventArgs.success, eventArgs.message)
            if (eventArgs.success) {
                mSubscribed = true;
                val subscribeBroadcastCore =
                    CoreFactory.getCore(ISubscribeBroadcastCore::class.java)
                // The broadcast subscription uses the anchor uid as a string.
                subscribeBroadcastCore.subscribeBroadcast("" + anchorId)
                refreshSubscription()
            }
        }
    }

    fun onUnSubscribeResult(eventArgs: ISubscribeClient_onUnSubscribeResult_EventArgs) {
        //取消关注
        val anchorId = eventArgs.anchorId
        // Same filter as onSubscribeResult; success clears the follow state and runs
        // refreshSubscription.
        if (mUid > 0L && anchorId == mUid) {
            view?.setShareButtonVisible(eventArgs.success)
            if (eventArgs.success) {
                mSubscribed = false;
                refreshSubscription();
            }
        }
    }

    fun onUnReadMessageCountUpdated(event: IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
        // Uses the count carried by the event instead of querying unreadMessageCount again.
        view?.setBottomMargin(event.getUnreadCount())
    }

    fun onChangeVPSuccess(event: IChannelLinkClient_onChangeVPSuccess_EventArgs) {
        view?.setLiveCardVisible(mIsMicOrderStatus)
    }

    fun onMicTuorenFailure(event: IChannelMicStateClient_onMicTuorenFailure_EventArgs) {
        // Shown for every tuoren failure, without checking which user it concerns.
        SingleToastUtil.showToast("操作失败")
    }

    fun onForbiddenUserText(event: IChannelLinkClient_onForbiddenUserText_EventArgs) {
        val chids = mChannelServiceApi?.currentChannelInfo
        if (event.forbidType == 1) {
            if (event.userId == chids?.topSid && event.operatorId == chids.subSid && event.expireTime == LoginUtil.getCurrentUid()) {
                if (event.isForbidden) {
                    if (!isTextForbidden()) {
                        mChannelServiceApi?.forbiddenTextUserIdList?.add(event.channelId)
                    }
                    view?.setRefreshing(true)
                } else {
                    if (isTextForbidden()) {
                        mChannelServiceApi?.forbiddenTextUserIdList?.remove(event.channelId)
                    }
                    view?.setRefreshing(false)
                }
            }
        }
    }

    fun onIsInBlackListResult(eventArgs: IsInBlackListByServerEventArgs) {
        //查询是否拉黑
        if (mUid == eventArgs.uid && eventArgs.resultCode == 200) {
            MLog.info(
                TAG,
                "query is in blacklist = " + eventArgs.isInBlackList
            )
            view?.setFollowButtonVisible(eventArgs.isInBlackList)
        }
    }

    fun onAddToBlackListResult(event: AddToBlackListEventArgs) {
        //拉黑
        if (event.uid != mUid) {
            return
        }

        // A non-200 result shows the failure toast; a success unfollows a followed peer through
        // pinSubscribe. The result code is logged either way.
        if (event.resultCode != 200) {
            MLog.error(TAG, "onMoveBuddyToBackListNotify Fail")
            SingleToastUtil.showToast("拉黑失败")
        } else if (mSubscribed) {
            val subscribeCore = CoreFactory.getCore(
                ISubscribeCore::class.java
            )
            subscribeCore?.pinSubscribe(mUid)
        }
        MLog.info(
            TAG,
            "query is in blacklist = " + event.resultCode
        )
    }

    fun onRemoveFromBlackListResult(event: RemoveOutBlackListEventArgs) {
        //移除黑名单
        val result = event.uidList
        // Only lists that contain the peer count; a null list is ignored.
        if (result == null || !result.contains(mUid)) {
            return
        }
        // The flag is cleared first, so a repeated removal event stays silent, and removals this
        // card did not start never show a toast.
        if (mHasReport) { // 自己发起了移除黑名单
            mHasReport = false
            if (event.type == 200) {
                SingleToastUtil.showToast("移除黑名单成功")
            } else {
                SingleToastUtil.showToast("移除黑名单失败")
            }
        }
    }

    // 名片装扮事件
    fun onCardMessageEvent(event: CardMessageEvent) {
        // Only event id 1 is handled; every other card message is dropped here.
        if (event.eventId != 1) return

        MLog.info(TAG, "onDressUpRsp event.eventId != CardMessageEvent.CardMessageEventDressUpId")

        // Set before the message check, so even a message-less dress-up event blocks later noble
        // updates.
        mHasNobleCarCardShowed = true
        val message = event.message
        if (message != null) {
            view?.showResult(event.hasSkinTop, message.toString())
        }
    }

    // 贵族守护结果和返回结果
    fun onNobleUpdate(event: NobleEvent) {
        // Skipped once a dress-up card has shown, for any msgId other than 0 and for any message
        // that is not an Int.
        if (mHasNobleCarCardShowed) return
        if (event.msgId != 0) return

        val message = event.message ?: return
        if (message !is Int) return

        val level = message
        var guard = false

        // guard is true only when 0 < level < nobleHonourValue. Example: if nobleHonourValue were
        // 50, level 30 gives true, while 60 and 0 give false; the background is chosen from the
        // level either way.
        if (level > 0) {
            guard = level < CoreFactory.getCore(INNobleCore::class.java).nobleHonourValue
        }
        val background = TaskCommon.getNobleCardBg(level)
        view?.setFollowState(guard, background)
    }

    // 离开正在直播的频道
    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Leaving the channel resets the whole view.
        view?.resetView()
    }

    // 脱人状态改变
    fun onChannelTuoRenChanged(busEventArgs: IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
        // A change of the tuoren state resets the view the same way as leaving the channel.
        view?.resetView()
    }

    /**
     * One binder is created and reused across binds; it passes the presenter itself as the event
     * target.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mSniperEventBinder == null) {
            mSniperEventBinder = BasePersonalCardPresenterEventBinder()
        }
        mSniperEventBinder!!.bindEvent(this)
    }

    /**
     * Without a binder this does nothing beyond the superclass.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mSniperEventBinder != null) {
            mSniperEventBinder!!.unBindEvent()
        }
    }
}
