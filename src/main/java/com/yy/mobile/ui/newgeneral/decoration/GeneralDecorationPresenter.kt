/*
 * Presents chat decorations for a channel screen. It fetches the current user's decoration and the
 * mic-seat users' decorations through GeneralChannelDecoration, hands them to a
 * NewMicFreedomSpeakerView, and opens a web dialog for a user's decoration when asked. When the
 * A/B switch read in onCreate is on, it also hooks the chat send path and public chat broadcasts
 * so that messages carry fields from the cached decoration. The two half-window URLs arrive only
 * with a successful fetch, so a request to open a window before they are known is parked in
 * pendingShowSelf or taUid and carried out when the fetch completes. Bus events reach it through
 * GeneralDecorationPresenterEventBinder, and the enter-channel welcome message is sent after
 * joining and after a fetch.
 */
package com.yy.mobile.ui.newgeneral.decoration

import android.content.Context
import android.os.Bundle

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.general.MicSpeaker
import com.duowan.mobile.livebasebiz.event.GeneralShowDecorationDialogEventArgs
import com.duowan.mobile.livebasebiz.event.PublicChatMessageClickEventArgs
import com.duowan.mobile.livebasebiz.privatechat.ChatMsgCheckCallBack
import com.duowan.mobile.livebasebiz.privatechat.ChatMsgInfo
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.channel.decoration.domain.pb.nano.BaseChannelDecoration
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.pk.common.SampleIWebViewEventExtListener
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper
import com.yy.mobile.livebizwrapper.chatscreen.model.TailManager
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.richtext.XmlChannelMessage
import com.yy.mobile.richtext.XmlFilter
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.commomscreen.IPublicChatBroadcastCore
import com.garvato.core.commomscreen.IPublicChatTextListener
import com.garvato.core.general.decoration.GeneralChannelDecoration
import com.garvato.core.medal.ActMedalInfo
import com.garvato.core.medal.IPublicChatMedalListener
import com.garvato.core.medal.PenetrateInfoEntry
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.webview.DismissPopupWebEventArgs

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import tv.athena.util.FP

class GeneralDecorationPresenter : MvpPresenter<NewMicFreedomSpeakerView>() {
    /**
     * Taken from the channel extend info once and kept, so later welcome messages reuse it even
     * though the key is removed from the map.
     */
    private var tinyVideoData: String? = null
    private var channelFrom: String? = null
    private var seatDecorationDisposable: Disposable? = null
    private var myDecorationDisposable: Disposable? = null
    /**
     * Set when the user asked for their own window before myHalfWinUrl was known; cleared after a
     * successful fetch.
     */
    private var pendingShowSelf: Boolean = false
    /**
     * Uid whose decoration window should open once taHalfWinUrl arrives; 0 means none is pending.
     */
    private var taUid: Long = 0
    /**
     * Assigned only on a successful fetch while showDecorationHit is true, so while the switch is
     * off every fetchMyDecoration call goes to the network.
     */
    private var myDecoration: BaseChannelDecoration.UserDecoration? = null
    private var newestDecoration: BaseChannelDecoration.NewestDecoration? = null
    /**
     * Read once in onCreate; it gates the chat hooks, caching of fetch results and seat fetches.
     */
    private var showDecorationHit: Boolean = false
    private var eventBinder: EventBinder<GeneralDecorationPresenter>? = null
    /**
     * Both URLs stay empty until a successful fetch, and the click handlers test for emptiness to
     * decide whether to fetch first.
     */
    private var myHalfWinUrl: String = ""
    private var taHalfWinUrl: String = ""

    /**
     * Installed on the chat emotion core in onCreate, this appends medal XML built from the cached
     * decoration to each outgoing message.
     */
    private val chatMsgCheckCallBack = object : ChatMsgCheckCallBack {
        override fun checkChatMsg(msgInfo: ChatMsgInfo): ChatMsgInfo {
            var medalXmlInfo = XmlFilter.CreateMedalXmlInfo();
            // With no cached decoration, the medal gets an empty URL and the key ends with id 0.
            medalXmlInfo.medalUrl = getBasicLightSignUrl()
            medalXmlInfo.medalKey = "${"BasicLightSignURL"}/${getBasicLightSignId()}"
            msgInfo.msgToSend = XmlFilter.appendMedalXml(msgInfo.msgToSend, medalXmlInfo)
            return msgInfo
        }
    }

