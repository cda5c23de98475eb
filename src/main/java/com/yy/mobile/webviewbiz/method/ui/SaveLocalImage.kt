/*
 * Saves an image from a URL to local storage for a web page through "saveLocalImage".
 * saveLocalImage reads "url" from the JSON argument. saveImage then resolves the activity and asks
 * for storage permission. downloadImageAndSave names the file by timestamp and URL type, queues a
 * SavePhotoWithUrlRequest on FileRequestManager, and on response registers the file with
 * MediaStoreUtils. Results go to the callback as single-quoted JSON: reportSaveFailed sets code -1
 * with a message, and reportSaveSuccess sends an untouched ResultData.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.file.data.BaseFileRequest
import com.yy.mobile.file.FileRequestException
import com.yy.mobile.file.FileRequestManager
import com.yy.mobile.file.FileResponseErrorListener
import com.yy.mobile.file.FileResponseListener
import com.yy.mobile.file.data.DefaultFileDataParam
import com.yy.mobile.file.data.FilePutResult
import com.yy.mobile.file.data.SavePhotoWithUrlRequest
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.policy.dialog.requestStoragePermission
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.media.MediaStoreUtils
import org.json.JSONObject
import java.io.File

/**
 * @description 保存图片到本地
 */
class SaveLocalImage {

    /**
     * saveDirectory is a plain val rather than const because it is built with File.separator,
     * giving garvato/saved on Android.
     */
    companion object {
        //文件存放的相对路径，相对于根路径
        val saveDirectory = "garvato" + File.separator + "saved"

        const val description = "保存图片到本地"
        const val logTag = "SaveLocalImage"
    }

    @JsMethod(
        description = description,
        methodName = "saveLocalImage",
        module = "ui"
    )
    fun saveLocalImage(
        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context,
        @Param(type = ParamType.JSON_PARAM) params: String,
        @Param(type = ParamType.JS_PARAM) jsParam: UiJsParam,
        @Param(type = ParamType.JS_CALLBACK) callback: IJSCallback?
    ) {
        try {
            val json = JSONObject(params)
            // getString throws JSONException when "url" is absent, unlike optString, so a missing
            // url reaches the catch and is reported as code -1.
            saveImage(jsParam, json.getString("url"), callback)
        } catch (e: Exception) {
            MLog.error(logTag, "saveLocalImage error=$e")
            reportSaveFailed(callback, e.message)
        }
    }

    /**
     * msg may be null, for example an exception without a message, and is serialized as given.
     */
    private fun reportSaveFailed(callback: IJSCallback?, msg: String?) {
        MLog.info(logTag, "saveFailed message:$msg")
        val result = ResultData()
        result.code = -1
        result.msg = msg
        callback?.invokeCallback("'" + JsonParser.toJson(result) + "'")
    }

    private fun reportSaveSuccess(callback: IJSCallback?) {
        MLog.info(logTag, "saveSuccess")
        // The ResultData is sent with its default code and msg, which distinguishes it from the -1
        // failure code.
        val result = ResultData()
        callback?.invokeCallback("'" + JsonParser.toJson(result) + "'")
    }

    private fun saveImage(
        param: UiJsParam,
        imageUrl: String?,
        callback: IJSCallback?
    ) {
        var activity: Activity? =
            JsMethodUtil.getActivity(param)
        MLog.info(logTag, "saveImage act:$activity imageUrl:$imageUrl")
        // An empty URL also takes the else branch, so it is reported with the message "activity ==
        // null".
        if (activity != null && !TextUtils.isEmpty(imageUrl)) {
            // The download starts only when requestStoragePermission runs this Runnable.
            requestStoragePermission(activity, Runnable {
                if (imageUrl == null) {
                    throw NullPointerException()
                } else {
                    downloadImageAndSave(activity, imageUrl, callback)
                }
            })
        } else {
            MLog.error(logTag, "saveImage act == null")
            reportSaveFailed(callback, "activity == null")
        }
    }

    private fun downloadImageAndSave(
        context: Context,
        url: String,
        callback: IJSCallback?
    ) {
        // Checks run in order, so a URL matching both the animated and jpg tests gets ".gif";
        // anything unrecognized is saved as ".png".
        val suffix: String = when {
            ImageLoader.isAnimatedUrl(url) -> {
                ".gif"
            }
            ImageLoader.isJpgUrl(url) -> {
                ".jpg"
            }
            else -> {
                ".png"
            }
        }
        // The name is the current milliseconds plus the suffix; for example, 1000 ms with ".jpg"
        // gives "1000.jpg". Two saves in the same millisecond with the same suffix get the same
        // name.
        var name = System.currentTimeMillis().toString() + suffix
        val params =
            DefaultFileDataParam(
                saveDirectory,
                name
            )
        try {
            val request: BaseFileRequest<FilePutResult> = SavePhotoWithUrlRequest(context, params, url)
            request.setResponseListener(object : FileResponseListener<FilePutResult> {
                override fun onResponse(response: FilePutResult) {
                    // 通知相册更新
                    MediaStoreUtils.insertImage(context, response.file.absolutePath, name, null)
                    val destFile = response.file
                    MLog.info(
                            logTag,
                            "downloadImageAndSave destFile=" + destFile.absolutePath
                    )
                    // Success is reported only after the MediaStore insert and the log line
                    // finish.
                    reportSaveSuccess(callback)
                }
            })
            request.setErrorListener(object : FileResponseErrorListener {
                // Download or write failures are reported here through the error listener as code
                // -1.
                override fun onError(e: FileRequestException) {
                    MLog.error(logTag, "downloadImageAndSave error:" + e.message)
                    reportSaveFailed(
                        callback,
                        e.message
                    )
                }
            })
            // Both listeners are attached before the request is queued, so a response arriving
            // right away still finds them.
            FileRequestManager.getInstance().addRequest(request)

        } catch (e: FileRequestException) {
            // A FileRequestException thrown while building or queuing the request is reported the
            // same way as a failure from the error listener.
            MLog.errorWithThrowableTag(logTag, "downloadImageAndSave error.", e)
            reportSaveFailed(
                callback,
                e.message
            )
        }

    }
}
