/*
 * Starts a return link carried in an incoming deep link and reads that link and a button label out
 * of it. The getters pull back_url or btn_name only when the text also contains deeplink_channel;
 * otherwise, or on any caught error, they return an empty string. Both pairs of overloads share
 * extractValue. openBackUrl and launchBackIntent start the link. isDeeplinkIntercept and the
 * report functions rely on values from DpConstants.
 */
package com.yy.mobile.ui.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.util.log.MLog
import java.net.URLDecoder

object DeeplinkUtils {
    const val TAG = "DeeplinkUtils"

    /**
     * Returns true only when startActivity accepted an ACTION_VIEW intent for the parsed link. A
     * null or empty backUrl, or any thrown exception such as no matching activity, leaves it
     * false.
     */
    fun openBackUrl(activity: Activity, backUrl: String?): Boolean {
        MLog.info(TAG, "backUrl:" + backUrl)
        var isActivityExist = false
        if (!TextUtils.isEmpty(backUrl)) {
            val backUri = Uri.parse(backUrl)
            val intent = Intent(Intent.ACTION_VIEW, backUri)
            try {
                activity.startActivity(intent)
                isActivityExist = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return isActivityExist
    }

    fun launchBackIntent(activity: Activity, backUrl: String?): Boolean {
        // Parses backUrl as an intent: URI, or the vivo browser URI when backUrl is null or empty,
        // and returns false if parsing throws.
        val intent = try {
            Intent.parseUri(
                if (!TextUtils.isEmpty(backUrl)) backUrl else DpConstants.VIVO_BROWSER_URL,
                Intent.URI_INTENT_SCHEME
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // The parsed intent is narrowed: it must be browsable, names no component, keeps no
        // URI-permission grant flags and, on API 15 and up, has no selector, so only intent
        // resolution picks the target.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.selector = null
        }

        return try {
            // Request code -1 asks for no result, and any exception becomes false.
            activity.startActivityIfNeeded(intent, -1)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    /**
     * 是否需要拦截
     */
    fun isDeeplinkIntercept(channelTag: String?):Boolean {
        MLog.info(TAG,"isDeeplinkIntercept channelTag:$channelTag")
        if (TextUtils.isEmpty(channelTag)){
            return false
        }
        // The match is exact and case-sensitive, so "oppo" or "VIVO" gives false.
        return channelTag == DpConstants.OPPO_CHANNEL || channelTag == DpConstants.VIVO_CHANNEL
    }

    /**
     * 获取反跳链接
     */
    fun getBackUrl(uri: Uri): String {
        var backUrl = ""
        // uri.query is already decoded, so the value is returned as is. For example,
        // deeplink_channel=vivo&back_url=abc splits on back_url= into [deeplink_channel=vivo&,
        // abc] and yields abc.
        val query: String? = uri.query
        query?.let {
            try {
                if (!TextUtils.isEmpty(query) && query.contains("deeplink_channel") &&
                    query.contains("back_url")
                ) {
                    backUrl = extractValue(query, "back_url=")
                }
            } catch (e: Exception) {
                MLog.info(TAG, e.message)
            }
        }
        return backUrl
    }

    /**
     * 获取dp按钮文字
     */

    fun getBtnName(uri:Uri ): String {
        var btnName = ""
        // The encoded query is split first and decoded afterwards, so percent-escaped UTF-8 labels
        // come out as readable text.
        val query: String? = uri.encodedQuery
        query?.let {
            try {
                if (!TextUtils.isEmpty(query) && query.contains("deeplink_channel") &&
                    query.contains("btn_name")
                ) {
                    btnName = extractValue(query, "btn_name=")
                    //解决中文乱码的情况
                    btnName = URLDecoder.decode(btnName, "UTF-8")
                }
            } catch (e: Exception) {
                MLog.info(TAG, e.message)
            }
        }
        return btnName
    }

    private fun extractValue(s: String, prefix: String): String {
        if (TextUtils.isEmpty(s)) {
            return ""
        }
        // prefix is used as a regex and trailing empty pieces are dropped. The piece after the
        // first occurrence is returned; if nothing follows, indexing throws and the caller's catch
        // returns an empty string.
        val backArray = s.split(prefix.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return backArray[1]
    }

    /**
     * 获取dp按钮文字
     */
    fun getBtnName(uri:String): String {
        var btnName = ""
        try {
            // Tests the whole string rather than only its query part.
            if (!TextUtils.isEmpty(uri) && uri.contains("deeplink_channel") &&
                uri.contains("btn_name")
            ) {
                btnName = extractValue(uri, "btn_name=")
                //解决中文乱码的情况
                btnName = URLDecoder.decode(btnName, "UTF-8")
            }
        } catch (e: Exception) {
            MLog.info(TAG, e.message)
        }

        return btnName
    }

    /**
     * 获取反跳链接
     */
    fun getBackUrl(url:String): String {
        var backUrl = ""
        try {
            // Unlike getBtnName, the value is not URL-decoded.
            if (!TextUtils.isEmpty(url) && url.contains("deeplink_channel") && url.contains("back_url")) {
                backUrl = extractValue(url, "back_url=")
            }
        } catch (e: Exception) {
            MLog.info(TAG, e.message)
        }
        return backUrl
    }


    /**
     * 从链接中提取参数
     */
    fun getQueryParam(url: String, name: String): String ? {
        var targetParam: String? = null
        try {
            val params = url.substring(url.indexOf("?") + 1)
            val parsedParams: Array<out String?>? = params.split("&".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (parsedParam in parsedParams!!) {
                if (parsedParam!!.substringBefore("=") == name) {
                    targetParam = parsedParam.replace(name +"=", "")
                    break
                }
            }
        } catch (e: Exception) {
            MLog.info(TAG, e.message)
        }
        return targetParam
    }

    /**
     * Counts one event in HiidoSDK under HIIDO_EVENT_ID with code CODE_0002.
     */
    fun reportShow() {
        HiidoSDK.instance().reportTimesEvent(0L, DpConstants.HIIDO_EVENT_ID, DpConstants.CODE_0002)
    }

    fun reportClick() {
        HiidoSDK.instance().reportTimesEvent(0L, DpConstants.HIIDO_EVENT_ID, DpConstants.CODE_0002)
    }

}
