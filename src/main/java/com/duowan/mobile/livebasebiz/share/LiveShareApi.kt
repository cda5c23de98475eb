/*
 * Builds share links for the current live room, reports share click and success events, and opens
 * the share dialog through YY2UnionShareAction. share() picks a link builder by template type and
 * fills title and content from extendInfo, with fallbacks. It then looks up the user for the
 * resolved uid asynchronously before adding yyid and showing the dialog. Room values such as
 * topSid, subSid, templateId and the mic id are read from channelApi each time they are used, so
 * links and reports reflect the channel at that moment.
 */
package com.duowan.mobile.livebasebiz.share

import android.app.Activity
import android.content.Context
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.isSpecialTemplateId
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.ShareResultCallback
import com.yy.mobile.internal.yy2union.YY2UnionShareAction
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.IUserCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

object LiveShareApi {

    const val TAG = "LiveShareApi"

    const val KEY_SHOW_TIEBA_ENTRANCE = "yy_show_tieba_entrance"

    const val VALUE_TRUE = "1"
    const val VALUE_FALSE = "0"

    //分享内容
    const val KEY_SHARE_CONTENT = "SHARE_CONTENT"
    //分享标题
    const val KEY_SHARE_TITLE = "SHARE_TITLE"
    //分享自定义key
    const val KEY_SHARE_KEY = "SHARE_KEY"
    //分享链接
    const val KEY_SHARE_URL = "SHARE_URL"
    //分享icon 图标
    const val KEY_ICON_URL = "ICON_URL"

    @JvmField
    val channelApi = ChannelApi.Factory.get()
    @JvmField
    val userCore = CoreFactory.getCore(IUserCore::class.java)
    /**
     * These fields are read once, when the object is first used, so appId keeps the app mode it
     * had at that time.
     */
    @JvmField
    val appId = CoreFactory.getCore(IAppIdCore::class.java).getAppMode()

    /**
     * Each access re-reads channelApi, so the success report can see a different topSid than the
     * click report if the channel changes in between.
     */
    private val topSid get() = channelApi.currentChannelInfo.topSid

    private val subSid get() = channelApi.currentChannelInfo.subSid

    private val topMicId get() = channelApi.currentTopMicId

    private val templateId get() = channelApi.templateId

    /**
     * Compares by identity with the Product setting; any other environment selects the test hosts.
     */
    private val isProductEnv
        get() = EnvUriSetting.getUriSetting() === EnvUriSetting.Product

    /**
     * Appends hostid, livesid and templateid to the host for the current environment; for example,
     * appId 3, topSid 100 and templateId 7 give the query ?hostid=3&livesid=100&templateid=7.
     */
    private fun buildLiveRoomUrl(): String {
        return if (isProductEnv) {
            "https://live.partner-room.example/liveroom"
        } else {
            "https://test.partner-room.example/liveroom"
        }.let {
            "$it?hostid=$appId&livesid=$topSid&templateid=$templateId"
        }
    }

    /**
     * Carries topSid and subSid but no template; because the URL already has a query, share() can
     * append &yyid later.
     */
    private fun buildWebShareUrl(): String {
        val url = if (isProductEnv) {
            "https://web.live-share.example/bd_liveroom_share/invoke.html"
        } else {
            "https://webtest.live-share.example/bd_liveroom_share/invoke.html"
        }

        return "$url?hostid=$appId&livesid=$topSid&livessid=$subSid"
    }

    /**
     * Uses the same host in every environment and embeds the app version and the given share key.
     */
    private fun buildLiveOverUrl(sharedKey: String): String {
        return "https://www.live-share.example/web/live_over_sy0714/index.html?sid=$topSid&ssid=$subSid&version=${BasicConfig.getInstance().yyVersion}&sharedkey=$sharedKey&hostid=$appId"
    }

    /**
     * Fallback order: the screenshot URL in the Activity's channel_mobile_extend_info extra, then
     * the channel logo, then the user's 100x100 icon or full icon, and otherwise an empty string.
     */
    private fun getShareIconUrl(context: Context, uid: Long): String {
        if (context is Activity) {
            val intent = context.intent
            if (null != intent) {
                val map = intent.extras?.get("channel_mobile_extend_info")
                if (map is Map<*, *>) {
                    val url = map["channel_screenshot_url"] as String?
                    if (null != url) return url
                }
            }
        }

        val pic = channelApi.currentChannelInfo.channelLogo
        if (!pic.isNullOrEmpty()) {
            return pic
        }

        userCore?.getUserInfo(uid)?.let {
            var icon = it.iconUrl_100_100
            // An empty 100x100 icon falls back to the full-size iconUrl.
            if (icon.isEmpty()) icon = it.iconUrl
            if (icon != null) return icon
        }
        return ""
    }

