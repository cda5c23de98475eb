/*
 * Decodes a pushed PK activity notification. unString pops a channel string, an int flag and three
 * maps in a fixed order, then builds typed views of them. The Uint64 map is kept raw for
 * getLongOrDefault and is also copied into IntInfo. The third string map fills ExtendInfo, whose
 * "videoUrl" JSON becomes stream params plus an origin URL with no query. Callers can then check
 * whether the notification targets the channel now joined, and whether it is newer than one kept
 * earlier, judged by server time.
 */
package com.garvato.core.arenapk

import android.net.Uri
import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter
import com.garvato.core.nick.MultiFlavorNickFactory
import tv.athena.live.api.entity.LivePlayerStreamParams
import tv.athena.util.common.ScreenUtils

/**
 * 接收PK活动相关的后台通知
 */
class PkActBarNotify : EntProtocolAdapter(serviceId, actBarNotifyType) {

    /**
     * First value popped from the payload; stored as received and not parsed here.
     */
    private var channelInfoStr: String? = null
    private var actOpen: Int? = null

    /**
     * Stays filled after unString, so keys that IntInfo does not copy remain reachable through
     * getLongOrDefault; toString prints this map under the label intInfo.
     */
    private val rawUint64Map: MutableMap<String, Uint64> = HashMap()

    /**
     * Replaceable through setIntInfo; replacing it does not change rawUint64Map, so
     * getLongOrDefault still returns the decoded values.
     */
    private var intInfo: IntInfo = IntInfo()

    private val urlMap: MutableMap<String, String> = HashMap()

    /**
     * A val that the unmarshal call fills in place, which works because ExtendInfo is itself a
     * HashMap.
     */
    private val extendInfo: ExtendInfo = ExtendInfo()


    /**
     * Must run after extendInfo is filled. If the "videoUrl" JSON is missing or fails to parse
     * into stream params, the let block is skipped and originUrl keeps its previous value, "" on a
     * fresh object.
     */
    private fun parseVideoUrl() {
        val videoUrl = extendInfo["videoUrl"]
        JsonParser.parseJsonObject(videoUrl, ArenaPkVideoStreamInfo::class.java)?.toStreamParams()?.let { p ->
            extendInfo.setVideoStreamInfo(p)

            try {
                val cdnPlayUrl = p.getPlayUrl()
                // Drops only the query string and keeps scheme, host and path; for example, a play
                // URL ending in "/live.flv?t=1&k=2" becomes one ending in "/live.flv".
                extendInfo.setOriginUrl(Uri.parse(cdnPlayUrl).buildUpon().clearQuery().build().toString())
            } catch (e: Exception) {
                MLog.errorWithThrowableTag("ArenaPkProtocol", "parseOriginalUrl error", e)
                // On any failure while parsing or rebuilding the URL, the full play URL, query
                // included, is stored as the origin URL.
                extendInfo.setOriginUrl(p.getPlayUrl())
            }

        }
        extendInfo.setVideoStreamInfo(JsonParser.parseJsonObject(extendInfo["videoUrl"], ArenaPkVideoStreamInfo::class.java)?.toStreamParams())
    }

    fun setActOpen(actOpen: Int?) {
        this.actOpen = actOpen
    }

    fun setChannelInfoStr(channelInfoStr: String?) {
        this.channelInfoStr = channelInfoStr
    }

    fun getChannelInfoStr(): String? {
        return channelInfoStr
    }

    fun getExtendInfo(): ExtendInfo {
        return extendInfo
    }

    fun getIntInfo(): IntInfo {
        return intInfo
    }

    fun getUrlMap(): Map<String, String> {
        return urlMap
    }

    /**
     * Matches only when both ids were present in the notification and equal the current channel's
     * topSid and subSid. The && stops evaluation early when either id is null, so the channel API
     * is not queried in that case.
     */
    fun isCurrentChannel(): Boolean {
        return intInfo.getTopSid()?.toLong() != null && intInfo.getSubSid()?.toLong() != null &&
                ChannelApi.Factory.get().getCurrentChannelInfo().let {
                    intInfo.getTopSid() == it.topSid && intInfo.getSubSid() == it.subSid
                }
    }


    override fun toString(): String {
        return "PkActBarNotify(channelInfoStr=$channelInfoStr, actOpen=$actOpen, intInfo=$rawUint64Map, urlMap=$urlMap, extendInfo=$extendInfo)"
    }

    /**
     * The pops must follow the sender's field order exactly; each one consumes bytes, so
     * reordering or skipping one would misread every later field.
     */
    override fun unString(byteString: ByteString?) {
        super.unString(byteString)
        val unpack = Unpack(byteString?.getBytes())
        channelInfoStr = unpack.popString()
        actOpen = unpack.popInt()
        UnmarshalContainer.unmarshalMapStringUint64(unpack, rawUint64Map)
        UnmarshalContainer.unmarshalMapStringString(unpack, urlMap)
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        // Runs after the Uint64 map is fully decoded, because fillFromMap reads from it.
        intInfo.fillFromMap(rawUint64Map)
        // Runs last, because it reads the "videoUrl" entry that the previous unmarshal put into
        // extendInfo.
        parseVideoUrl()
    }


    fun setIntInfo(intInfo: IntInfo) {
        this.intInfo = intInfo

    }


    fun getActOpen(): Int? {
        return actOpen
    }

