/*
 * Drives the anchor header of a live room tab: it works out which uid to show, asks core services
 * for that user's profile and fan count, and pushes the results into an IAnchorView. setView binds
 * bus events, then runs initData and then requestAllData. The event handlers, called through
 * AnchorViewPresenterEventBinder, and two LiveRoomDataCenter subscriptions keep anchorUid and sid
 * current and rerun the requests when the room or owner changes. anchorUid is the shared key: the
 * profile, fan count and detail handlers drop data whose uid does not match it, and requestAllData
 * does nothing while it is zero or negative. unbindPresenter disposes the subscriptions and
 * unbinds the bus events.
 */
package com.yy.entertainment.tabviewpager.anchortab

import androidx.fragment.app.FragmentActivity

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.event.OfficialInfoNoticeEvent
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey
import com.yy.android.sniper.api.event.EventBinder
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.LiveRoomDataState
import com.yy.datacenter.action.LiveRoomDataState_CurrentAnchorUidAction
import com.yy.datacenter.action.LiveRoomDataState_CurrentOwUidAction
import com.yy.datacenter.action.LiveRoomDataState_CurrentSocialOwnerUidAction
import com.yy.mobile.liveapi.mobilelive.lunmai.IAnchorLunMaiAuthCore
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.model.StateAction
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.mobilelive.MobileLiveDesc
import com.garvato.core.mobilelive.MobileLiveRoomType
import com.garvato.core.profile.EntUserInfo
import com.garvato.core.profile.IProfileCore
import com.garvato.core.user.IUserCore

import io.reactivex.disposables.Disposable

import java.util.Locale

/**
 * Open so subclasses can override initData, onAnchorUidChanged and unbindPresenter.
 */
open class AnchorViewPresenter : MvpPresenter<IAnchorView>() {

    /**
     * Uid whose profile and fan count are shown. 0 means not yet known. In the social scene it
     * holds the social owner uid instead of the seat or anchor uid.
     */
    var anchorUid: Long = 0L
    /**
     * topSid of the channel last seen by initData, compared by checkChannelSid to detect a channel
     * switch.
     */
    private var sid: Long = 0L

    /**
     * Events are bound before initData and requestAllData issue their requests, so the handlers
     * are already registered when replies are posted on the bus.
     */
    override fun setView(view: IAnchorView) {
        MLog.info(TAG,"bind view")
        super.setView(view)
        onEventBind()
        initData()
        requestAllData()
    }

