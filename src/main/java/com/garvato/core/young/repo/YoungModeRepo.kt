/*
 * Builds the teen-mode HTTP requests. Each public method starts from the common parameters given
 * by CommonParamUtil, adds productId and its own fields, and returns the Single from
 * RequestManager. The object keeps no state besides its constants and the endpoint URLs.
 */
package com.garvato.core.young.repo

import android.text.TextUtils

import com.yy.mobile.http.BaseNetData
import com.yy.mobile.http.RequestManager
import com.yy.mobile.ui.notify.PushTokenUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.UrlSettings
import com.garvato.core.utils.CommonParamUtil
import com.garvato.core.young.entry.TeenModeEntry

import io.reactivex.Single

/**
 *
 * @ClassName:      YoungModeRepo
 * @PackageName:    com.garvato.core.young.repo
 * @Description:    青少年模式请求
 */
object YoungModeRepo {
    const val PRODUCT_ID = "171"
    const val logTag = "YoungModeRepo"
    /**
     * These URLs are joined onto UrlSettings.adolescentHostUrl once, when the object is
     * initialized, so a host changed after first access is not picked up.
     */
    @JvmField
    val openUrl = UrlSettings.adolescentHostUrl + "/mobyy/adolescent/open"
    @JvmField
    val quitUrl = UrlSettings.adolescentHostUrl + "/mobyy/adolescent/quit"
    @JvmField
    val getUrl = UrlSettings.adolescentHostUrl + "/mobyy/adolescent/get"
    @JvmField
    val checkUrl = UrlSettings.adolescentHostUrl + "/mobyy/adolescent/check"
    @JvmField
    val changePwdUrl = UrlSettings.adolescentHostUrl + "/mobyy/adolescent/changePwd"

    /**
     * 查询青少年模式
     */
    fun getYoungMode(): Single<BaseNetData<TeenModeEntry>> {
        // Only the query sends no password, and its response body is parsed into TeenModeEntry.
        MLog.info(logTag, "getYoungMode")
        val requestParams = CommonParamUtil.getRequestParams()
        requestParams.put("productId", PRODUCT_ID)
        return RequestManager.getInstance().getNetData(getUrl, requestParams, TeenModeEntry::class.java)
    }

    /*
    * 打开青少年模式
    */
    fun openYoungMode(password: String?): Single<BaseNetData<Any?>> {
        MLog.info(logTag, "openYoungMode")
        val requestParams = CommonParamUtil.getRequestParams()
        requestParams.put("productId", PRODUCT_ID)
        requestParams.put("password", password)
        // Only this request attaches the push token, and only when at least one token exists. It
        // also goes through getNetData2 rather than getNetData.
        val token: String = getToken()
        if (!TextUtils.isEmpty(token)) {
            requestParams.put("token", token)
        }
        return RequestManager.getInstance().getNetData2(openUrl, requestParams, Any::class.java)
    }

    /**
     * 关闭青少年模式
     */
    fun quitYoungMode(password: String?): Single<BaseNetData<Any?>> {
        MLog.info(logTag, "quitYoungMode")
        val requestParams = CommonParamUtil.getRequestParams()
        requestParams.put("productId", PRODUCT_ID)
        requestParams.put("password", password)
        return RequestManager.getInstance().getNetData(quitUrl, requestParams, Any::class.java)
    }

    /**
     * 校验密码
     */
    fun checkYoungModePwd(password: String?): Single<BaseNetData<Any?>> {
        // Sends the same fields as quitYoungMode, only to checkUrl.
        MLog.info(logTag, "checkYoungModePwd")
        val requestParams = CommonParamUtil.getRequestParams()
        requestParams.put("productId", PRODUCT_ID)
        requestParams.put("password", password)
        return RequestManager.getInstance().getNetData(checkUrl, requestParams, Any::class.java)
    }


    /**
     * 获取 TOKEN
     */
    private fun getToken(): String {
        // Joins all push tokens with commas and no trailing separator. For example, tokens [a, b,
        // c] give a,b,c, a single token gives just itself, and an empty list gives an empty
        // string, which openYoungMode then leaves out.
        val tokens = PushTokenUtils.getTokens()
        val token = StringBuilder()
        for ((i, s) in tokens.withIndex()) {
            if (i == (tokens.size) - 1) {
                token.append(s)
            } else {
                token.append(s).append(",")
            }
        }
        MLog.info(logTag, "getToken:$token")
        return token.toString()
    }


    /**
     * 修改青少年模式密码
     */
    fun changeYoungModePwd(op: String?, password: String?): Single<BaseNetData<Any?>> {
        MLog.info(logTag, "changeYoungModePwd")
        val requestParams = CommonParamUtil.getRequestParams()
        requestParams.put("productId", PRODUCT_ID)
        requestParams.put("password", password)
        // op is forwarded as is, and this method neither checks nor interprets it.
        requestParams.put("op", op)
        return RequestManager.getInstance().getNetData(changePwdUrl, requestParams, Any::class.java)
    }


}
