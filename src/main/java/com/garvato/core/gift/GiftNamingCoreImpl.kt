/*
 * Holds the gift-naming data for the anchor on the top mic while the gift panel is shown. The data
 * is fetched through sendEntRequest and read back by the panel through the getters. Bus events
 * arrive through GiftNamingCoreImplEventBinder. Showing the panel starts a query, while hiding it,
 * leaving the channel or a newly opened top mic clears the cached response, the SVGA entity and
 * the tracked gift ids. queryGeneration is bumped on every query and every reset, so a response
 * that arrives after a reset or a newer query is dropped. The panel is told to refresh through
 * GiftPanel_UpdateGiftNamingInfo_Event after a response is stored and after every reset except
 * hiding.
 */
package com.garvato.core.gift

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.PluginBus
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint64
import com.garvato.core.AbstractBaseCore
import com.garvato.core.events.GiftPanel_OnPageSelect_Event
import com.garvato.core.events.GiftPanel_OnTabChanged_Event
import com.garvato.core.events.GiftPanel_UpdateGiftNamingInfo_Event
import com.garvato.core.gift.GiftNamingProtocol.PGalleryStatusReq
import com.garvato.core.gift.GiftNamingProtocol.PGalleryStatusRsp
import com.garvato.core.gift.GiftNamingProtocol.PGiftNamingInfoReq
import com.garvato.core.gift.GiftNamingProtocol.PGiftNamingInfoRsp

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlin.text.Charsets

class GiftNamingCoreImpl : AbstractBaseCore(), IGiftNamingCore {
    /**
     * Last accepted naming response. Every per-gift lookup below scans its intitleData list, and
     * all of them answer as if no entry exists while it is null.
     */
    private var infoRsp: PGiftNamingInfoRsp? = null
    private var svgaVideoEntity: SVGAVideoEntity? = null
    private var uiShown: Boolean = false
    private var eventBinder: EventBinder<GiftNamingCoreImpl>? = null
    /**
     * Stamp for the latest query: a response is kept only if the value captured when its request
     * was sent still matches this one.
     */
    @Volatile
    private var queryGeneration: Int = 0
    /**
     * Gift ids added by callers, kept in insertion order and separate from infoRsp; cleared on
     * hide, channel leave, page or tab change and an opened top mic.
     */
    private val giftIds = LinkedHashSet<Int>()

    companion object {
        const val TAG = "GiftNamingCoreImpl"
    }

    /**
     * Registers the naming protocol when the core is constructed, before any request here is sent.
     */
    init {
        GiftNamingProtocol.register()
    }

    /**
     * Returns the request stream without subscribing or caching; the caller subscribes, and each
     * response is only logged here.
     */
    override fun queryGalleryStatus(anchorUid: Long): Flowable<PGalleryStatusRsp> {
        return sendEntRequest(PGalleryStatusRsp::class.java, PGalleryStatusReq().apply {
            this.anchorUid = Uint64(anchorUid)
        }).doOnNext {
            MLog.info(TAG, "PGalleryStatusRsp:$it")
        }
    }

    /**
     * Uids of zero or below are ignored, so an unknown top mic sends no request.
     */
    override fun queryGiftNamingStatus(anchorUid: Long) {
        if (anchorUid <= 0) {
            return
        }
        // Example: query A captures generation 3, then the panel hides and the counter becomes 4;
        // A's response fails the filter below and infoRsp stays null.
        val generation = ++queryGeneration
        sendEntRequest(PGiftNamingInfoRsp::class.java, PGiftNamingInfoReq().apply {
            this.anchorUid = Uint64(anchorUid)
        })
                .filter { generation == queryGeneration }
                .doOnNext { t ->
                    infoRsp = t
                    // infoRsp is stored before the switch to the main thread, so the refresh event
                    // posted there already sees the new response.
                    MLog.info(TAG, "PGiftNamingStatusRsp:${t}")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<PGiftNamingInfoRsp> {
                    PluginBus.INSTANCE.get().post(GiftPanel_UpdateGiftNamingInfo_Event())
                }, Consumer {
                    // On error infoRsp keeps its previous value and no refresh event is posted.
                    RxUtils.logError(TAG)
                })
    }

    /**
     * Must stay below the eventBinder and giftIds declarations: Kotlin runs property initializers
     * and init blocks in source order, so a later eventBinder = null initializer would wipe the
     * binder created here.
     */
    init {
        onEventBind()
    }