    open fun initData() {
        // Without current channel info, only the subscription fallback at the end runs.
        val channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo()
        if (channelInfo != null) {
            // In the social scene the owner comes from LiveRoomDataCenter, otherwise from the
            // channel's sitOwner. onAnchorUidChanged is the hook for subclasses.
            anchorUid = if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.SOCIAL) LiveRoomDataCenter.INSTANCE.state.getCurrentSocialOwnerUid() else channelInfo.sitOwner
            onAnchorUidChanged()
            // This runs before sid is updated. With lun mai status 1 it goes through
            // subscribeAnchorUid, which replaces anchorUid and requests data itself.
            checkLunMaiState(channelInfo.topSid)
            sid = channelInfo.topSid
            (CoreFactory.getCore(IAnchorLunMaiAuthCore::class.java) as IAnchorLunMaiAuthCore).clearLunMaiAuth(sid)

            MLog.info(TAG, "initData getCurrentOwUid: " + anchorUid)
            var location = channelInfo.topASid
            //没有topASid时使用topSid
            if (location == 0L) {
                location = channelInfo.topSid
            }
            // Example: topASid 0 and topSid 123 give location 123, so the room number text ending
            // in 123 goes to showBirthday. If both are 0, nothing is shown. Loading is hidden here
            // only when the room is known but the owner uid is still 0.
            if (location != 0L) {
                view?.showBirthday("直播间号:" + location)
                if (anchorUid == 0L) {
                    showDefaultUi()
                }
            }
            MLog.info(TAG, "initData mUid = $anchorUid")
            // The official notice is shown through showAvatar on every initData call that has
            // channel info.
            val notice = ChannelApi.Factory.get().getOfficialChannelNotice()
            MLog.info(TAG, "Description: " + notice)
            view?.showAvatar(notice)
        }
        // There is still no owner uid, so the presenter waits for LiveRoomDataCenter to publish
        // one.
        if (anchorUid == 0L) {
            subscribeOwnerUid()
        }
    }

    /**
     * Any earlier owner subscription is disposed first, so repeated initData calls keep at most
     * one such listener.
     */
    private fun subscribeOwnerUid() {
        RxUtils.dispose(ownerUidSubscription)
        ownerUidSubscription = LiveRoomDataCenter.INSTANCE.subscribe2(object : StateChangedListener2<LiveRoomDataState> {
            override fun getActionClasses(): List<Class<out StateAction>> {
                val classes = ArrayList<Class<out StateAction>>()
                classes.add(LiveRoomDataState_CurrentOwUidAction::class.java)
                classes.add(LiveRoomDataState_CurrentSocialOwnerUidAction::class.java)
                return classes
            }

            override fun onStateChanged(args: StateChangedEventArgs<LiveRoomDataState>?) {
                MLog.info(TAG, "on channel info arrive")
                // Here the non-social fallback is getCurrentOwUid, not the channel's sitOwner. A 0
                // result is logged and no request is made, but the listener stays subscribed for
                // later actions.
                anchorUid = if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.SOCIAL) LiveRoomDataCenter.INSTANCE.state.getCurrentSocialOwnerUid() else LiveRoomDataCenter.INSTANCE.state.getCurrentOwUid()
                onAnchorUidChanged()
                if (anchorUid != 0L) {
                    requestAllData()
                } else {
                    MLog.error(TAG, "channel info ow is 0")
                }
            }
        })
    }

    /**
     * Example: -5 shows 0 and 9999 shows 9999. 12345 becomes 1.2345 and is formatted as 1.2 with
     * the ten-thousand unit suffix. The default locale decides the decimal separator.
     */
    private fun setFansNumText(fansNum: Int) {
        val count = if (fansNum < 0) 0 else fansNum
        this.fansNum = count
        var strText = "粉丝:" + count.toString()
        if (count >= 10000) {
            strText = "粉丝:" + String.format(Locale.getDefault(), "%.1f", count.toDouble() / 10000) + "万"
        }
        MLog.debug(TAG, "gametab setFansNumText strText: " + strText)
        view?.showSignature(strText)
    }
    /**
     * Only hides the loading state; it sets no placeholder data.
     */
    private fun showDefaultUi() {
        MLog.info(TAG, "show default ui")
        val localView = view
        if (localView != null) {
            localView.hideLoading()
        }
    }

    /**
     * checkChannelSid runs first, so a channel switch reloads data before the lun mai status is
     * checked against the new topSid.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val newChannelInfo = busEventArgs.getChannelInfo()
        MLog.info(TAG, "joinChannelSuccess lastSid = $sid newSid = ${newChannelInfo.topSid}")
        checkChannelSid(newChannelInfo)
        checkLunMaiState(newChannelInfo.topSid)
    }

    private fun checkChannelSid(newChannelInfo: ChannelInfo) {
        // Kotlin groups this as (info non-null and topSid changed) or anchorUid is 0, so an
        // unknown anchor reloads even within the same channel. The reload repeats the setView
        // sequence without rebinding events.
        if (newChannelInfo != null && sid != newChannelInfo.topSid || anchorUid == 0L) {
            MLog.info(TAG, "checkChannelSid mSid = $sid newSid = ${newChannelInfo.topSid} mAnchorUi = $anchorUid")
            initData()
            requestAllData()
        }
    }

    /**
     * A new login refetches data for the current anchorUid; nothing happens while it is still 0.
     */
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        requestAllData()
    }

    /**
     * Both callers pass the channel's topSid as uid. Status -1 resets lun mai auth for it, 1
     * switches to tracking the current anchor uid, and any other value does nothing.
     */
    private fun checkLunMaiState(uid: Long) {
        val lunMaiAuthStatus = (CoreFactory.getCore(IAnchorLunMaiAuthCore::class.java) as IAnchorLunMaiAuthCore).getLunMaiAuthStatus()
        MLog.infoTagged(TAG, "queryLunMai state: %d", lunMaiAuthStatus)
        when (lunMaiAuthStatus) {
            -1 -> (CoreFactory.getCore(IAnchorLunMaiAuthCore::class.java) as IAnchorLunMaiAuthCore).resetLunMaiAuth(uid)
            1 -> subscribeAnchorUid()
        }
    }

    fun onRequestProfile(busEventArgs: IProfileClient_onRequestProfile_EventArgs) {
        val profile = busEventArgs.getUserInfo()
        MLog.debug(TAG, "onRequestProfile info: " + profile + " , mUid: " + anchorUid)
        if (profile == null) {
            return
        }
        // checkAnchorUid may fill a zero anchorUid before the comparison. Profiles for other uids
        // are ignored.
        checkAnchorUid()
        val profileId = profile.uid
        if (profileId == anchorUid) {
            this.userInfo = profile
        }
    }

    fun onUpdateCurrentChannelInfo(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.info(TAG, "updateCurrentChannelInfo sid = " + busEventArgs.getNewInfo().topSid + " mSid = " + sid)
        checkChannelSid(busEventArgs.getNewInfo())
    }

    /**
     * Fills anchorUid only when it is 0, using the same scene rule as the owner subscription. A
     * nonzero value is never replaced here.
     */
    private fun checkAnchorUid() {
        if (anchorUid == 0L) {
            anchorUid = if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.SOCIAL) LiveRoomDataCenter.INSTANCE.state.getCurrentSocialOwnerUid() else LiveRoomDataCenter.INSTANCE.state.getCurrentOwUid()
            onAnchorUidChanged()
            MLog.error(TAG, "checkAnchorUid getCurrentOwUid: $anchorUid")
        } else {
            MLog.info(TAG, " reset anchorUid: $anchorUid , sid = $sid")
        }
    }

    fun onQueryRoomType(busEventArgs: MobileLiveRoomType) {
        MLog.info(TAG, "queryRoomType MobileLiveRoomType: ${busEventArgs.getRoomType()}")
        // Room type 1 calls subscribeAnchorUid, the same path as lun mai status 1.
        if (busEventArgs.getRoomType() == 1) {
            subscribeAnchorUid()
        }
    }

    fun onQueryFansNum(busEventArgs: IProfileClient_onQueryFansNum_EventArgs) {
        MLog.debugWithObject(TAG, "onQueryFansNum anchorUid = %d", busEventArgs.getUid())
        // Failed queries and replies for other users leave the fan text unchanged.
        if (busEventArgs.result == 0 && busEventArgs.getUid() == anchorUid) {
            setFansNumText(busEventArgs.getFansNum())
        }
    }

    fun requestAllData() {
        MLog.info(TAG, "request all data")
        val uid = anchorUid
        if (uid <= 0) {
            MLog.warn(TAG, "request data error host uid not exist")
            return
        }
        // queryUserProfile runs before clearUserInfo, so it reads whatever IProfileCore holds for
        // the uid at that moment and requests the profile only if that is null.
        CoreFactory.getCore(IUserCore::class.java).setUserFlag(uid, false)
        queryUserProfile()
        CoreFactory.getCore(IProfileCore::class.java).clearUserInfo(uid)
    }

    /**
     * Reads the current anchor uid at once and again on every anchor or social owner action.
     * Whenever the value is 0, the room owner uid is used instead, and each update calls
     * requestAllData. The previous anchor subscription is disposed before the new one is made.
     */
    private fun subscribeAnchorUid() {
        anchorUid = if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.SOCIAL) LiveRoomDataCenter.INSTANCE.state.getCurrentSocialOwnerUid() else LiveRoomDataCenter.INSTANCE.state.getCurrentAnchorUid()
        RxUtils.dispose(anchorUidSubscription)
        anchorUidSubscription = LiveRoomDataCenter.INSTANCE.subscribe2(object : StateChangedListener2<LiveRoomDataState> {
            override fun getActionClasses(): List<Class<out StateAction>> {
                val classes = ArrayList<Class<out StateAction>>()
                classes.add(LiveRoomDataState_CurrentAnchorUidAction::class.java)
                classes.add(LiveRoomDataState_CurrentSocialOwnerUidAction::class.java)
                return classes
            }

            override fun onStateChanged(args: StateChangedEventArgs<LiveRoomDataState>?) {
                anchorUid =  if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.SOCIAL) LiveRoomDataCenter.INSTANCE.state.getCurrentSocialOwnerUid() else LiveRoomDataCenter.INSTANCE.state.getCurrentAnchorUid()
                MLog.info(TAG, "LiveRoomDataCenter anchorUid = $anchorUid")
                if (anchorUid == 0L) {
                    anchorUid = LiveRoomDataCenter.INSTANCE.state.getCurrentOwUid()
                }
                requestAllData()
            }
        })
        if (anchorUid == 0L) {
            anchorUid = LiveRoomDataCenter.INSTANCE.state.getCurrentOwUid()
        }
        requestAllData()
    }

    private fun queryUserProfile() {
        // userInfo is overwritten with the cached lookup, which may be null.
        userInfo = CoreFactory.getCore(IProfileCore::class.java).getUserInfo(anchorUid)
        if (userInfo == null) {
            CoreFactory.getCore(IProfileCore::class.java).requestUserInfo(anchorUid)
        }
    }

    fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        val uid = busEventArgs.getUid()
        val userInfo = busEventArgs.getUserInfo()
        val error = busEventArgs.getError()
        checkAnchorUid()
        if (anchorUid == uid && userInfo != null) {
            MLog.debugWithObject(TAG, "onRequestDetailUserInfo nickName = %s, uid = %d, description = %s", userInfo.nickName, uid, userInfo.description)
            // true is passed as the default for this property. When it is on, reserve1 is
            // preferred and nickName is used only if reserve1 is empty. When it is off, an empty
            // nickName is shown as an empty string.
            val isUserInfoCardUseReserve = CoreFactory.getCore(IPluginPropertyCore::class.java).getProperty(PluginPropertyKey.UserInfoCardUseReserve.getKey(), true) as Boolean
            // Repeats the uid match and also requires no error and a positive uid.
            if (error == null && uid > 0 && uid == anchorUid) {
                if (isUserInfoCardUseReserve) {
                    view?.showNickname(if (StringUtils.isEmpty(userInfo.reserve1)) userInfo.nickName else userInfo.reserve1)
                } else {
                    view?.showNickname(if (StringUtils.isEmpty(userInfo.nickName)) "" else userInfo.nickName)
                }

                // Example: an empty iconUrl_100_100 with iconIndex 0 falls back to iconUrl. A
                // non-empty 100x100 url, or a nonzero iconIndex, uses iconUrl_100_100. The chosen
                // url and index are kept in iconUrl and iconIndex.
                if (userInfo.iconUrl_100_100 == "" && userInfo.iconIndex == 0) {
                    iconUrl = userInfo.iconUrl
                    iconIndex = userInfo.iconIndex
                    view?.showOnlineStatus(userInfo.iconUrl, userInfo.iconIndex)
                } else {
                    iconUrl = userInfo.iconUrl_100_100
                    iconIndex = userInfo.iconIndex
                    view?.showOnlineStatus(userInfo.iconUrl_100_100, userInfo.iconIndex)
                }

            }
        }
    }

    /**
     * Not filtered by anchorUid or sid: every MobileLiveDesc on the bus updates the view.
     */
    fun onUpdateChannelTitle(event: MobileLiveDesc) {
        val desc = event.getDescription()
        MLog.info(TAG, "updateChannelTitle desc: $desc")
        view?.showLocation(desc)
    }

    /**
     * Replaces the notice that initData showed through showAvatar, with no uid or sid check.
     */
    fun onOfficialInfoNotice(event: OfficialInfoNoticeEvent) {
        val notice = event.getNotice()
        view?.showAvatar(notice)
    }

    /**
     * Hook run after anchorUid is set in initData, in the owner subscription and in
     * checkAnchorUid. It is empty here.
     */
    open fun onAnchorUidChanged() {

    }

    private var ownerUidSubscription: Disposable? = null
    private var anchorUidSubscription: Disposable? = null
    /**
     * Latest profile matched to anchorUid, or the cached lookup from queryUserProfile. Only the
     * presenter writes it.
     */
    var userInfo: EntUserInfo? = null
        private set
    private var fansNum = 0
    private var iconIndex = 0
    /**
     * Icon url last shown by onRequestDetailUserInfo; empty until one arrives.
     */
    var iconUrl = ""
    private var eventBinder: EventBinder<AnchorViewPresenter>? = null

    /**
     * Both LiveRoomDataCenter subscriptions are disposed before detaching, so state actions stop
     * calling requestAllData once unbound.
     */
    open fun unbindPresenter() {
        RxUtils.dispose(anchorUidSubscription)
        RxUtils.dispose(ownerUidSubscription)
        onDetach()
        onEventUnBind()
        MLog.info(TAG, "unbindView ")
    }

    fun showPersonalInfoCard(activity: FragmentActivity) {
        // Uses whatever anchorUid holds now, including 0 if it is still unknown.
        PersonalInfoCardBuilder(anchorUid).setFromWatchLive(true).setIsAnchor(true).withFragmentManager(activity.supportFragmentManager).show()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused, so binding again after an unbind goes through the
        // same EventProxy instance.
        if (eventBinder == null) {
            eventBinder = AnchorViewPresenterEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "AnchorViewPresenter"
    }
}
