/*
 * Serves the stop-live page. It keeps one-time guide-animation flags in CommonPref, checks whether
 * the current channel's template and mode qualify, finds the first-mic user and their follow
 * state, and builds network requests for the ban list and offline recommendations. Request URLs
 * depend on EnvUriSetting: Product gets the official URL and every other setting gets the test
 * URL. Responses are parsed with Gson, and a parser that hits malformed JSON logs the error and
 * returns null. getLiveTimeString turns elapsed seconds into a prefix plus the largest unit that
 * fits.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import android.content.Context
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.miccard.IMicCardCore
import com.google.gson.Gson
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseParser
import com.yy.mobile.mock.UnionMockUtil
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.subscribe.QueryResult
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 停播页服务类
 */
object StopLiveHelper {

    const val TAG = "StopLiveHelper"

    const val testRecommendUrl = "https://test-offline-recmd.example/offline/recommend"
    /**
     * Built once, when the object is initialised, from whatever base UnionMockUtil resolves at
     * that moment.
     */
    @JvmField
    val recommendUrl = "${UnionMockUtil.resolveMockUrl("https://offline-recmd.example")}/offline/recommend"

    const val mockRecommendUrl = "http://mock-server.example/mock/http/mobile-data-web/offline/recommend"

    const val banListUrl = "http://w-material.example/material/live/banList"

    const val testBanListUrl = "http://wtest-material.example/material/live/banList"

    /**
     * The SHOW_* keys record that an animation was shown, separately from the FOLLOW/SLIDE
     * "played" keys below. Each pair is read and written by its own getters and setters.
     */
    const val SHOW_FOLLOW_ANIM_KEY = "is_show_stop_live_first_follow_anim"

    const val SHOW_SLIDE_ANIM_KEY = "is_show_stop_live_first_slide_right_anim"

    const val MINUTES_PER_HOUR = 60
    const val MINUTES_PER_DAY = 60 * 24
    /**
     * A month is counted as 31 days, or 44640 minutes.
     */
    const val MINUTES_PER_MONTH = 60 * 24 * 31

    /**
     * The getter always returns false.
     */
    val isDisabled: Boolean
        get() = false

    /**
     * 是否需要播放右滑引导动画
     */
    fun needPlaySlideAnim(): Boolean {
        // Returns true until setSlideRightAnimPlayed(true) stores the key. A missing key reads as
        // false, so on a fresh install this returns true.
        val ret = !CommonPref.getInstance().getBoolean(SLIDE_ANIM_KEY, false)
        MLog.debug(TAG, "needPlaySlideAnim: ret=$ret")
        return ret
    }

    /**
     * 是否已经播放右滑引导动画
     */
    fun setSlideRightAnimPlayed(played: Boolean) {
        CommonPref.getInstance().putBoolean(SLIDE_ANIM_KEY, played)
    }

    /**
     * 是否需要播放关注引导动画
     */
    fun needPlayFollowAnim(): Boolean {
        // Uses the same inverted-default logic as needPlaySlideAnim, applied to FOLLOW_ANIM_KEY.
        val ret = !CommonPref.getInstance().getBoolean(FOLLOW_ANIM_KEY, false)
        MLog.debug(TAG, "needPlayFollowAnim: ret=$ret")
        return ret
    }

    /**
     * 是否已经播放关注动画
     */
    fun setFollowAnimPlayed(played: Boolean) {
        CommonPref.getInstance().putBoolean(FOLLOW_ANIM_KEY, played)
    }

    private fun isRightMode(): Boolean {
        val channelApi = ChannelApi.Factory.get()
        val channelInfo = channelApi.getCurrentChannelInfo()
        MLog.info(TAG, "isRightMode: channelMode=" + channelInfo.channelMode)
        // Compares enum constants by reference.
        return channelInfo.channelMode === ChannelInfo.ChannelMode.MicQueue_Mode
    }

    private fun isRightScene(): Boolean {
        val channelApi = ChannelApi.Factory.get()
        val tpl = if (channelApi != null) channelApi.getTemplateId() else null
        MLog.info(TAG, "isRightScene, tpl=$tpl")
        // Compares the template id as a string. A null id matches neither value, so the result is
        // false.
        return "16777217" == tpl || "99999997" == tpl
    }

    const val FOLLOW_ANIM_KEY = "stop_live_first_follow_anim"
    const val SLIDE_ANIM_KEY = "stop_live_first_slide_right_anim"

    /**
     * 是否已经展示了关注动画
     * @param shown
     */
    fun setFollowAnimShown(shown: Boolean) {
        CommonPref.getInstance().putBoolean(SHOW_FOLLOW_ANIM_KEY, shown)
    }

