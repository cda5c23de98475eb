/*
 * Queries and edits a user blacklist over HTTP, wrapping each callback-based RequestManager call
 * in an RxJava Single. Add and remove share one operate endpoint and differ only by optType, while
 * the membership check uses a separate query endpoint. Every request carries the common request
 * params plus targetUid and the current web token. A response succeeds only when its JSON code
 * equals CODE_SUCCESS; unparsable JSON, other codes and network errors all reach the subscriber as
 * errors.
 */
package com.yy.mobile.ycloud.unionimpl.blacklist

import com.yy.mobile.factoryapi.IBlackListCore
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.udbauth.AuthSDK
import com.garvato.core.AbstractBaseCore
import com.garvato.core.EnvUriSetting
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject

class UnionBlackListCoreImpl : AbstractBaseCore(), IBlackListCore {

    override fun addToBlackList(uid: Long): Single<Boolean> {
        return operateBlackList(OPT_ADD, uid)
    }

    /**
     * Emits the JSON data boolean on success; a missing or non-boolean data field yields false
     * rather than an error. Params, including the token, are built when this method is called, but
     * the request is sent only on subscription, once per subscriber.
     */
    override fun isBlackListed(uid: Long): Single<Boolean> {
        val params = CommonParamUtil.getRequestParams()
        params.put("targetUid", uid.toString())
        params.put("ticket", AuthSDK.getWebToken())

        return Single.create { emitter ->
            RequestManager.getInstance().queryString(queryUrl,
                    params,
                    ResponseListener { result ->
                        val jsonObject = try {
                            JSONObject(result)
                        } catch (e: JSONException) {
                            emitter.onError(e)
                            return@ResponseListener
                        }
                        // A missing code defaults to -1, which is not CODE_SUCCESS, so such a
                        // response counts as a failure.
                        val code = jsonObject.optInt("code", -1)
                        val msg = jsonObject.optString("message", "")
                        val isBlackListed = jsonObject.optBoolean("data", false)
                        if (code == CODE_SUCCESS) {
                            emitter.onSuccess(isBlackListed)
                        } else {
                            emitter.onError(RuntimeException("query failed: code = $code, message = $msg"))
                        }
                    },
                    ResponseErrorListener { error ->
                        emitter.onError(error)
                    })
        }

    }

    override fun removeFromBlackList(uid: Long): Single<Boolean> {
        return operateBlackList(OPT_REMOVE, uid)
    }

    /**
     * Shared by add and remove; success always emits true, so the value signals only completion.
     * Example: addToBlackList(42) posts targetUid=42 and optType="0" to operateUrl.
     */
    private fun operateBlackList(optType: String, uid: Long): Single<Boolean> {
        val params = CommonParamUtil.getRequestParams()
        params.put("targetUid", uid.toString())
        params.put("ticket", AuthSDK.getWebToken())
        params.put("optType", optType)

        return Single.create { emitter ->
            RequestManager.getInstance().queryString(operateUrl,
                    params,
                    ResponseListener { result ->
                        val jsonObject = try {
                            JSONObject(result)
                        } catch (e: JSONException) {
                            emitter.onError(e)
                            return@ResponseListener
                        }
                        val code = jsonObject.optInt("code", -1)
                        val msg = jsonObject.optString("message", "")

                        if (code == CODE_SUCCESS) {
                            emitter.onSuccess(true)
                            // The confirmation toast follows only a successful add, after the
                            // subscriber has already been notified.
                            if (optType == OPT_ADD) {
                                SingleToastUtil.showToast("已添加到黑名单，可到设置页面管理")
                            }

                        } else {
                            emitter.onError(RuntimeException("blackListOpt $optType failed: code = $code, message = $msg"))
                        }
                    },
                    ResponseErrorListener { error ->
                        emitter.onError(error)
                    })
        }
    }

    companion object {
        const val TAG = "UnionBlackListCoreImpl"
        const val CODE_SUCCESS = 0
        const val OPT_ADD = "0"
        const val OPT_REMOVE = "1"
        /**
         * Both URLs are chosen once, when the companion object is first initialized, so a later
         * environment switch does not change them.
         */
        val operateUrl = if (EnvUriSetting.getUriSetting().isTestEnv) {
            "https://user-transmit-test.host.example/blackUser/operate"
        } else {
            "https://user-transmit.host.example/blackUser/operate"
        }

        val queryUrl = if (EnvUriSetting.getUriSetting().isTestEnv) {
            "https://user-transmit-test.host.example/blackUser/queryIsInBlackList"
        } else {
            "https://user-transmit.host.example/blackUser/queryIsInBlackList"
        }
    }
}
