/*
 * Hosts a live-room activity bar and fills it with one of three child bar fragments chosen by an
 * activity type number (1, 3 or 5). After the view is inflated, a background task subscribes to
 * old-style and new-style start and end broadcasts and asks the activity core for the current
 * status. A start, or an active status, builds a bar object in pkView, passes it the data and
 * places its fragment in the container. An end notice, or an inactive status with no active pick,
 * removes the fragment and resets the shared PK data. Bus events delivered by
 * PkBarComponentEventBinder re-sync on channel join, tear the bar down on leave, and react to
 * pick-info replies and stream-list size changes.
 */
package com.yy.mobile.ui.pk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.collection.LongSparseArray

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.trello.rxlifecycle3.android.FragmentEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor
import com.yy.mobile.RxBus
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.pk.giftmodule.NewPkActivitiesGiftComponent
import com.yy.mobile.ui.pk.intf.IActPkView
import com.yy.mobile.ui.pk.model.MultiMicPkStatusModel
import com.yy.mobile.ui.pk.model.toDebugString
import com.yy.mobile.ui.pk.utils.convertActInfoToModel
import com.yy.mobile.ui.pk.utils.convertActStartToModel
import com.yy.mobile.ui.pk.utils.formatActEndBroadcast
import com.yy.mobile.ui.pk.utils.formatActInfo
import com.yy.mobile.ui.pk.utils.formatActStartBroadcast
import com.yy.mobile.ui.pk.utils.resolveActEndNicks
import com.yy.mobile.ui.pk.utils.resolveActEndNoticeNicks
import com.yy.mobile.ui.pk.utils.PullRequestsUtils
import com.yy.mobile.util.MarqueeUiManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.events.newactivities.QueryPickInfoEventArgs
import com.garvato.event.profile.SetInteractiveExpandBtnVisibilityArgs

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

@ComponentName("活动pk条，根据不同类型加载相应活动条")
class PkBarComponent : Component<MvpPresenter<MvpView>, MvpView>(), MvpView {

