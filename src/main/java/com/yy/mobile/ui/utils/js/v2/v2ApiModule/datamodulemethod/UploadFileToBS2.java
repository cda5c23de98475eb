/*
 * Validates a JS upload request and hands the file parameters, together with the JS callback, to
 * ITiebaCore.uploadFileToBS2, so the core reports the upload outcome. The method itself reports
 * only an empty request, missing fields or an exception: each gives code -1, both to the callback
 * and as the return value. After a successful handoff it returns a default ResultData without
 * invoking the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.tieba.ITiebaCore;

import org.json.JSONObject;

public class UploadFileToBS2 {
    public static final String LOG_TAG = "UploadFileToBS2";
    public static final String DESCRIPTION = "上传单个文件到BS2云存储服务";

    @JsMethod(
            methodName = "uploadFileToBS2",
            description = "上传单个文件到BS2云存储服务",
            module = "data"
    )
    public String uploadFileToBS2(@Param(type = ParamType.JSON_PARAM) String params, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        ResultData result = new ResultData();

        try {
            JSONObject tag = new JSONObject(params);
            // An empty object such as {} is rejected before any field is read.
            if (tag.length() <= 0) {
                MLog.warn("UploadFileToBS2", "[uploadToBS2SingleFile] param is null");
                result.code = -1;
                result.msg = "param is null";
                if (callback != null) {
                    callback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
                }

                return JsonParser.toJson(result);
            }

            // optString returns "" for missing keys. fileId, putToken and getToken are optional
            // and may reach the core as "".
            String fileId = tag.optString("fileId");
            String postToken = tag.optString("postToken");
            String putToken = tag.optString("putToken");
            String getToken = tag.optString("getToken");
            String localFileName = tag.optString("localFileName");
            String bucketName = tag.optString("bucketName");
            String fileType = tag.optString("fileType");
            String remoteFileName = tag.optString("remoteFileName");
            // Required fields are postToken, localFileName, bucketName, fileType and
            // remoteFileName. For example, {"postToken":"t","localFileName":"a.jpg"} lacks
            // bucketName and is rejected.
            if (FP.isNullOrEmpty(postToken) || FP.isNullOrEmpty(localFileName) || FP.isNullOrEmpty(bucketName) || FP.isNullOrEmpty(fileType) || FP.isNullOrEmpty(remoteFileName)) {
                // only the key names are logged, the tokens stay out of the log
                MLog.warn("UploadFileToBS2", "[uploadToBS2SingleFile] Missing Parameters,keys=" + tag.names());
                result.code = -1;
                result.msg = "Missing Parameters";
                if (callback != null) {
                    callback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
                }

                return JsonParser.toJson(result);
            }

            // The argument order differs from the order the fields are read (bucket, local name,
            // remote name, post, get and put tokens, file type, file id); keep it in step with the
            // core's signature.
            CoreFactory.getCore(ITiebaCore.class).uploadFileToBS2(bucketName, localFileName, remoteFileName, postToken, getToken, putToken, fileType, fileId, callback);
        } catch (Throwable e) {
            // The exception text is only logged; JS receives the generic message "upload failed".
            MLog.error("UploadFileToBS2", "[WebInterface].[DataModule].[uploadFileToBS2] error=" + (e == null ? "null" : e.getMessage()));
            result.code = -1;
            result.msg = "upload failed";
            if (callback != null) {
                callback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
            }
        }

        return JsonParser.toJson(result);
    }
}