    /**
     * One binder is reused per instance; a repeated bindEvent on it does nothing while its invoke
     * flag is still set.
     */
    override fun onEventBind() {
        super.onEventBind()
        var eventBinder = this.eventBinder
        if (eventBinder == null) {
            eventBinder = GiftNamingCoreImplEventBinder()
            this.eventBinder = eventBinder
        }
        eventBinder.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun getNamingTitle(): String {
        // Returns the response's ruleUrl, or an empty string when no response or ruleUrl is held.
        return infoRsp?.ruleUrl ?: ""
    }

    override fun getVideoEntity(): SVGAVideoEntity? {
        return svgaVideoEntity
    }

    override fun setVideoEntity(videoEntity: SVGAVideoEntity) {
        svgaVideoEntity = videoEntity
    }

    override fun getGiftTitle(): String {
        // Returns the response's namingSvgaUrl, or an empty string when no response or URL is
        // held.
        return infoRsp?.namingSvgaUrl ?: ""
    }

    /**
     * namedText holds Base64, decoded here to UTF-8 text; gives an empty string when there is no
     * response or no namedText.
     */
    override fun getDescription(): String {
        return infoRsp?.namedText?.let {
            String(Base64Utils.decode(it, Base64Utils.DEFAULT), Charsets.UTF_8)
        } ?: ""
    }

    /**
     * Returns needNum from the first entry for this gift whose status is not "1", or -1 if there
     * is none. Example: entries for gift 5 with status "1", then status "0" and needNum "3", give
     * 3.
     */
    override fun getNeededNum(giftId: Int): Int {
        infoRsp?.intitleData?.forEach { map ->
            if (giftId.toString() == map["giftId"] && "1" != map["status"]) {
                return StringUtils.safeParseInt(map["needNum"])
            }
        }
        return -1
    }

    override fun hasGiftId(giftId: Int): Boolean {
        return giftIds.contains(giftId)
    }

    override fun addGiftId(giftId: Int) {
        giftIds.add(giftId)
    }

    override fun removeGiftId(giftId: Int): Boolean {
        return giftIds.remove(giftId)
    }

    /**
     * True for the first matching entry whose status is anything but "0", including a missing
     * status; isGiftUnlocked instead needs exactly "1".
     */
    override fun isGiftAvailable(giftId: Int): Boolean {
        infoRsp?.intitleData?.forEach { map ->
            if (giftId.toString() == map["giftId"] && "0" != map["status"]) {
                return true
            }
        }
        return false
    }

    override fun hasGiftInfo(giftId: Int): Boolean {
        infoRsp?.intitleData?.forEach { map ->
            if (giftId.toString() == map["giftId"]) {
                return true
            }
        }
        return false
    }

    override fun isGiftUnlocked(giftId: Int): Boolean {
        infoRsp?.intitleData?.forEach { map ->
            if (giftId.toString() == map["giftId"] && "1" == map["status"]) {
                return true
            }
        }
        return false
    }

    /**
     * Takes the first entry for the gift regardless of status and decodes its userName from Base64
     * as UTF-8.
     */
    override fun getUserName(giftId: Int): String {
        infoRsp?.intitleData?.forEach { map ->
            if (giftId.toString() == map["giftId"]) {
                return String(Base64Utils.decode(map["userName"], Base64Utils.DEFAULT), Charsets.UTF_8)
            }
        }
        return ""
    }

    /**
     * Uses the same first-match rule as getUserName; a missing userIcon gives an empty string.
     */
    override fun getUserIcon(giftId: Int): String {
        infoRsp?.intitleData?.forEach { map ->
            if (giftId.toString() == map["giftId"]) {
                return map["userIcon"] ?: ""
            }
        }
        return ""
    }

    /**
     * Marks the panel visible so top-mic changes are followed, then queries the anchor currently
     * on the top mic.
     */
    fun onGiftUIShow(args: IGiftUIListener_onGiftUIShow_EventArgs) {
        uiShown = true
        queryGiftNamingStatus(ChannelApi.Factory.get().getCurrentTopMicId())
    }

    /**
     * Resets without posting a refresh; the bumped generation discards any query still in flight.
     */
    fun onGiftUIHide(args: IGiftUIListener_onGiftUIHide_EventArgs) {
        infoRsp = null
        giftIds.clear()
        svgaVideoEntity = null
        uiShown = false
        queryGeneration++
    }

    /**
     * Same reset as hiding, but uiShown is left as it was and the panel is told to refresh so it
     * drops the cleared data.
     */
    fun onLeaveChannelSuccess(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "onLeaveChannelSuccess")
        queryGeneration++
        infoRsp = null
        giftIds.clear()
        svgaVideoEntity = null
        PluginBus.INSTANCE.get().post(GiftPanel_UpdateGiftNamingInfo_Event())
    }

    /**
     * Only the tracked gift ids are cleared; the naming response stays cached and the refresh
     * redraws from it.
     */
    fun onPageChanged(event: GiftPanel_OnPageSelect_Event) {
        MLog.info(TAG, "onPageChanged")
        giftIds.clear()
        PluginBus.INSTANCE.get().post(GiftPanel_UpdateGiftNamingInfo_Event())
    }

    fun onTabChanged(event: GiftPanel_OnTabChanged_Event) {
        MLog.info(TAG, "onTabChanged")
        giftIds.clear()
        PluginBus.INSTANCE.get().post(GiftPanel_UpdateGiftNamingInfo_Event())
    }

    /**
     * Does nothing while the panel is hidden, or when the event reports the mic closed.
     */
    fun onTopMicChanged(event: IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
        MLog.info(TAG, "onTopMicChanged event=$event")
        if (!uiShown) {
            return
        }
        val topUid = event.topUid
        if (event.micOpen) {
            // Clears and refreshes first, so the panel does not show the previous anchor's data
            // while the query for topUid is pending.
            queryGeneration++
            infoRsp = null
            giftIds.clear()
            svgaVideoEntity = null
            PluginBus.INSTANCE.get().post(GiftPanel_UpdateGiftNamingInfo_Event())
            queryGiftNamingStatus(topUid)
        }
    }
}