    /**
     * The bar built by the latest createBarView call. It is null when no bar is shown or the type
     * was unsupported, so every pkView?. call is skipped then. hidePkBar always sets it back to
     * null.
     */
    private var pkView: IActPkView? = null
    /**
     * Created on the first onEventBind and reused when events are bound again.
     */
    private var mEventBinder: EventBinder<PkBarComponent>? = null
    /**
     * Holds the sync and broadcast subscriptions. It is cleared in both onDestroyView and
     * onDestroy, and each onCreateView registers a new set.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    companion object {
        const val TAG = "PkBarComponent"
        // Lives on the companion, so every instance shares it. Only the first onCreate that finds
        // it null allocates it.
        var statusCache: LongSparseArray<Boolean>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (statusCache == null) {
            statusCache = LongSparseArray()
        }
        MLog.info(TAG, "onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val startTime = System.currentTimeMillis()
        val mView = inflater.inflate(R.layout.fragment_pk_bar_container, container, false)
        MLog.info(TAG, "inflate view time = ${System.currentTimeMillis() - startTime}")
        if (mView != null) {
            // Listener registration and the first sync run off the main thread. Their results come
            // back on the main thread through observeOn, so handlePkStatus and the fragment
            // transactions run there.
            YYTaskExecutor.execute {
                registerPkListeners()
                syncPkStatus()
            }
        }
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the broadcast and sync callbacks once the view is gone, so they cannot touch a
        // container that no longer exists.
        disposables.clear()
    }

    override fun onDestroy() {
        pkView = null
        super.onDestroy()
        disposables.clear()
        // The same reset also runs on channel leave and after every end notice.
        PkDataModuleMethods.reset()
        MLog.info(TAG, "onDestroy")
    }

    /**
     * 同步直播间活动状态
     */
    private fun syncPkStatus() {
        MLog.info(TAG, "sync PK status...")
        val pickCore = CoreFactory.getCore(INewPkActivitiesCore::class.java)
        // If the core lookup returns null, nothing is queried and the bar stays as it is.
        if (pickCore != null) {
            // The pick-info query is sent separately from the act-info request below.
            // handlePkStatus later reads PullRequestsUtils.getPickInfo() to decide whether an
            // inactive status may hide the bar.
            PullRequestsUtils.getInstance().queryPickInfo(pickCore)
            // The stream ends on fragment DESTROY and is also tracked in disposables. A failed
            // request is only logged and leaves the bar unchanged.
            disposables.add(pickCore.requestActInfo().onTerminateDetach().compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        MLog.info(TAG, "sync status success: ${it.formatActInfo()}")
                        val status = it.convertActInfoToModel()
                        handlePkStatus(status)
                    }, Consumer<Throwable> {
                        MLog.info(TAG, "sync status info fail: ${it.message}")
                    }))
        }
    }

    /**
     * Maps the type to a bar: 3 gives a gift bar, 1 a NewPkActivitiesComponent and 5 a
     * MultiMicPkComponent. For any other type, for example 2, hidePkBar runs while pkView still
     * holds the previous bar, so that bar's fragment is removed before pkView becomes null.
     */
    private fun createBarView(type: Int) {
        val pkView: IActPkView? = if (isTypeGift(type)) {
            NewPkActivitiesGiftComponent()
        } else if (isTypeNewPk(type)) {
            NewPkActivitiesComponent()
        } else if (isTypeMultiMic(type)) {
            MultiMicPkComponent()
        } else {
            MLog.error(TAG, "Unable to process type = $type")
            hidePkBar()
            null
        }
        this.pkView = pkView
    }

    private fun showPkBar(type: Int) {
        // The marquee distance is set on every show attempt, even when no bar exists.
        MarqueeUiManager.setStreamerOneDistanceWide("type:$type pick活动开始")
        val curPkView = pkView
        val fm = childFragmentManager
        if (curPkView != null && fm != null) {
            try {
                val pkComponent = curPkView.getPkComponent()
                val trans = fm.beginTransaction()
                // replace swaps out whatever fragment is in bar_container, so an older bar
                // disappears when a new one starts. A null getPkComponent throws here and is
                // caught and logged below.
                trans?.replace(R.id.bar_container, pkComponent!!)
                trans?.commitAllowingStateLoss()
                MLog.info(TAG, "show pk bar ")
                // The rotate button is hidden only for multi-mic bars (type 5).
                if (isTypeMultiMic(type)) {
                    postRotateViewVisibility(View.INVISIBLE)
                }
            } catch (e: Exception) {
                MLog.error(TAG, "show pk bar error: $e")
            }
        }
    }

    private fun postRotateViewVisibility(visibility: Int) {
        val map = HashMap<String, Int>()
        // The bus event carries a one-entry map keyed "RotateView".
        map["RotateView"] = visibility
        RxBus.getDefault().post(SetInteractiveExpandBtnVisibilityArgs(map))
    }

    private fun hidePkBar() {
        val curPkView = pkView
        val fm = childFragmentManager
        if (curPkView != null && fm != null) {
            try {
                val pkComponent = curPkView.getPkComponent()
                val trans = fm.beginTransaction()
                trans?.remove(pkComponent!!)
                MLog.info(TAG, "hide pk bar")
                trans?.commitAllowingStateLoss()
                // The rotate button is shown again only outside undercover mode.
                if (!UnderCoverLiveInfoManager.isUnderCover()) {
                    postRotateViewVisibility(View.VISIBLE)
                }
            } catch (e: Exception) {
                MLog.error(TAG, "hide pk bar error: $e")
            }
        }
        // The reference is cleared even when there was no bar or the transaction failed.
        pkView = null
    }

    private fun handlePkStatus(status: MultiMicPkStatusModel) {
        MLog.info(TAG, "createBarAndShow: ${status.toDebugString()}")
        // An active status always rebuilds the bar, even when one of the same type is already
        // showing. For an inactive status, an active pick keeps the bar. For example, cached pick
        // info with type 1 and status 2 keeps it, while null pick info gives type -1 and the bar
        // is hidden.
        if (status.isActive) {
            createBarView(status.type)
            pkView?.onPkData(status)
            showPkBar(status.type)
        } else if (!isPickActive(PullRequestsUtils.getPickInfo())) {
            MLog.error(TAG, "status is 0, hide pkBar")
            hidePkBar()
        }
    }

    /**
     * True only for type 3 or 1 with a status other than 0. A null pickInfo falls back to type -1
     * and yields false.
     */
    private fun isPickActive(pickInfo: Activity.PickInfoRsp?) =
            (isTypeGift(pickInfo?.type ?: -1) || isTypeNewPk(pickInfo?.type
                    ?: -1)) && pickInfo?.status != 0

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = PkBarComponentEventBinder()
        }
        // The binder ignores repeated bind calls while it is still bound.
        mEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    fun onQueryPickInfoEventArgs(busEventArgs: QueryPickInfoEventArgs) {
        val type = busEventArgs.pickInfoRsp.type
        MLog.info(TAG, "#onQueryPickInfoEventArgs type = %d", type)
        // isPickActive never accepts type 5, so this event cannot start a multi-mic bar. Inactive
        // info leaves any current bar in place.
        if (isPickActive(busEventArgs.pickInfoRsp)) {
            createBarView(busEventArgs.pickInfoRsp.type)
            pkView?.onPkEvent(busEventArgs.pickInfoRsp)
            showPkBar(type)
        }
    }

    /**
     * pk条离开房间时销毁
     * 接收event [IChannelLinkClient_leaveCurrentChannel_EventArgs]
     */
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "#leaveCurrentChannel")
        hidePkBar()
        PkDataModuleMethods.reset()
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "#onJoinChannelSuccess")
        syncPkStatus()
    }

    fun onVideoStreamSizeChanged(event: VideoStreamListSizeChangeEvent) {
        MLog.info(TAG, "#videoStreamListSize = %d", event.videoStreamListSize)
        // Every size change posts INVISIBLE again while the current bar is multi-mic.
        if (pkView != null && pkView is MultiMicPkComponent) {
            postRotateViewVisibility(View.INVISIBLE)
        }
    }
    /**
     * 老版本活动监听
     */
    private fun registerOldProtoPkListeners() {
        // Old-protocol start notices build and show the bar directly from their type, without any
        // status check.
        disposables.add(CoreFactory.getCore(INewPkActivitiesCore::class.java)
                .observeBroadcast(Activity.ActStartNotice::class.java)
                .onTerminateDetach()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "#registerOldProtoPkListener ActStartNotice type = %d", it.type)
                    createBarView(it.type)
                    pkView?.onPkData(it)
                    showPkBar(it.type)
                }))

        disposables.add(CoreFactory.getCore(INewPkActivitiesCore::class.java)
                .observeBroadcast(Activity.ActEndNotice::class.java)
                .onTerminateDetach()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Nicknames are resolved before the bar receives the notice.
                    it.resolveActEndNoticeNicks()
                    MLog.info(TAG, "#registerOldProtoPkListener ActEndNotice type = %d", it.type)
                    // onPkState has to run before hidePkBar, because hidePkBar sets pkView to null
                    // and the end data would otherwise never reach the bar.
                    pkView?.onPkState(it)
                    MarqueeUiManager.resetStreamerOneDistance("pick活动结束")
                    hidePkBar()
                    PkDataModuleMethods.reset()
                }))
    }

    /**
     * 新版本活动监听
     */
    private fun registerBroadcastListeners() {
        // New-protocol starts are converted to a status model and go through handlePkStatus, so an
        // inactive start status can also hide the bar.
        disposables.add(CoreFactory.getCore(INewPkActivitiesCore::class.java)
                .observeBroadcast(ActivityTemplateMutiAnchor.ActStartBroadcast::class.java)
                .onTerminateDetach()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "#on receiver start event: ${it.formatActStartBroadcast()}")
                    val status = it.convertActStartToModel()
                    handlePkStatus(status)
                }))

        disposables.add(CoreFactory.getCore(INewPkActivitiesCore::class.java)
                .observeBroadcast(ActivityTemplateMutiAnchor.ActEndBroadcast::class.java)
                .onTerminateDetach()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    it.resolveActEndNicks()
                    MLog.info(TAG, "#on receiver end event: ${it.formatActEndBroadcast()}")
                    // The same order applies: the bar gets the end data first, then it is removed.
                    pkView?.onPkState(it)
                    MarqueeUiManager.resetStreamerOneDistance("pick活动结束")
                    hidePkBar()
                    PkDataModuleMethods.reset()
                }))
    }

    /**
     * 注册PK活动监听器
     */
    private fun registerPkListeners() {
        MLog.info(TAG, "#registerPkListener")
        registerOldProtoPkListeners()
        registerBroadcastListeners()
        MLog.info(TAG, "#registerPkListenerFinshed")
    }

    /**
     * Types 1, 3 and 5 are the only values that createBarView turns into a bar.
     */
    private fun isTypeNewPk(type: Int) = type == 1

    private fun isTypeGift(type: Int) = type == 3

    private fun isTypeMultiMic(type: Int) = type == 5
}
