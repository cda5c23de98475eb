/*
 * Drives the header of the anchor moment tab. initData loads the program background, checks
 * true-love room status, sets the noble uid, posts GuardOutTipsEvent(false), queries guard info
 * and subscribes to dressup data. A dressup skin URL goes back onto RxBus as a CardMessageEvent.
 * When it returns through onCardMessage it sets dressUpShown, and after that noble bubble events
 * are ignored. For the report and blacklist menu, subscribeOwnerUid sends a blacklist query, and
 * onIsInBlackListResult opens the popup once per query. The on* handlers are called by
 * MomentHeaderPresenterEventBinder, which is bound in onEventBind and unbound in onEventUnBind.
 */
package com.yy.entertainment.tabviewpager.anchormoment

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.entlive.events.INNobleClient_onNobleV2TypeRsp_EventArgs
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.entertainment.tabviewpager.anchortab.AnchorViewPresenter
import com.yy.entertainment.tabviewpager.anchortab.IAnchorView
import com.yy.live.module.guard.GuardOutTipsEvent
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVBackground_EventArgs
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVImgHidden_EventArgs
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs
import com.yy.mobile.report.ReportUtils
import com.yy.mobile.ui.anchorInfoCard.CardMessageEvent
import com.yy.mobile.ui.dialog.ButtonItem
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.report.ReportModule
import com.yy.mobile.ui.startask.TaskCommon
import com.yy.mobile.ui.utils.ActivityUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.ITrueLoveCore
import com.garvato.core.guard.IGuardCore
import com.garvato.core.im.event.AddToBlackListEventArgs
import com.garvato.core.im.event.IsInBlackListByServerEventArgs
import com.garvato.core.im.event.RemoveOutBlackListEventArgs
import com.garvato.core.im.request.IsInBalckByServerAction
import com.garvato.core.noble.INNobleCore
import com.garvato.core.noble.event.NobleEvent
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.vip.dressup.Dressup
import com.garvato.core.vip.dressup.DressupCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class MomentHeaderPresenter : AnchorViewPresenter() {
    /**
     * The IMomentHeaderView cast from setView. Most uses go through ?., but checkAnchorUid and
     * onIsInBlackListResult use !!.
     */
    private var headerView: IMomentHeaderView? = null
    /**
     * Disposed in unbindPresenter.
     */
    private var dressupDisposable: Disposable? = null
    /**
     * Replaced on each requestGuardInfo call, which first disposes the old one. Also disposed in
     * onDestroy.
     */
    private var guardDisposable : Disposable? = null

    /**
     * Created on the first report and reused after that. Destroyed in unbindPresenter.
     */
    private var reportModule: ReportModule? = null
    /**
     * Set by onCardMessage and never reset in this class. Once true, onNobleEvent returns early,
     * so a noble bubble never replaces a dressup skin.
     */
    private var dressUpShown: Boolean = false
    private var reporting: Boolean = false //避免举报框多次弹出，防止多次接收到黑名单请求

    companion object {
        private const val TAG: String = "MomentHeaderPresenter"
    }

    override fun setView(view: IAnchorView) {
        // Unchecked cast: any IAnchorView that is not an IMomentHeaderView throws here.
        headerView = view as IMomentHeaderView
        super.setView(view)
    }

    override fun onAnchorUidChanged() {
        super.onAnchorUidChanged()

        // Runs after super, so this choice wins. In the SOCIAL scene the social room owner is
        // used, otherwise the current anchor.
        anchorUid = if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.SOCIAL) {
            LiveRoomDataCenter.INSTANCE.state.currentSocialOwnerUid
        } else {
            LiveRoomDataCenter.INSTANCE.state.currentAnchorUid
        }
    }


    override fun initData() {
        super.initData()
        loadAuthBackground()
        checkTrueLoveStatus()
        //Noble
        CoreFactory.getCore(INNobleCore::class.java).setNobleUid(anchorUid)
        PluginBus.INSTANCE.get().post(GuardOutTipsEvent(false))
        //requestGuardInfo
        requestGuardInfo()

        subscribeDressup()
    }

    override fun unbindPresenter() {
        super.unbindPresenter()
        RxUtils.dispose(dressupDisposable)
        reportModule?.destroy()
    }

    private fun subscribeDressup(){
        // Dressup for the current anchorUid, delivered on the main thread. Null items are skipped,
        // and errors are only logged under TAG.
        dressupDisposable = CoreFactory.getCore(DressupCore::class.java).refreshDressup(anchorUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    it ?: return@Consumer
                    handleDressUp(it)
                }, RxUtils.errorConsumer(TAG))
    }

    private fun handleDressUp(it: Dressup) {
        MLog.info(TAG, "onDressUp==" + it)
        val hashMap = it.extendInfo
        // A missing key becomes "", so an absent or empty skinUrl posts nothing.
        val skinUrl = if (hashMap["skinUrl"] == null) "" else hashMap["skinUrl"]
        val skinTop = if (hashMap["skinTop"] == null) "" else hashMap["skinTop"]
        if (!StringUtils.isEmpty(skinUrl)) {
            // The id 1 is what onCardMessage checks for, and the binder listens for
            // CardMessageEvent on this same default RxBus.
            val event = CardMessageEvent(1, skinUrl)
            if (!StringUtils.isEmpty(skinTop)) { //top皮肤未下发，则不响应
                event.setHasSkinTop(true)
            }
            RxBus.getDefault().post(event)
        }
    }

    fun checkAnchorUid() {
        try {
            // userType 1 marks the user as an anchor. A null userInfo, view or host fragment
            // throws here, and the catch reduces that to a log line.
            PersonalInfoCardBuilder(userInfo!!.uid).setIsAnchor(userInfo!!.userType == 1)
                    .setFromWatchLive(true).userIconUrl(iconUrl)
                    .withFragmentManager(headerView!!.getHostFragment()!!.fragmentManager).show()
        } catch (e: Exception) {
            MLog.info(TAG, "pop info card fail")
        }

    }

    /**
     * Returns true only when the activity is valid, the network is up, the user is logged in and
     * anchorUid > 0. Clearing reporting lets the coming blacklist result open one popup.
     */
    fun subscribeOwnerUid(): Boolean {
        val context = headerView?.getHostFragment()?.activity
        if (ActivityUtils.isValidActivity(context)) {
            // Short-circuit order matters: with no network only a toast shows, and if logged out
            // only the login dialog shows.
            if (checkNetwork(context) && ensureLoggedIn(context!!) && anchorUid > 0) {
                YYStore.INSTANCE.requestAsync(IsInBalckByServerAction(anchorUid))
                reporting = false
                return true
            }
        }
        return false
    }

    private fun reportCurrentScene(){
        val context = headerView?.getHostFragment()?.activity
        if (!ActivityUtils.isValidActivity(context)){ return }

        if (reportModule == null){ reportModule = ReportModule(context!!) }
        // Stays -1 outside the SOCIAL scene.
        var ownerUid : Long = -1
        if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.SOCIAL) {
            ownerUid = LiveRoomDataCenter.INSTANCE.state.currentSocialOwnerUid
        }

        reportModule?.showReportDefault(anchorUid, ownerUid)
    }

    private fun checkNetwork(context: Context?): Boolean {
        val connected = isNetworkConnected(context)
        if (!connected && context != null) {
            Toast.makeText(context, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
        }
        return connected
    }

    private fun isNetworkConnected(context: Context?): Boolean {
        return NetworkUtils.isNetworkStrictlyAvailable(context)
    }

    private fun checkTrueLoveStatus() {
        // Only acts when the anchor is on the top mic. A room id > 0 shows the portrait; otherwise
        // the pending true-love request for this uid is cancelled.
        if (anchorUid == ChannelApi.Factory.get().getCurrentTopMicId()) {
            val roomId = CoreFactory.getCore(ITrueLoveCore::class.java).getUserRoomId(anchorUid).toLong()
            if (roomId > 0) {
                headerView?.setPortraitVisible(true)
            } else {
                CoreFactory.getCore(ITrueLoveCore::class.java).cancelRequest(anchorUid)
            }
        }
    }

    private fun requestGuardInfo() {
        // Disposing first keeps at most one guard query live.
        RxUtils.dispose(guardDisposable)
        val topSid = ChannelApi.Factory.get().getCurrentTopMicId()
        if (topSid > 0) {
            // Any emitted value shows the guard entry and header tips, whatever it holds. A null
            // result from queryGuardInfo leaves guardDisposable null.
            guardDisposable = CoreFactory.getCore(IGuardCore::class.java).queryGuardInfo(LoginUtil.getCurrentUid(), topSid)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(Consumer {
                        headerView?.setGuardVisibility(View.VISIBLE)
                        headerView?.showHeaderTips()
                    }, RxUtils.errorConsumer(TAG))
        } else {
            MLog.info(TAG, " requestGuardInfo currentTopMicId = " + topSid)
            // With no top mic (id <= 0) the guard entry is hidden.
            headerView?.setGuardVisibility(View.GONE)
        }
    }

    override fun onDestroy() {
        RxUtils.dispose(guardDisposable)
        super.onDestroy()
    }

    private fun loadAuthBackground() {
        val mProgramInfoCore = CoreFactory.getCore(IProgramInfoCore::class.java)
        val drawable = mProgramInfoCore.advertisementDrawable
        // A null drawable leaves the background as is. Later changes arrive through
        // onSetAuthVBackground.
        if (drawable != null && headerView != null) {
            headerView?.setHeaderBackground(drawable)
        }
    }


    private fun showDialog(dialog: IBaseDialog?) {
        val core = CoreFactory.getCore(IDialogLinkManagerCore::class.java)
        // Does nothing if the core or its dialog manager is null.
        if (core != null) {
            val manager = core.dialogLinkManager
            manager?.showDialog(dialog)
        }
    }

    private fun ensureLoggedIn(context: Activity): Boolean {
        // Returns the login state from before any dialog, so a login made in the dialog only
        // counts on the next call.
        val isLogined = LoginUtil.isLogined()
        if (!isLogined) {
            val mBaseFragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
            mBaseFragmentApi?.showLoginDialog(context)
        }
        return isLogined
    }

    fun onIsInBlackListResult(eventArgs: IsInBlackListByServerEventArgs) {
        // Needs the current anchor, result code 200 and an expanded header. An isExpanded() of
        // null counts as not expanded.
        if (anchorUid == eventArgs.getUid() && eventArgs.getResultCode() == 200) {
            if (headerView!!.isExpanded() == true) {
                showReportAndBlackDialog(eventArgs.isInBlackList())
            }
        }
    }

    fun onAddToBlackListResult(event : AddToBlackListEventArgs){
        // Results for other uids are ignored. On success the anchor's subscription is pinned; on
        // failure an error is logged and a toast shown.
        if(event.getUid() != anchorUid) return
        if(event.getResultCode() != 200){
            MLog.error(TAG, "onMoveBuddyToBackListNotify Fail")
            SingleToastUtil.showToast("拉黑失败")
        } else {
            CoreFactory.getCore(ISubscribeCore::class.java)?.pinSubscribe(anchorUid)
        }
    }

    fun onRemoveFromBlackListResult( event : RemoveOutBlackListEventArgs){
        // Success here is read from getType(), not a result code.
        if(event.getUidList() != null && event.getUidList().contains(anchorUid)){
            if(event.getType() == 200){
                //移除黑名单成功
                SingleToastUtil.showToast("移除黑名单成功")
            }else{
                //移除黑名单失败
                SingleToastUtil.showToast("移除黑名单失败")
            }
        }
    }

    fun onSetAuthVBackground(busEventArgs: IProgramInfoClient_onSetAuthVBackground_EventArgs) {
        val drawable = busEventArgs.background
        headerView?.setHeaderBackground(drawable)
    }

    fun onSetAuthVImgHidden(busEventArgs: IProgramInfoClient_onSetAuthVImgHidden_EventArgs) {
        val hidden = busEventArgs.hidden
        // The top stays opaque unless the event marks the image hidden.
        headerView?.setTopTransparent(!hidden)
    }


    fun onQueryAnchorRoomId(busEventArgs: ITrueLoveClient_onQueryAnchorRoomId_EventArgs) {
        val anchorRoomId = busEventArgs.roomId
        val paramMap = busEventArgs.extraParams
        // A null or empty params map, or a missing or empty channeltype, skips the update. A room
        // id of 0 or less also skips it.
        val channelType = (if (paramMap.isNullOrEmpty()) null else paramMap["channeltype"])
        if (!TextUtils.isEmpty(channelType) && anchorRoomId > 0) {
            // The portrait shows only when the anchor's room is the current top channel.
            if (anchorRoomId == ChannelApi.Factory.get().getCurrentChannelInfo().topSid) {
                headerView?.setPortraitVisible(true)
            } else {
                headerView?.setPortraitVisible(false)
            }
        }
    }

    //麦序更新时重新查询守护信息
    fun onUpdateCurrentChannelMicQueue(busEventArgs: IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
        // Guard info is re-queried only when the mic is open.
        if(busEventArgs.getMicOpen()){
            requestGuardInfo()
        }
    }

    fun onNobleV2TypeRsp(busEventArgs: INNobleClient_onNobleV2TypeRsp_EventArgs) {
        val uid = busEventArgs.uid
        val nobleType = busEventArgs.nobleType
        // Only the current anchor's noble type is rebroadcast, as a NobleEvent.
        if (uid == anchorUid) {
            RxBus.getDefault().post(NobleEvent(nobleType))
        }
    }

    fun onCardMessage(event: CardMessageEvent) {
        if (event.eventId == 1 && event.getMessage() is String) {
            // force is true and bubbleRes is 0, so the skin URL alone decides the decoration.
            showNobleBgDecoration(true, 0, event.getMessage() as String)
            headerView?.setBackgroundVisible(true)
            dressUpShown = true
        }
    }


    fun onNobleEvent(event: NobleEvent) {
        // Only msgId 0 is handled, and nothing is handled once a dressup skin has been shown.
        if (event.msgId != 0 || dressUpShown) {
            return
        }

        val data = event.getMessage() ?: return
        if (data is Int) {
            var isHigerLevel = false
            // Example: with a honour value of 5, type 3 gives true and type 7 gives false. A type
            // of 0 or less stays false.
            if (data.toInt() > 0) {
                isHigerLevel = data.toInt() < CoreFactory.getCore(INNobleCore::class.java).getNobleHonourValue()
            }
            val bubbleRes = TaskCommon.getNobleBubbleBg(data.toInt())
            // A result of 0 from getNobleBubbleBg means no bubble, so neither the decoration nor
            // the background changes.
            if (bubbleRes > 0) {
                showNobleBgDecoration(isHigerLevel, bubbleRes, "")
                headerView?.setBackgroundVisible(true)
            }
        }
    }

    private fun showNobleBgDecoration(force: Boolean, bubbleRes: Int, headUrl: String) {
        RxBus.getDefault().post(NobleBgDecorationEvent(force, bubbleRes, headUrl))
    }


    private var eventBinder3: MomentHeaderPresenterEventBinder? = null
    override fun onEventBind() {
        super.onEventBind()
        // One binder is created and reused. Its own bindEvent also ignores repeat binds.
        if (eventBinder3 == null) {
            eventBinder3 = MomentHeaderPresenterEventBinder()
        }
        eventBinder3?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder3?.unBindEvent()
    }

    /**
     * 弹出举报/拉黑菜单
     */
    private fun showReportAndBlackDialog(isInBlakckList: Boolean) {
        MLog.info(TAG, "showReportAndBlack reporting=" + reporting + " isInBlackList=" + isInBlakckList)
        // Blocks a second popup until subscribeOwnerUid clears the flag before the next query.
        if (reporting) {
            return
        }
        reporting = true
        val moreList = java.util.ArrayList<ButtonItem>()

        // Report is always the first item. ReportUtils.updateBlackList then adjusts the list from
        // the blacklist status and anchorUid.
        moreList.add(ButtonItem("举报", ButtonItem.OnClickListener { reportCurrentScene() }))
        ReportUtils.updateBlackList(isInBlakckList, moreList, anchorUid, null)

        val core = CoreFactory.getCore(IDialogLinkManagerCore::class.java)
        if (core != null) {
            val manager = core.dialogLinkManager
            // Shown only when the dialog core and its manager exist, with a cancel button.
            manager?.showCommonPopupDialog(null, moreList, "取消", true, true)
        }
    }
}