    /**
     * extendInfo:
     *  SHARE_TITLE
     *  SHARE_CONTENT
     *  SHARE_URL
     */
    fun share(context: Context,
              extendInfo: MutableMap<String, String?> = mutableMapOf(),
              onShareSuccess: (String) -> Unit = {},
              isFromH5: Boolean = false) {
        // Starts from the top mic uid; it may be replaced below by the logged-in uid.
        var uid = topMicId
        val user = userCore?.getUserInfo(uid)
        val nickname = user?.nickName
        var share_type = "4"
        val isSpecialTemplateId = isSpecialTemplateId(templateId)
        var appendYyId: Boolean
        var url: String
        // Special templates share the live-room link without yyid; all others share the web link
        // and get &yyid added once the user lookup returns.
        if (isSpecialTemplateId) {
            appendYyId = false
            url = buildLiveRoomUrl()
        } else {
            appendYyId = true
            url = buildWebShareUrl()
        }
        // Title fallback: a non-empty SHARE_TITLE, else the anchor's nickname, else a fixed
        // default; the content falls back the same way to a fixed phrase.
        val sharedTitle = extendInfo[KEY_SHARE_TITLE].takeUnless { it.isNullOrEmpty() } ?: nickname ?: "星河直播"
        val sharedContent = extendInfo[KEY_SHARE_CONTENT].takeUnless { it.isNullOrEmpty() } ?: "精彩直播正在进行中，期待与你相遇~"
        if (isFromH5) {
            // The H5 URL is taken as given (empty if SHARE_URL is missing), and share_type stays
            // "4". appendYyId is not reset here, so in non-special templates this URL still gets
            // &yyid appended.
            url = extendInfo[KEY_SHARE_URL] ?: ""
            MLog.info(TAG, "isFromH5 $url")
        } else {
            // With no mic uid but a title supplied, the share switches to the live-over link keyed
            // by SHARE_KEY. For example, uid 0 plus a title makes uid the logged-in uid, so the
            // check below also matches.
            if (uid == 0L && extendInfo[KEY_SHARE_TITLE].isNullOrEmpty().not()) {
                //没有主播uid时使用当前登录用户的id
                uid = LoginUtil.getCurrentUid()
                url = buildLiveOverUrl(extendInfo[KEY_SHARE_KEY] ?: "")
                share_type = "3"
            }

            // Sharing as the same user as the resolved uid counts as share type "3".
            if (LoginUtil.getCurrentUid() == uid) {
                //主播自己分享
                share_type = "3"
            }
        }

        //上报分享点击
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("52101", "0001", Property().apply {
            // share_type is "4" or "3"; the success report below sends the same uid and topSid
            // under key3 and key4 instead of key8 and key5.
            putString("key1", share_type)//分享类型
            putString("key8", uid.toString())
            putString("key5", topSid.toString())
            putString("temp_id", templateId)
        })

        // Outside H5 the icon is resolved for the final uid, which may be the logged-in user
        // rather than the anchor.
        val imgUrl = if (isFromH5) extendInfo[KEY_ICON_URL] ?: "" else getShareIconUrl(context, uid)

        // The dialog opens only inside the success consumer. If userCore is null, the call returns
        // null, or the lookup emits nothing or fails (logged by errorConsumer), no dialog is
        // shown.
        userCore?.getUserInfoMaybe(uid)
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer {
                    if (appendYyId) {
                        // Mutates the captured url, so the value shown and reported includes yyid.
                        url += "&yyid=${it?.yyId}"
                    }

                    // Snapshot so the callback hands onShareSuccess exactly the URL given to the
                    // dialog.
                    val finalUrl = url
                    MLog.info(TAG, "share final url = $finalUrl")
                    val nickTitle = nickname ?: ""
                    val shareTitle = sharedTitle
                    val shareContent = sharedContent
                    InternalApiBridge.getApi(YY2UnionShareAction::class.java)?.also { api ->
                        val content = buildShareTitle(isFromH5, nickTitle, shareContent)
                        api.showShareDialog(
                                context,
                                finalUrl,
                                shareTitle,
                                content,
                                imgUrl,
                                object : ShareResultCallback {
                                    override fun onComplete(msg: String?) {
                                        MLog.info(TAG, "onComplete -> $msg")
                                        // Runs when the share dialog reports completion; cancel,
                                        // error and item clicks are only logged.
                                        onShareSuccess(finalUrl)

                                        //上报分享成功
                                        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("52101", "0002", Property().apply {
                                            // share_type and uid are the values captured at call
                                            // time, while topSid is read again at completion.
                                            putString("key1", share_type)//分享类型
                                            putString("key3", uid.toString())
                                            putString("key4", topSid.toString())
                                            putString("temp_id", templateId)
                                        })

                                        // The heartbeat flow runs only if an IUnionAudienceReport
                                        // core is available.
                                        CoreFactory.getCore(IUnionAudienceReport::class.java)?.run {
                                            this.doHeatBeatFlow()
                                        }
                                    }

                                    override fun onCancel(msg: String?) {
                                        MLog.info(TAG, "onCancel -> $msg")
                                    }

                                    override fun onError(msg: String?) {
                                        MLog.info(TAG, "onError -> $msg")
                                    }

                                    override fun onItemClicked(msg: String?) {
                                        MLog.info(TAG, "onItemClicked -> $msg")
                                    }
                                },
                                extendInfo.apply {
                                    // apply modifies the caller's map, so after the lookup
                                    // extendInfo also holds yy_anchor_bduid for the looked-up
                                    // user.
                                    put("yy_anchor_bduid", "${it.baiduUid}")
                                })
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * 生成分享内容
     */
    private fun buildShareTitle(isFromH5: Boolean, nickTitle: String, content: String): String {
        // Only non-H5 special templates prefix the nickname; for example, nickTitle "A" and
        // content "B" give "A B", and any other case returns "B" alone.
        return if (!isFromH5 && isSpecialTemplateId(templateId)) {
            "$nickTitle $content"
        } else {
            content
        }
    }
}
