/*
 * Drives the bottom bar of a live room view: it reports bar-show and emotion clicks to the
 * statistics core, opens the share toolbar, the chat hot-word popup, the login dialog and the
 * private chat panel, and answers whether the current user is in the mic list with a closed mic.
 * onCreate builds the share module and starts an AnchorAuthResult subscription that only logs, and
 * onDestroy tears both down. Private chat requests reach showPrivateChatFragment through the event
 * binder created in onEventBind. The activity getter reads the attached view on every access, so
 * any call that reads it throws when no view is attached.
 */
package com.yy.mobile.ui.newgeneral

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.collection.LongSparseArray

import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.livebasebiz.event.IProfileBasicClient_showPrivateChatFragment_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.IBottomToolbarDeversity
import com.yy.mobile.livebasebiz.mobilelive.AnchorAuthResult
import com.yy.mobile.livebizwrapper.chatinput.ShowChatPresenter
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.basicfunction.BasicFunctionViewUtils
import com.yy.mobile.ui.basicfunction.LinkShareModule
import com.yy.mobile.ui.basicfunction.report.BaseModule
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class NewGeneralBottomBarPresenter : MvpPresenter<NewGeneralBottomBarComponent>() {

    private val logTag = "NewGeneralBottomBarPresenter"

    /**
     * Kept so onDestroy can dispose it, and so subscribeAnchorAuthResultEvent can tell whether a
     * live subscription already exists.
     */
    private var anchorAuthDisposable: Disposable? = null
    private var channelApi: ChannelApi? = null
    /**
     * Created on the first showChatPanel call and reused afterwards.
     */
    private var chatPresenter : ShowChatPresenter?= null

    /**
     * Created once in onEventBind and kept, so later binds reuse the same binder.
     */
    private var eventBinder: EventBinder<NewGeneralBottomBarPresenter>? = null
    private var shareModule: BaseModule? =null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is read through the view, so the view must be attached before onCreate
        // runs.
        shareModule = LinkShareModule(activity)
        subscribeAnchorAuthResultEvent()
        channelApi = ChannelApi.Factory.get()
    }



    override fun onDestroy() {
        super.onDestroy()
        // apply runs only when a module exists; the module is destroyed and the field cleared, so
        // a second onDestroy skips it.
        shareModule?.apply {
            destroy()
            shareModule = null
        }
        RxUtils.dispose(anchorAuthDisposable)
    }





    private fun subscribeAnchorAuthResultEvent() {
        // Subscribes only when there is no subscription or the old one was disposed, so repeated
        // calls never stack subscribers.
        if (anchorAuthDisposable == null || anchorAuthDisposable?.isDisposed == true) {
            anchorAuthDisposable = LiveRoomRxBus.getBus()
                    .toObservable(AnchorAuthResult::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // Events are only logged, on the main thread; errors go to the RxUtils
                        // error consumer tagged with logTag.
                        MLog.debug(logTag,"AnchorAuthResult: $it")
                    }, RxUtils.errorConsumer(logTag, "subscribeAnchorAuthResultEvent error"))
        }
    }



    fun reportBottomBarShow() {
        // The permission check runs only if the core is registered, but the report below is sent
        // either way, with the channel businessId under key2.
        CoreFactory.getCore(IBasicFunctionCore::class.java)?.checkPermission()
        val prop = Property()
        prop.putString("key2", ChannelApi.Factory.get().businessId)
        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportObjectEventExt(LoginUtil.getCurrentUid(),
                "51001", "0053", prop)
    }


    /**
     *分享
     */
    fun showBottomToolbar(context: Context) {
        // Passes an empty HashMap as the share content parameters.
        ICoreManagerBase.getCore(IBottomToolbarDeversity::class.java).shareContent(context, HashMap())
    }

    /**
     *判断用户当前是否在连麦列表
     */
    fun isInMicMultiList(): Boolean {
        // Any missing prerequisite (no ChannelApi, not logged in, no list) answers false before
        // the list is read.
        if (channelApi == null || !LoginUtil.isLogined() || channelApi!!.micMultiList == null) {
            return false
        }
        val keyList: LongSparseArray<Long> = channelApi!!.micMultiList
        if (keyList.isEmpty) {
            return false
        }
        // indexOfKey returns a negative index when the current uid is not a key; e.g. uid 100 with
        // keys {100, 200} gives 0, and then a closed mic gives true while an open mic gives false.
        val index = channelApi!!.micMultiList?.indexOfKey(LoginUtil.getCurrentUid())
        return if (index!! >= 0) {
            !channelApi!!.isOpenMic()
        } else false

    }


    fun onEmotionClicked() {
        if(LoginUtil.isLogined()){//已登录
            CoreFactory.getCore(IChatEmotionCore::class.java).setNobleVisible(true)
        }else{//未登录
            // The login dialog appears only when the fragment API is registered, the activity is
            // valid and the view is resumed; otherwise the click does nothing beyond the report
            // below.
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance()
                            .getApi(BaseFragmentApi::class.java) != null && ActivityCheckUtils.isActivityValid(activity) && view!!.isResumed) {
                //登录的入口及类型
                CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
                        .showLoginDialog(activity, "", LoginEntranceType.LIVE_CHAT)
            }
        }
        // The report is sent in both branches; with no current channel info topSid falls back to 0
        // and is sent as "0" under key1.
        val topSid = ChannelApi.Factory.get().currentChannelInfo?.topSid?:0L
        val prop = Property()
        prop.putString("key1", topSid.toString())
        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportObjectEvent(LoginUtil.getCurrentUid(), "51001", "0024", prop)
    }


    /**
     * 展示聊天输入框
     */
    fun showChatPanel(vex: View?):Boolean{
        // Labels are fetched on every call, so a reused chat presenter still gets the core's
        // current labels.
        val labels = CoreFactory.getCore(IChatEmotionCore::class.java).labels

        if (chatPresenter == null) {
            chatPresenter = ShowChatPresenter()
        }
        // Both activity and vex are force-unwrapped, so a null vex or a detached view throws;
        // otherwise the method always returns true.
        chatPresenter?.showHotwordPopup(activity!!,vex!!,false,labels)
        return true
    }


    //当前视图所在的 Activity
    private val activity: Activity?
        get() = view!!.activity

    fun showPrivateChatFragment(args: IProfileBasicClient_showPrivateChatFragment_EventArgs?) {
        // Called from the event binder; requests that arrive with an invalid activity or null args
        // are dropped.
        if (ActivityCheckUtils.isActivityValid(activity) && args != null) {
            BasicFunctionViewUtils.showPrivateChatComponent2(view!!.fragmentManager, args.uid)
        }
    }


    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = NewGeneralBottomBarPresenterEventBinder()
        }
        // bindEvent ignores repeat calls while already bound, so onEventBind may run more than
        // once.
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinding is skipped when onEventBind never created a binder.
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }


}
