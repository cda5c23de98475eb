/*
 * Adds union-room common parameters to a Hiido StatisContent. It reads sid and subsid and sets
 * fixed entry and mix-room fields. It then rebuilds the JSON info field with the URL-encoded page
 * and source, the channel extLog stripped of a non-empty sid_shiyan, the actual entry and the
 * default source. The ISessionDiversity service, when present, may extend info before it is
 * written back as a string.
 */
package com.yy.minlib.statistics

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.StatisContent
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.statistics.chndo.IUnionHiidoSourceCore
import com.yy.minlib.statistics.session.ISessionDiversity
import com.yy.mobile.util.log.MLog
import java.net.URLEncoder
import org.json.JSONObject

/**
 * 联合房间统计公参实现类
 */
class UnionHiidoSourceCoreImpl : IUnionHiidoSourceCore {

    private val tag = "UnionHiidoSourceCoreImpl"
    private val shiyanKey = "sid_shiyan"

    override fun addUnionEntry(statisContent: StatisContent) {
        // Missing sid or subsid values default to 0.
        val sid: Long = statisContent.get("sid")?.toLong() ?: 0L
        val ssid: Long = statisContent.get("subsid")?.toLong() ?: 0L
        val channelSource = ChannelHelper.getEnterChannelSource(sid, ssid)
        val isMix = ChannelHelper.isMixRoom(sid, ssid)
        MLog.infoTagged(tag, "getEntry: %s", channelSource)
        statisContent.put("chn_ent", "activity_venue")
        statisContent.put("is_mix_scroll", isMix.toString())
        // An absent or malformed info value falls back to an empty object, so the fields below are
        // still written.
        val info = try {
            JSONObject(statisContent.get("info"))
        } catch (e: Exception) {
            MLog.errorWithThrowableTag("UnionHiidoSourceCoreImpl", "json parse error, ", e)
            JSONObject()
        }
        info.put("supr_entry_src", URLEncoder.encode(page, "UTF-8"))
        info.put("fir_swth_sid_entry", URLEncoder.encode(ChannelHelper.getCurrentSource(), "UTF-8"))
        MLog.debug(tag, "addUnionEntry, sid = $sid, ssid = $ssid")
        val map: Map<String, String?>? = ChannelHelper.getChannelExtraInfo(sid, ssid)
        val extLog: String = map?.get("extLog") ?: ""
        val isFromSlide: Int = ChannelHelper.isChannelFromSlide(sid, ssid)
        var sid_shiyan = extLog
        // Only extLog text that contains the key is parsed. The key is removed only when its value
        // is non-empty, and a parse failure keeps the original text.
        if (sid_shiyan.contains(shiyanKey)) {
            try {
                val extLogJson = JSONObject(sid_shiyan)
                val shiyanId = extLogJson.optString(shiyanKey, "")
                if (shiyanId.length > 0) {
                    MLog.info(tag, "exclude shiyanid")
                    extLogJson.remove(shiyanKey)
                }
                sid_shiyan = extLogJson.toString()
            } catch (e: Exception) {
                MLog.errorWithThrowableTag(tag, "extLog parse error, ", e)
            }
        }
        val encodeStr = URLEncoder.encode(sid_shiyan)
        // union_mtr_info is written only when extLog is non-empty.
        if (sid_shiyan.length > 0) {
            info.put("union_mtr_info", encodeStr)
        }
        // Slide entries, where isChannelFromSlide returns 1, record a fixed live-room entry
        // instead of the channel source.
        if (isFromSlide == 1) {
            info.put("actul_chnl_ent", "--liveroom")
        } else {
            info.put("actul_chnl_ent", channelSource)
        }
        info.put("entry_src", ChannelHelper.getSourceOrDefault())
        val type = statisContent.get("type")
        val diversity = DartsApi.getDartsNullable(ISessionDiversity::class.java)
        diversity?.reportEventExt(info, type)
        statisContent.put("info", info.toString())
    }

    /**
     * Reads the page field from the current extLog JSON; a blank extLog, a parse error or a
     * missing page (getString throws) all yield "".
     */
    private val page: String
        get() {
            val map: Map<String, String?>? = ChannelHelper.getCurrentExtraInfo()
            val extLog = map?.get("extLog")
            try {
                if (!extLog.isNullOrBlank()) {
                    val pageName = JSONObject(extLog).getString("page")
                    MLog.info(tag, "getPage $pageName")
                    return pageName
                }
            } catch (ignore: Exception) {
            }
            return ""
        }
}