    /**
     * Compares server times from the "now" key. A null previous notification counts as time 0, so
     * any positive time is newer. Equal times return false; for example, 1000 against 1000 gives
     * false, and 1001 against 1000 gives true.
     */
    fun isNewerThan(notify: PkActBarNotify?): Boolean {
        val lastIntInfo = notify?.intInfo
        val lastCurrentTime = lastIntInfo?.getCurrentTime() ?: 0L
        return lastCurrentTime < intInfo.getCurrentTime()
    }


    /**
     * Reads the raw decoded map instead of intInfo; for example, an absent key with the default
     * argument returns 0.
     */
    fun getLongOrDefault(key: String, defaultValue: Long = 0L): Long {
        return rawUint64Map[key]?.toLong() ?: defaultValue
    }


    /**
     * String map filled directly by unmarshal. Most accessors read their key once, cache the
     * result and return "" for a missing key. Because of the cache, a change to the map after the
     * first call is not reflected, and a call made before decoding caches "".
     */
    class ExtendInfo : HashMap<String, String>() {
        private var barrageContent: String? = null
        fun barrageContent(): String {
            if (barrageContent == null) {
                barrageContent = get("barrageContent") ?: ""
            }
            return barrageContent!!
        }

        private var barrageName: String? = null
        fun barrageName(): String {
            if (barrageName == null) {
                barrageName = get("barrageName") ?: ""
            }
            return barrageName!!
        }

        private var colorMark: String? = null
        fun colorMark(): String {
            if (colorMark == null) {
                colorMark = get("colorMark") ?: ""
            }
            return colorMark!!
        }

        private var content: String? = null
        fun content(): String {
            if (content == null) {
                content = get("content") ?: ""
            }
            return content!!
        }

        private var highlightSvga: String? = null

        /**
         * Not cached: it picks "horSvga" in landscape and "verSvga" otherwise on every call, so
         * the result follows the current orientation.
         */
        fun effectSvga(): String {
            return (if (ScreenUtils.isLandscape()) {
                get("horSvga")
            } else {
                get("verSvga")
            }) ?: ""
        }

        private var firstImages: List<String>? = null
        /**
         * The "firstImage" entry holds a JSON list of strings; an empty or missing entry gives an
         * empty list without parsing.
         */
        fun firstImages(): List<String> {
            if (firstImages == null) {
                val firstImage = get("firstImage")
                firstImages = if (TextUtils.isEmpty(firstImage)) emptyList() else JsonParser.parseList(firstImage, String::class.java)
            }
            return firstImages!!
        }

        private var originUrl: String = ""
        fun getOriginUrl(): String {
            return originUrl
        }


        private var videoStreamInfo: LivePlayerStreamParams? = null
        fun getVideoStreamInfo(): LivePlayerStreamParams? {
            return videoStreamInfo
        }

        fun setOriginUrl(originUrl: String) {
            this.originUrl = originUrl
        }

        fun setVideoStreamInfo(videoStreamInfo: LivePlayerStreamParams?) {
            this.videoStreamInfo = videoStreamInfo
        }

        private var gotoUrl: String? = null
        fun gotoUrl(): String {
            if (gotoUrl == null) {
                gotoUrl = get("gotoUrl") ?: ""
            }
            return gotoUrl!!
        }

        private var namedUid: Long? = null
        /**
         * Parsed from the "namedUid" entry once and cached; nick() uses it to pick the nickname.
         */
        fun namedUid(): Long {
            if (namedUid == null) {
                namedUid = StringUtils.safeParseLong(get("namedUid")).toLong()
            }
            return namedUid!!
        }


        private var nick: String? = null
        /**
         * Starts from the plain "nick" entry. When the host id is not "1" and "nickExt" is
         * non-empty, it asks MultiFlavorNickFactory for the nickname that matches namedUid(). If
         * that extraction throws, the plain nick is kept, and the outer catch returns whatever
         * nick already holds.
         */
        fun nick(): String {
            if (nick == null) {
                nick = get("nick") ?: ""
                try {
                    if (HostId.getHostId() != "1") {
                        val nickExt = get("nickExt")
                        if (!TextUtils.isEmpty(nickExt)) {
                            nick = try {
                                MultiFlavorNickFactory.extractNickByUid(nickExt!!, namedUid())
                            } catch (e: Exception) {
                                nick
                            }
                        }
                    }
                } catch (e: Exception) {
                    return nick!!
                }
            }
            return nick!!
        }


        private var rankUrl: String? = null
        fun rankUrl(): String {
            if (rankUrl == null) {
                rankUrl = get("rankUrl") ?: ""
            }
            return rankUrl!!
        }
        /**
         * Not cached, unlike most accessors here; it reads the map on each call.
         */
        fun roundId(): String {
            return get("roundId") ?: ""
        }

        fun secId(): String {
            return get("sceId") ?: ""
        }

        private var showContent: String? = null
        fun showContent(): String {
            if (showContent == null) {
                showContent = get("showContent") ?: ""
            }
            return showContent!!
        }

        private var startContent: String? = null
        fun startContent(): String {
            if (startContent == null) {
                startContent = get("starContent") ?: ""
            }
            return startContent!!
        }

        private var tips: String? = null
        fun tips(): String {
            if (tips == null) {
                tips = get("tips") ?: ""
            }
            return tips!!
        }

        private var title: String? = null
        fun title(): String {
            if (title == null) {
                title = get("title") ?: ""
            }
            return title!!
        }

        /**
         * Comes from the parsed stream params, not the raw "videoUrl" entry, so it stays "" until
         * parseVideoUrl has stored params.
         */
        fun videoUrl(): String {
            return videoStreamInfo?.getPlayUrl() ?: ""
        }

    }

}
