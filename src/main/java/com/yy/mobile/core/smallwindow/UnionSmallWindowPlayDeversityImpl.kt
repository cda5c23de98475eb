/*
 * Serves the small window play API through the YY2UnionSmallWindowAction bridge. Capability checks
 * require an SDK newer than M and the MOBILEBAI or LITE flavor, and canShowSmallWindow also asks
 * the A/B test. The smallWindowOn field caches the switch: isPipSupported refreshes it from the
 * bridge, and attachActivity flips it. reportPlayStats throttles calls with lastOpenTime, checks
 * the switch or the template and sid, records the sid and ssid for reporting, and then passes a
 * scheme and a parameter map to the bridge to switch to the small window. currentTag is the
 * fallback stream when no playing URL is given.
 */
package com.yy.mobile.core.smallwindow

import android.app.Activity
import android.os.Build

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.LITE
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.statistics.chndo.ISmallWindowChndoReport
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionSmallWindowAction
import com.yy.mobile.util.log.MLog

import java.util.HashMap

class UnionSmallWindowPlayDeversityImpl : ISmallWindowPlayDeversityApi {

    private val tag = "UnionSmallWindowPlayDeversityImpl"

    private var smallWindowOn = false // 小窗总开关

    private var enabled = true

    override var currentTag: String = ""

    /**
     * playing is only a view of the enabled field; nothing else here reads it.
     */
    override var playing: Boolean
        get() = enabled
        set(playing) {
            enabled = playing
        }


    override fun closeSmallWindow() {
        MLog.info(tag, "closeSmallWindow")
        InternalApiBridge.getApi(YY2UnionSmallWindowAction::class.java)?.closeSmallWindow()
    }

    override fun onCloseChannel(videoLength: Long, progress: Long, speed: Long, tag: String?, vid: String?, liveId: String?, params: HashMap<String, String>?) {
        MLog.info(this.tag, "onCloseChannel vid:$vid, liveId:$liveId, progress:$progress/$videoLength")
    }

    override fun isInSmallWindowMode(): Boolean {
        val isSmallWindowShowing =
            InternalApiBridge.getApi(YY2UnionSmallWindowAction::class.java)
                ?.querySmallWindowPlayingStatus() ?: false
        MLog.info(tag, "isSmallWindowShowing $isSmallWindowShowing")
        return isSmallWindowShowing
    }

    /**
     * Same SDK and flavor gate as canShowSmallWindow, without the A/B test check.
     */
    override fun isWindowDragging(): Boolean {
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            false
        } else {
            Spdt.currentFlavor is MOBILEBAI || Spdt.currentFlavor is LITE
        }
    }

    fun setSmallWindowOn(smallWindowOn: Boolean) {
        this.smallWindowOn = smallWindowOn
    }

    fun isSmallWindowOn(): Boolean {
        return smallWindowOn
    }

    fun getTag(): String = tag

    /**
     * Overwrites the cached switch as a side effect; if the bridge is absent, both the cache and
     * the result become false.
     */
    override fun isPipSupported(): Boolean {
        smallWindowOn =
            InternalApiBridge.getApi(YY2UnionSmallWindowAction::class.java)?.getSmallWindowSwitch()
                ?: false
        MLog.info(tag, "isSmallWindowOn:${smallWindowOn}")
        return smallWindowOn
    }

    /**
     * Time in ms of the last reportPlayStats call, accepted or rejected, used for the 500 ms
     * throttle.
     */
    private var lastOpenTime = 0L

    override fun reportPlayStats(
        sid: Long,
        ssid: Long,
        anchorUid: Long,
        templateId: String?,
        curPlayingUrl: String?,
        roomId: String?,
        extra: HashMap<String, String>?
    ) {
        MLog.info(
            tag,
            "onCloseChannel, sid:$sid, ssid:$ssid, anchorUid:$anchorUid, roomId $roomId" +
                "template_id:$templateId  curPlayingUrl $curPlayingUrl"
        )
        val curTime = System.currentTimeMillis()
        // The stamp is updated even on rejection, so calls must be more than 500 ms apart from the
        // previous call. For example, with calls at 1000, 1400 and 1800 after a long gap, only
        // 1000 proceeds, because each later gap is 400.
        if (curTime - lastOpenTime <= 500) {
            MLog.info(tag, "openSmallWindow too fast!")
            lastOpenTime = curTime
            return
        }
        lastOpenTime = curTime
        // Proceeds when the switch is on, or when isInRangeOrKnown allows this templateId
        // and sid even with the switch off.
        if (!isPipSupported() &&
            !MinLibChannelConst.isInRangeOrKnown(templateId, sid)
        ) {
            return
        }
        // sid and ssid are passed as the two values of setTimes, so later chndo reports carry them
        // in their start and end time fields.
        DartsApi.getDartsNullable(ISmallWindowChndoReport::class.java)?.setTimes(sid, ssid)

        val mix = ChannelHelper.isMixRoom(sid, ssid)
        val source = ChannelHelper.getEnterChannelSource(sid, ssid)

        // The values are inserted without escaping; a null roomId becomes an empty string.
        val scheme = "baiduboxapp://live/valrelin/joinlive?params={" +
            "\"sid\":\"${sid}\"," +
            "\"ssid\":\"${ssid}\"," +
            "\"templateId\":\"${templateId}\"," +
            "\"isMix\":\"${mix}\"," +
            "\"source\":\"${source}\"," +
            "\"roomId\":\"${if (roomId != null) roomId else ""}\"}"
        // A null, empty or whitespace-only curPlayingUrl falls back to currentTag.
        val finalUrl =
            if (curPlayingUrl?.isNotBlank() == true) curPlayingUrl else currentTag
        MLog.info(tag, "schema  $scheme  playUrl $finalUrl")
        InternalApiBridge.getApi(YY2UnionSmallWindowAction::class.java)?.let {
            // yyliveid is always "1", and a null templateId or roomId is sent as an empty string.
            val map = mapOf(
                Pair("stream", finalUrl),
                Pair("scheme", scheme),
                Pair("yysid", sid.toString()),
                Pair("yyssid", ssid.toString()),
                Pair("yyuid", anchorUid.toString()),
                Pair( "hdid", HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)),
                Pair("yyliveid", "1"),
                Pair("template_id", if (templateId == null) "" else templateId),
                Pair("roomid", if (roomId == null) "" else roomId)
            )
            it.onChangeToSmallWindow(map)
        }
    }

    /**
     * For example, on API 23 or any flavor other than MOBILEBAI and LITE this returns false before
     * the A/B test is consulted; if no IABShowSmallWindow implementation is registered, it also
     * returns false.
     */
    override fun canShowSmallWindow(): Boolean {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return false
        }
        if (Spdt.currentFlavor !is MOBILEBAI && Spdt.currentFlavor !is LITE) {
            return false
        }
        val impl = DartsApi.getDartsNullable(IABShowSmallWindow::class.java)
        return if (impl == null) {
            MLog.info(tag, "1.5 plugin is not load, abcore is null")
            false
        } else {
            impl.isABShowSmallWindow()
        }
    }

    /**
     * Toggles the switch: it sends the opposite of the cached value to the bridge and then flips
     * the cache. If the cache is false, the switch is set to true and the cache becomes true. The
     * cache flips even when the bridge is absent.
     */
    override fun attachActivity(activity: Activity) {
        InternalApiBridge.getApi(YY2UnionSmallWindowAction::class.java)
            ?.setSmallWindowSwitch(!smallWindowOn, activity, null, null)
        smallWindowOn = !smallWindowOn
        MLog.info(tag, "smallWindowSwitch")
    }
}