    /**
     * Reads the first item of the cached decoration's entry keyed 2; returns an empty string when
     * nothing is cached, the entry is absent or it has no items.
     */
    private fun getBasicLightSignUrl(): String {
        var ud = myDecoration
        if (ud != null) {
            var items = ud.decorationsByUid[2]
            if (items != null && !FP.empty(items.items)) {
                return items.items[0].name
            }
        }
        return ""
    }

    /**
     * Same lookup as getBasicLightSignUrl, but it yields the item's decorationId as text, or "0"
     * when there is no item, so the medal key always has an id part.
     */
    private fun getBasicLightSignId(): String {
        var ud = myDecoration
        if (ud != null) {
            var items = ud.decorationsByUid[2]
            if (items != null && !FP.empty(items.items)) {
                return "${items.items[0].decorationId}"
            }
        }
        return "0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before anything else, because the listeners below and the success branch of
        // fetchMyDecoration depend on it.
        showDecorationHit = Kinds.of(GeneralShowDecorationAbTest::class.java).isDecorationShown()
        MLog.info(TAG, "onCreate isShowDecorationHit: $showDecorationHit")
        if (showDecorationHit) {
            ICoreManagerBase.getCore(IChatEmotionCore::class.java).setChatMsgCheckCallBack(chatMsgCheckCallBack)
            ICoreManagerBase.getCore(IPublicChatBroadcastCore::class.java).addTextListener(publicChatTextListener)
        }
        // Runs whatever the switch says; its callback also sends the welcome message.
        fetchMyDecoration()
    }

    override fun onDestroy() {
        super.onDestroy()
        CoreFactory.getCore(IChatEmotionCore::class.java).refreshEmotions()
        ICoreManagerBase.getCore(IPublicChatBroadcastCore::class.java).addTextListener(null)
        // Disposing stops pending callbacks from reaching the view after destruction.
        seatDecorationDisposable?.dispose()
        myDecorationDisposable?.dispose()
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")
        sendWelcomeMessage()
    }

    /**
     * The entry keyed 2 supplies BasicLightSignURL and BasicLightSignID, and the entry keyed 3
     * supplies the three BasicCar fields. Keys are added only for entries that have items, and
     * nothing is added when no decoration is cached.
     */
    private val publicChatTextListener = object : IPublicChatTextListener {
        override fun onPublicChatMessage(json: JSONObject) {
            var ud = myDecoration
            if (ud != null) {
                var items = ud.decorationsByUid[2]
                if (items != null && !FP.empty(items.items)) {
                    json.put("BasicLightSignURL", items.items[0].name)
                    json.put("BasicLightSignID", "${items.items[0].decorationId}")
                }
                var speaking = ud.decorationsByUid[3]
                if (speaking != null && !FP.empty(speaking.items)) {
                    json.put("BasicCarURL", speaking.items[0].name)
                    json.put("BasicCarName", speaking.items[0].imageUrl)
                    json.put("BasicCarID", "${speaking.items[0].decorationId}")
                }
            }
        }
    }

    private val publicChatMedalListener = object : IPublicChatMedalListener {
        override fun onMedalMessage(act: PenetrateInfoEntry, xml: XmlChannelMessage) {
            if (showDecorationHit) {
                var actMedalUrl = xml.actMedalUrl
                if (actMedalUrl.isNotEmpty() && xml.actMedalName == "BasicLightSignURL") {
                    var billboardMsg = ActMedalInfo("1", xml.actMedalUrl)
                    var params = HashMap<String, String>()
                    params["uid"] = xml.tailUid.toString()
                    params["showDecoration"] = "1"
                    params["decorationId"] = xml.actMedalId
                    billboardMsg.iconWidth = 2
                    billboardMsg.iconHeight = 2
                    billboardMsg.params = params
                    billboardMsg.clickable = true
                    act.actMedalInfo = billboardMsg
                }
            }
        }
    }

