/*
 * Fetches an OVODataModel over HTTP as a Flowable. A subclass supplies the request parameters,
 * isValidRequest screens the URL, and the data getter wraps the callback-based request so that it
 * either emits one model and completes or emits an error. No request goes out until the Flowable
 * is subscribed, and every subscription sends its own request.
 */
package com.yy.mobile.effect.datasource.impl

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.yy.mobile.effect.datasource.framework.core.IVideoEffectRemoteDataSource
import com.yy.mobile.effect.datasource.model.OVODataModel
import com.yy.mobile.effect.datasource.model.OVORequestParam
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.security.InvalidParameterException

/**
 * @FileName: VideoEffectOVODataSource
 *
 */
abstract class VideoEffectOVODataSource<B> : IVideoEffectRemoteDataSource<Flowable<OVODataModel>, B> {

    /**
     * 创建OVO请求URL
     *
     * @return OVORequestParam
     */
    abstract fun createRequestParam(): OVORequestParam

    override val data: Flowable<OVODataModel>
        get() {
            // createRequestParam runs again on every read of data, so each read may target a
            // different URL.
            val requestParam = createRequestParam()
            // 如果请求地址是无效的，返回Flowable.error
            if (!isValidRequest(requestParam)) {
                // A bad URL fails at once, without touching the network.
                return Flowable.error(InvalidParameterException("invalid OVORequestParam"))
            }

            // The BUFFER strategy holds the emitted item until the subscriber requests it; at most
            // one model is ever emitted.
            return Flowable.create<OVODataModel>({ emitter ->
                val baseParams = CommonParamUtil.getRequestParams()
                // 请求OVO返回结果
                RequestManager.getInstance().queryStringCached(requestParam.url, baseParams, ResponseListener<String> { response ->
                    if (response == null || response.isEmpty()) {
                        emitter.onError(Exception("invalid response"))
                        emitter.onComplete()
                    } else {
                        MLog.info(TAG, "response, url:"
                                + requestParam.url + ", json : " + response)
                        // Malformed JSON is logged and turned into null, so it falls into the
                        // invalid-model branch instead of throwing out of the callback.
                        val model = try {
                            Gson().fromJson(response, OVODataModel::class.java)
                        } catch (e: JsonParseException) {
                            MLog.error(TAG, "parse response failed: " + e.message)
                            null
                        }
                        // A nonzero code counts as failure: for example, code 0 emits the model,
                        // while code 1 emits an error.
                        if (model == null || model.code != 0) {
                            emitter.onError(Exception("invalid oVODataModel"))
                            emitter.onComplete()
                        } else {
                            emitter.onNext(model)
                            emitter.onComplete()
                        }
                    }
                }, ResponseErrorListener { error ->
                    emitter.onError(error)
                    emitter.onComplete()
                }, false)
            }, BackpressureStrategy.BUFFER)
        }

    /**
     * 判断是否是有效的URL
     * @return true - 有效； false - 无效
     */
    internal fun isValidRequest(oVORequestParam: OVORequestParam): Boolean {
        val requestUrl = oVORequestParam.url
        if (!TextUtils.isEmpty(requestUrl) && requestUrl.startsWith("http")) {
            return true
        }
        MLog.error(TAG, "requestUrl must be a valid http(s) Url")
        return false
    }
}