    /**
     * 是否已经展示了关注动画
     */
    fun isShowFollowAnim(): Boolean {
        val ret = CommonPref.getInstance().getBoolean(SHOW_FOLLOW_ANIM_KEY, false)
        MLog.debug(TAG, "isShowFollowAnim: ret=$ret")
        return ret
    }

    /**
     * 是否已经展示了右滑动画
     * @param shown
     */
    fun setSlideAnimShown(shown: Boolean) {
        CommonPref.getInstance().putBoolean(SHOW_SLIDE_ANIM_KEY, shown)
    }

    /**
     * 是否已经展示了右滑动画
     */
    fun isShowSlideAnim(): Boolean {
        val ret = CommonPref.getInstance().getBoolean(SHOW_SLIDE_ANIM_KEY, false)
        MLog.debug(TAG, "isShowSlideAnim: ret=$ret")
        return ret
    }

    /**
     * 返回目前是否 ->
     * [场景]模板是否匹配
     * [模式]是否是队列模式
     *
     */
    fun isRightModeAndScene(): Boolean {
        // The scene is checked first, so the channel-mode lookup is skipped when the template does
        // not match.
        return isRightScene() && isRightMode()
    }

    /**
     * 返回[getFirstMicUid]的账号是否已关注
     */
    fun checkFollowStatus(): Flowable<Boolean> {
        return getSubscribeResult(getFirstMicUid())
    }

    /**
     * 获取第一麦的UserId
     * topUid != 0时，返回topUid，否则，返回owUid
     *
     */
    fun getFirstMicUid(): Long {
        val channelApi = ChannelApi.Factory.get()
        val topUid = channelApi.getCurrentTopMicId()
        val owUid = channelApi.getChannelOwUid()
        // A zero top-mic id means nobody holds the first mic. For example, topUid 0 and owUid 123
        // give 123.
        val ret = if (topUid == 0L) owUid else topUid
        MLog.info(TAG, "checkFirstMicFollowStatus: topUid is $topUid,owUid is $owUid")
        return ret
    }

    /**
     * 跳转房间
     */
    fun joinChannel(context: Context, sid: Long, ssid: Long, token: String) {
        // Builds the join request with the given token and quick-back enabled, then starts the
        // join from the given context.
        JoinChannelIntent.newBuilder(sid, ssid)
            .setToken(token)
            .setQuickBack(true)
            .build2()
            .join(context)
    }

    /**
     * 获取micCardUrl
     */
    fun getMicCardUrl(): String {
        return CoreFactory.getCore(IMicCardCore::class.java).micCardToken
    }

    /**
     * 获取关注状态
     *
     */
    fun getSubscribeResult(uid: Long): Flowable<Boolean> {
        MLog.info(TAG, "getSubscribeResultObservable : uid = $uid")
        // The synchronous cached answer is tried first, so a known state returns at once without a
        // network call.
        val queryResultSync: QueryResult? = CoreFactory.getCore(ISubscribeCore::class.java).querySubscribeResult(uid)
        if (queryResultSync != null) {
            when (queryResultSync) {
                QueryResult.Subscribe -> return Flowable.just(true)
                QueryResult.NoSubscribe -> return Flowable.just(false)
                else -> {
                }
            }
        }
        // Reached when the cache returns null or any value other than Subscribe or NoSubscribe.
        // The async check runs on the io scheduler and is delivered on the main thread. If it
        // takes longer than 3 seconds, the stream ends with a TimeoutException error.
        return CoreFactory.getCore(ISubscribeCore::class.java).isSubscribedAsync(uid)
            .subscribeOn(Schedulers.io()).timeout(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).toFlowable()
    }

    /**
     * 获取黑名单数据
     */
    fun requestBanList(): Single<BanListData> {
        val requestParam: RequestParam = CommonParamUtil.getRequestParams()
        // Sends the common request parameters to the URL chosen for the current environment, and
        // BanListParser turns the body into BanListData.
        return RequestManager.getInstance().queryParsed<String?, BanListData>(getBanListUrl(), requestParam, BanListParser)
    }

    private object BanListParser : ResponseParser<String?, BanListData?> {
        override fun parse(s: String?): BanListData? {
            MLog.infoTagged(TAG, "response  = %s", s)
            // Gson returns null for a null or empty body. Malformed JSON throws, which is caught
            // and logged, and the parser returns null.
            return try {
                Gson().fromJson(s, BanListData::class.java)
            } catch (e: Exception) {
                MLog.errorWithThrowableTag(TAG, "OfflineRecommendData from json error", e)
                null
            }
        }
    }