    // Posts the enter-channel message, consuming the TinyVideoData extra from the channel info.
    private fun sendWelcomeMessage() {
        // Sends only when IMobileLiveCore reports that it is not connected; otherwise the call
        // does nothing.
        if (!CoreFactory.getCore(IMobileLiveCore::class.java).isConnected) {
            var extendInfo = ChannelApi.Factory.get().extendInfo
            // Removing the key means only the first reader in the channel gets the extra, while
            // the field keeps the value for repeated calls.
            if (tinyVideoData == null && extendInfo.containsKey("TinyVideoData")) {
                tinyVideoData = extendInfo["TinyVideoData"]
                extendInfo.remove("TinyVideoData")
            }
            // channel_from is read once but left in the map.
            if (channelFrom == null && extendInfo.containsKey("channel_from")) {
                channelFrom = extendInfo["channel_from"]
            }
            var tailInstance = TailManager.getInstance()
            // The first argument is a fixed greeting for users with tail permission, otherwise
            // null.
            PublicMessageHelper.enterChannelTextRequest(
                if (tailInstance.hasTailPermission())
                    "点歌特权用户，欢迎来到直播间"
                else
                    null,
                tinyVideoData,
                channelFrom
            )
        }
    }

    /**
     * Does nothing if the view or its activity is gone. The page can call back:
     * onBasicPrivilegeDidChanged forces a refetch so the cache reflects the change, and
     * onBannerClick posts an event that dismisses the popup web view.
     */
    private fun openDecorationWebPage(url: String) {
        var activity = view?.getHostActivity()
        if (activity != null) {
            val service = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
            service?.showWebViewDialog(
                activity,
                url,
                0,
                460,
                true,
                object : SampleIWebViewEventExtListener() {
                    override fun invokeFromWebPage(
                        module: String,
                        method: String,
                        params: String,
                        jsCallback: IApiModule.IJSCallback?,
                        context: Context?
                    ): String {
                        if ("ui" == module && "onBasicPrivilegeDidChanged" == method) {
                            fetchMyDecoration(true)
                        } else if ("ui" == module && "onBannerClick" == method) {
                            RxBus.getDefault().post(DismissPopupWebEventArgs())
                        }
                        return ""
                    }
                }
            )
        }
    }

