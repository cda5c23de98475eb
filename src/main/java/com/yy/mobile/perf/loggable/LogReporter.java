/*
 * Uploads log records to a remote HTTP endpoint. reportLogData and reportCommonLogData wrap a
 * LogData or CommonLogData in a RequestEntity and serialize it with a Gson that carries the
 * matching info adapter. Each then hands the upload to PerfTaskExecutor as a Runnable with no
 * delay. The Runnable calls postLog, which gzips the JSON, POSTs it, reads the reply and reports
 * the outcome to an optional Callback and to Log. Each report builds its own Gson and connection,
 * so calls share no state.
 */
package com.yy.mobile.perf.loggable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.perf.executor.PerfTaskExecutor;
import com.yy.mobile.perf.log.Log;
import com.yy.mobile.perf.loggable.model.CommonLogData;
import com.yy.mobile.perf.loggable.model.InfoItem;
import com.yy.mobile.perf.loggable.model.LogData;
import com.yy.mobile.perf.loggable.model.RequestEntity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class LogReporter {

    public static final String TAG = "LogReporter";
    public static final String LOG_POST_URL = "https://cloud-log.vendor.example/api/log/zipPut";
    /**
     * Category and log type written into every request; reportLogData sends ERR_LOG_TYPE and
     * reportCommonLogData sends NORMAL_LOG_TYPE.
     */
    public static final String CLIENT_LOGS_TYPE = "client-logs";
    public static final String ERR_LOG_TYPE = "errlog";
    public static final String NORMAL_LOG_TYPE = "normal_log";


    /**
     * Invoked only from postLog: onSuccess when the reply body has code 1000, onError with the
     * HTTP status, the raw body or the caught exception otherwise.
     */
    public interface Callback {
        void onSuccess();
        void onError(Exception e);
    }

    /**
     * Only the upload runs inside the Runnable; building the request waits until PerfTaskExecutor
     * runs it.
     */
    public void reportLogData(final LogData logData) {
        PerfTaskExecutor.getInstance().postDelayed2(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestEntity e = new RequestEntity();
                    e.category = CLIENT_LOGS_TYPE;
                    e.logType = ERR_LOG_TYPE;
                    e.region = "cn-shenzhen";
                    e.setData(logData);

                    // The adapter is registered for the exact type InfoList<InfoItem>, so only the
                    // info field is written as a JSON string holding the serialized list rather
                    // than as a nested array.
                    Gson gSon = new GsonBuilder().registerTypeAdapter(new TypeToken<LogData.InfoList<InfoItem>>() {
                    }.getType(),new LogData.InfoListTypeAdapter()).create();

                    String postText = gSon.toJson(e);
                    // No callback is passed, so the outcome of this report is seen only through
                    // the log lines.
                    String result = postLog(LOG_POST_URL, postText, null);
                    Log.info(TAG, "Log post result:%s", result);
                } catch (IOException io) {
                    Log.errorWithThrowable(TAG, io, "Log post error:%s", io.getMessage());
                }
            }
        }, 0L);
    }

    public void reportCommonLogData(final CommonLogData logData, final Callback callback) {
        PerfTaskExecutor.getInstance().postDelayed2(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestEntity e = new RequestEntity();
                    e.category = CLIENT_LOGS_TYPE;
                    e.logType = NORMAL_LOG_TYPE;
                    e.region = "cn-shenzhen";
                    e.setData(logData);

                    // Registered for InfoMap<String, String> only, so the info map is flattened
                    // into a single "key:value;..." string while other fields serialize normally.
                    Gson gSon = new GsonBuilder().registerTypeAdapter(new TypeToken<CommonLogData.InfoMap<String, String>>() {
                    }.getType(), new CommonLogData.InfoMapTypeAdapter()).create();

                    String postText = gSon.toJson(e);
                    String result = postLog(LOG_POST_URL, postText, callback);
                    Log.info(TAG, "CommonLog post result:%s", result);
                } catch (Exception io) {
                    Log.errorWithThrowable(TAG, io, "CommonLog post error:%s", io.getMessage());
                }
            }
        }, 0L);
    }

    /**
     * Returns the HTTP response message when the status is not 200, the decoded body after a full
     * read, or null if the failure came before any response was read.
     */
    public static String postLog(String url,String param,Callback callback) throws IOException {
        HttpURLConnection urlConnection = null;
        GZIPOutputStream dos = null;
        InputStream urlResponseInput = null;
        URL postUrl = null;
        String result = null;

        try {
            postUrl = new URL(url);
            // An https URL yields an HttpsURLConnection, so the cast matches the scheme checked
            // here.
            if (url.startsWith("https")) {
                urlConnection = (HttpsURLConnection) postUrl.openConnection();
            } else {
                urlConnection = (HttpURLConnection) postUrl.openConnection();
            }
            // Connecting may take up to 30 seconds and each read up to 60 seconds before a timeout
            // exception reaches the catch below.
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(60 * 1000);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("Accept-Charset", "text/html;charset=UTF-8");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // The header announces the gzip compression applied to the body below, so the server
            // must inflate it before parsing the JSON.
            urlConnection.setRequestProperty("Content-Encoding", "gzip");
            urlConnection.setRequestProperty("referer", ".vendor.example");
            urlConnection.connect();
            dos = new GZIPOutputStream(new DataOutputStream(urlConnection.getOutputStream()));
            dos.write(param.getBytes("UTF-8"));
            dos.flush();
            // Closing the GZIP stream writes its trailer; the body is complete only after this,
            // and it must happen before the response is read.
            dos.close();

            result = urlConnection.getResponseMessage();

            int status = urlConnection.getResponseCode();

            Log.debug(TAG, "getResponseMessage is %s", result);

            // Any status other than 200, including other 2xx codes, counts as failure: onError
            // receives the numeric status as its message.
            if (status != 200) {
                if (callback != null) {
                    callback.onError(new Exception(String.valueOf(status)));
                }
                Log.warn(TAG, "http post [%s] error! status:%d", postUrl, status);
                return result;
            }

            Log.debug(TAG, "post url=[%s] is ok", postUrl);
            urlResponseInput = urlConnection.getInputStream();

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int read = 0;
            
            // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
            while ((read = urlResponseInput.read(buf)) != -1) {
                bout.write(buf, 0, read);
            }
            bout.close();
            result = new String(bout.toByteArray(), "UTF-8");
            Log.debug(TAG, "the result is %s", result);

            JSONObject jsonObject = new JSONObject(result);
            // A body without a numeric "code" gives -1 and goes to onError, and a body that is not
            // a JSON object throws, which also reaches onError through the catch.
            int code = jsonObject.optInt("code", -1);
            jsonObject.optString("msg", "N/A");

            if (code == 1000) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onError(new Exception(result));
                }
            }

        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            // Exceptions are logged and passed to the callback, not rethrown, so callers see
            // failures only through the callback, the log and the returned value.
            Log.error(TAG, "http post [%s] error: %s", postUrl, ex.getMessage());
        } finally {
            // Runs on every path, including the early return for a non-200 status, so the
            // connection is released each time.
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (dos != null) {
                    dos.close();
                }
                if (urlResponseInput != null) {
                    urlResponseInput.close();
                }
            } catch (Exception ex) {
                Log.error(TAG, "http post [%s] close exception: %s", postUrl, ex.getMessage());
            }
        }
        return result;
    }
}