    /**
     * 获取站内推荐数据
     */
    fun requestRecommendLive(): Single<OfflineRecommendData> {
        // Passes false for isMock, so only the official or test URL is used here.
        return RequestManager.getInstance().queryParsed<String?, OfflineRecommendData>(getRecommendLiveUrl(false), buildRecommendParams(), OfflineRecommendParser)
    }

    private object OfflineRecommendParser : ResponseParser<String?, OfflineRecommendData?> {
        override fun parse(s: String?): OfflineRecommendData? {
            MLog.infoTagged("StopLivePresenter", "response  = %s", s)
            return try {
                Gson().fromJson(s, OfflineRecommendData::class.java)
            } catch (e: Exception) {
                MLog.errorWithThrowableTag("StopLivePresenter", "OfflineRecommendData from json error", e)
                null
            }
        }
    }

    /**
     * 区分url测试、正式
     */
    private fun getRecommendLiveUrl(isMock: Boolean): String {
        //获得offline接口
        return when {
            isMock -> mockRecommendUrl.also { MLog.info("StopLivePresenter", "return mock url.") }
            // Any setting other than Product, including unset, falls through to the test URL.
            EnvUriSetting.getUriSetting() === EnvUriSetting.Product -> recommendUrl.also { MLog.info("StopLivePresenter", "getRecommendLiveUrl: official: $it") }
            else -> testRecommendUrl.also { MLog.info("StopLivePresenter", "getRecommendLiveUrl: test: $it") }
        }
    }

    private fun getBanListUrl(): String {
        return if (EnvUriSetting.getUriSetting() === EnvUriSetting.Product) {
            banListUrl.also { MLog.info("StopLivePresenter", "getBanListUrl: official: $it") }
        } else {
            testBanListUrl.also { MLog.info("StopLivePresenter", "getBanListUrl: test: $it") }
        }
    }

    private fun buildRecommendParams(): RequestParam {
        val channelApi = ChannelApi.Factory.get()
        val channelInfo = channelApi.getCurrentChannelInfo()
        val uid = LoginUtil.getCurrentUid().toString()
        // The "imei" parameter is filled from the subscriber id, not the device id.
        val imeiStr = TelephonyUtils.getSubscriberId(BasicConfig.getInstance().appContext)
        val hdid = CommonParamUtil.getHdid()
        var sid = ""
        var ssid = ""
        // When there is no current channel, sid and ssid are sent as empty strings.
        if (channelInfo != null) {
            sid = channelInfo.topSid.toString()
            ssid = channelInfo.subSid.toString()
        }
        MLog.infoTagged("StopLivePresenter", "uid = %s ,imei = %s ,hdid = %s , sid =%s ,ssid = %s", uid, imeiStr, hdid, sid, ssid)
        // Starts from the legacy parameter set and adds uid, imei, hdid, aid (the channel owner
        // uid), os, sid and ssid on top.
        val requestParam = CommonParamUtil.getLegacyRequestParams()
        requestParam.put("uid", uid)
        requestParam.put("imei", imeiStr)
        requestParam.put("hdid", hdid)
        channelApi.getChannelOwUid()
        requestParam.put("aid", channelApi.getChannelOwUid().toString())
        requestParam.put("os", "android")
        requestParam.put("sid", sid)
        requestParam.put("ssid", ssid)
        return requestParam
    }

    /**
     * 时间转换
     * 不同时间转换成不同文案的时间描述(月，天，小时，分钟)
     *
     * @param second 单位，秒
     */
    fun getLiveTimeString(second: Long): String {
        // MINUTES_PER_HOUR (60) is reused here as seconds per minute. For example, 7200 seconds
        // gives min 120, hours 2 and days 0.
        val min: Long = second / MINUTES_PER_HOUR
        val hours: Long = min / MINUTES_PER_HOUR
        val days: Long = min / MINUTES_PER_DAY
        MLog.info("StopLivePresenter", "getLiveTimeString: second=" + second + ", min=" + min + " ,hour=" + hours + " ,day=" + days)
        val stopLiveTimePrefix = "当前主播未开播，上次开播："
        return when {
            // Branches are checked from the largest unit down, and the first match wins. For
            // example, 90000 seconds gives min 1500, which is below 44640 but at least 1440, so
            // the result is "1天前". Anything of 31 days or more shows a fixed "1个月前".
            min >= MINUTES_PER_MONTH -> "$stopLiveTimePrefix" + "1个月前"
            min >= MINUTES_PER_DAY -> "$stopLiveTimePrefix" + "${days}天前"
            min >= MINUTES_PER_HOUR -> "${stopLiveTimePrefix}${hours}小时前"
            // Only a negative input gives a negative min and falls to the empty string. Under 60
            // seconds gives "0分钟前".
            min >= 0 -> "$stopLiveTimePrefix" + "${min}分钟前"
            else -> ""
        }
    }
}