    /**
     * Without refresh, a cached decoration is shown at once, no request is made and no welcome is
     * sent on that path. Otherwise the request runs on the IO scheduler and its result is handled
     * on the main thread.
     */
    private fun fetchMyDecoration(refresh: Boolean = false) {
        MLog.info(TAG, "fetchMyDecoration myDecoration: $myDecoration")
        if (myDecoration != null && !refresh) {
            view?.showMyDecoration(myDecoration!!, newestDecoration)
            return
        }
        myDecorationDisposable = CoreFactory.getCore(GeneralChannelDecoration::class.java)
            .fetchMyDecoration()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                MLog.info(
                    TAG,
                    "fetchMyDecoration rsp: {result: ${it.result.code}, myHalfWinurl: ${it.decorationName}, taHalfWinurl: ${it.decorationDesc}}"
                )
                // A non-zero result code, or the switch being off, leaves the cache and URLs
                // untouched, and any pending open request stays set.
                if (it.result.code == 0 && showDecorationHit) {
                    myDecoration = it.userDecoration
                    newestDecoration = it.newestDecoration
                    myHalfWinUrl = it.decorationName
                    taHalfWinUrl = it.decorationDesc
                    view?.showMyDecoration(it.userDecoration, it.newestDecoration)
                    // Open the half window that was requested before the URLs were loaded.
                    if (pendingShowSelf) {
                        openDecorationWebPage(myHalfWinUrl)
                    } else if (taUid > 0) {
                        openDecorationWebPage("$taHalfWinUrl&uid=$taUid")
                    }
                    // Both pending requests are dropped after the attempt, so a later fetch does
                    // not reopen a window.
                    pendingShowSelf = false
                    taUid = 0
                }
                // Because pendingShowSelf was just cleared on success, the welcome is skipped only
                // for refreshes, or when an own-window request is still pending after a failed or
                // switched-off fetch.
                if (!refresh && !pendingShowSelf) {
                    sendWelcomeMessage()
                }
            }
    }

    /**
     * Collects each speaker's userId in order and requests their decorations; an empty list still
     * issues a request with no uids. Results reach the view only when the code is 0 and the map is
     * present.
     */
    fun fetchMicSeatUserDecoration(speakers: List<MicSpeaker>) {
        if (!showDecorationHit) {
            return
        }
        val uids = arrayListOf<Long>()
        speakers.forEach {
            uids.add(it.userId)
        }
        MLog.info(TAG, "fetchMicSeatUserDecoration uids: $uids")
        seatDecorationDisposable = CoreFactory.getCore(GeneralChannelDecoration::class.java)
            .fetchSeatsDecoration(uids)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                MLog.info(
                    TAG,
                    "fetchMicSeatUserDecoration rsp: {result: ${it.result.code}}"
                )
                if (it.result.code == 0 && it.userDecorations != null) {
                    view?.showSeatDecorations(it.userDecorations!!)
                }
            }
    }
    
    fun onGeneralShowDecorationDialog(busEventArgs: GeneralShowDecorationDialogEventArgs) {
        MLog.info(
            TAG,
            "showDecorationPopupWindow myHalfWinUrl: $myHalfWinUrl, taHalfWinUrl: $taHalfWinUrl, busEventArgs: $busEventArgs"
        )
        // Type 0 is the current user: the window opens at once if the URL is known, otherwise the
        // request is parked and a fetch starts. Type 1 opens another user's window only when the
        // uid is positive and taHalfWinUrl is known; in every other case the event opens nothing.
        if (busEventArgs.type == 0) {
            if (myHalfWinUrl.isNotEmpty()) {
                openDecorationWebPage(myHalfWinUrl)
            } else {
                pendingShowSelf = true
                fetchMyDecoration()
            }
        } else if (busEventArgs.type == 1 && busEventArgs.uid > 0 && taHalfWinUrl.isNotEmpty()) {
            openDecorationWebPage("$taHalfWinUrl&uid=${busEventArgs.uid}")
            // Clears any parked uid and fetches again; with a cached decoration, that fetch just
            // shows it on the view again.
            taUid = 0
            fetchMyDecoration()
        }
        // Reported to HiidoSDK with the id as mtr_id whenever it is positive, whether or not a
        // window opened.
        if (busEventArgs.decorationId > 0) {
            val property = Property()
            property.putString("mtr_id", busEventArgs.decorationId.toString())
            HiidoSDK.instance().reportTimesEvent(0, "51070", "0011", property)
        }
    }

    fun onPublicChatMessageClick(busEventArgs: PublicChatMessageClickEventArgs) {
        MLog.info(
            TAG,
            "onPublicChatMessageClick myHalfWinUrl: $myHalfWinUrl, taHalfWinUrl: $taHalfWinUrl, busEventArgs: $busEventArgs"
        )
        // Only these two message types, with extend showDecoration set to "1", are handled.
        if (busEventArgs.messageType == ChannelMessage.ChannelMsgType.COMMON_MESSAGE_TYPE
            || busEventArgs.messageType == ChannelMessage.ChannelMsgType.GENERAL_CHANNEL_SHOW_MESSAGE_TYPE
        ) {
            if (busEventArgs.extend["showDecoration"] == "1") {
                // A missing uid becomes "0" and is compared like any other. A non-numeric uid such
                // as "abc" throws NumberFormatException, which is logged, and no window opens, but
                // the decorationId report below still runs.
                var uid = busEventArgs.extend["uid"] ?: "0"
                try {
                    val lUid = uid.toLong()

                    if (lUid == LoginUtil.getCurrentUid()) {
                        if (myHalfWinUrl.isNotEmpty()) {
                            openDecorationWebPage(myHalfWinUrl)
                        } else {
                            pendingShowSelf = true
                            fetchMyDecoration()
                        }
                    } else {
                        // For another user, for example uid "42" with taHalfWinUrl known, this
                        // opens taHalfWinUrl plus "&uid=42"; if the URL is not known yet, the uid
                        // is parked in taUid for the fetch callback.
                        if (taHalfWinUrl.isNotEmpty()) {
                            openDecorationWebPage("$taHalfWinUrl&uid=$lUid")
                        } else {
                            taUid = lUid
                            fetchMyDecoration()
                        }
                    }
                } catch (e: NumberFormatException) {
                    MLog.error(TAG, "parse uid fail e: $e")
                }
                // Unlike the dialog path, any id that is present is reported, including "0".
                val decorationId = busEventArgs.extend["decorationId"]
                if (decorationId != null) {
                    val property = Property()
                    property.putString("mtr_id", decorationId)
                    HiidoSDK.instance().reportTimesEvent(0, "51070", "0011", property)
                }
            }
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused for later binds.
        if (eventBinder == null) {
            eventBinder = GeneralDecorationPresenterEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

    companion object {
        const val TAG = "GeneralDecorationPresenter"
    }
}
