/*
 * Implements IHttpConfig over a shared OkHttpClient. post gzips the request text, AES-encrypts it
 * with a fresh random 16-byte key, and sends it synchronously with a JSON content type. A 200
 * response is inflated according to its content-encoding, decoded as UTF-8 and parsed into a
 * ResponseMsg. The message's code is then mapped to a small integer type and returned with either
 * the data or the message text. initConfig must run before post, and failures in compression,
 * transport and parsing return null rather than throwing.
 */
package com.baidu.xirang.framework.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 实现基本的网络请求，封装返回发送类型
 *
 */

public class HttpConfig implements IHttpConfig {

    /**
     * Length of the random AES key generated for each post; 16 bytes gives a 128-bit key.
     */
    private static final int AES_KEY_LEN = 16;
    /**
     * Only HTTP 200 counts as readable; any other status, including other 2xx codes, yields null.
     */
    private static final int SUCCESS_CODE = 200;

    private static final String ACCEPT = "accept";
    private static final String PRAGMA = "Pragma";
    private static final String CONNECTION = "Connection";
    private static final String CHARSET = "Charset";
    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    private static final String CONTENT_ENCODING = "content-encoding";
    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String X_DEVICE_ID = "x-device-id";
    private static final String MODEL = "model";
    private static final String MANUFACTURER = "manufacturer";

    private static final String HTTP_SHARE_FILE = "http_share";
    private static final String KEY_HTTP_NET_LOCAL_DELTA = "http_net_loc_d";
    private static final String KEY_HTTP_SYSTEM_CLOCK_CURRENT_DELTA = "http_s_cl_s_cur_d";

    /**
     * Both are created in initConfig and are null until then, so initConfig must run before post.
     */
    private OkHttpClient mClient;
    private SecureRandom mRandom;

    private static final boolean ENABLE_LOG = false;


    /**
     * The context is ignored; no setup happens until initConfig is called.
     */
    public HttpConfig(Context context) {

    }


    @Override
    public void initConfig() {
        mClient = new OkHttpClient();
        mRandom = new SecureRandom();
    }

    /**
     * 发送post请求
     *
     * @param urlString 请求的url
     * @param deviceId  uuid
     * @param body      请求的内容
     * @throws IOException
     */
    private String postRequest(String urlString, String deviceId, byte[] body) throws IOException {
        // Adds the device model and manufacturer headers on top of the common ones.
        Request.Builder builder = getRequestBuilder(urlString, deviceId);
        builder.addHeader(MODEL, Build.MODEL);
        builder.addHeader(MANUFACTURER, Build.MANUFACTURER);
        builder.post(RequestBody.create(MediaType.parse(CONTENT_TYPE_JSON), body));

        Call call = mClient.newCall(builder.build());
        // execute blocks the calling thread until the response arrives, so callers must stay off
        // the main thread.
        Response response = call.execute();
        // The body is closed in finally whether reading succeeds or throws, which releases the
        // connection.
        try {
            return getResponse(response);
        } finally {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                responseBody.close();
            }
        }
    }

    /**
     * 获得初始化后的reuqest.builder.该方法后当以new开始
     *
     * @param urlString 请求的url
     * @param deviceId  uuid
     */
    private Request.Builder getRequestBuilder(String urlString, String deviceId) {
        Request.Builder builder = new Request.Builder();
        builder.url(urlString);
        // 设置header的常用参数
        builder.addHeader(ACCEPT, "*/*");
        builder.addHeader(PRAGMA, "no-cache");
        builder.addHeader(CONNECTION, "Keep-Alive");
        builder.addHeader(CHARSET, "utf-8");
        // Setting Accept-Encoding by hand turns off OkHttp's transparent gzip handling, so
        // getResponse must inflate the body itself.
        builder.addHeader(ACCEPT_ENCODING, "gzip,deflate");

        builder.addHeader(X_DEVICE_ID, deviceId);

        return builder;
    }

    /**
     * 获得返回内容
     *
     * @param response 服务器返回的response
     * @throws IOException
     */
    private String getResponse(Response response) throws IOException {
        if (response.code() != SUCCESS_CODE) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        // OkHttp looks up header names case-insensitively, so this lowercase name matches
        // Content-Encoding.
        String encoding = response.header(CONTENT_ENCODING);

        InputStream is = body.byteStream();
        // gzip is checked first, so a value naming both uses the gzip stream. Any other encoding,
        // or none, is read as raw bytes.
        if (encoding != null && encoding.contains("gzip")) {
            is = new GZIPInputStream(is);
        } else if (encoding != null && encoding.contains("deflate")) {
            is = new InflaterInputStream(is);
        }

        byte[] content = StreamUtils.readAllBytes(is);

        if (content == null) {
            return null;
        }
        // 从返回中解析
        return new String(content, StandardCharsets.UTF_8);
    }


    @Override
    public Pair<Integer, String> post(String url, String req) {
        byte[] encryptedContent;
        // A null or empty request sends an empty body, with no compression or encryption.
        if (!TextUtils.isEmpty(req)) {
            byte[] keyBytes = new byte[AES_KEY_LEN];
            mRandom.nextBytes(keyBytes);
            byte[] gZippedContent = GZIPUtil.zipContent(req.getBytes());
            if (gZippedContent == null) {
                return null;
            }
            encryptedContent = EncryptUtil.aesEncrypt(gZippedContent, keyBytes);
        } else {
            encryptedContent = new byte[0];
        }

        String resultStr;
        try {
            resultStr = postRequest(url, "", encryptedContent);
        } catch (Throwable t) {
            return null;
        }
        if (TextUtils.isEmpty(resultStr)) {
            return null;
        }
        ResponseMsg msg = new ResponseMsg();
        // Any nonzero return from decodeFromJsonString is treated as a parse failure.
        if (msg.decodeFromJsonString(resultStr) != 0) {
            return null;
        }
        int rspCode = msg.getCode();
        String param;
        // On success the second value is the data field; on any other code it is the message
        // field. Callers must read the second value according to the first.
        if (rspCode == RSP_CODE_SUCCESS) {
            param = msg.getData();
        } else {
            param = msg.getMsg();
        }
        // Example: server code 3002 becomes (-8, msg), and code 0 becomes (0, data).
        return new Pair<Integer, String>(getRspType(rspCode), param);
    }


    private static final int RSP_CODE_TOKEN_INVALID = 3001;
    private static final int RSP_CODE_ACCOUNT_INVALID = 3002;
    private static final int RSP_CODE_LOGIN_REMOTE = 3003;
    private static final int RSP_CODE_PUSH_ID_INVALID = 3004;
    private static final int RSP_CODE_CUID_INVALID = 3005;
    private static final int RSP_CODE_PARAM_INVALID = 2001;
    private static final int RSP_CODE_PARAM_REQUIRED = 2002;
    private static final int RSP_CODE_NO_BIND = 3006;
    private static final int RSP_CODE_BIND_INVALID_PARENT = 3008;
    private static final int RSP_CODE_DEVICE_OFFLINE = 3009;
    private static final int RSP_CODE_INTERNAL_ERROR = 4001;
    private static final int RSP_CODE_SCREEN_OFF = 3010;
    private static final int RSP_CODE_SCREEN_LOCK = 3011;
    private static final int RSP_CODE_SUCCESS = 0;
    private static final int RSP_CODE_UNKNOWN = -1;

    private static final int RAP_CODE_LOGIN_INVALID_CHILDREN = 3007;

    /**
     * 根据响应码得到rsp_type
     *
     */
    private int getRspType(@RspCode int rspCode) {
        // Collapses server codes into client types. Codes 3001, 3005, 2001 and 2002 all become -2.
        // Screen off and screen lock map to the positive values 3 and 4. Codes 3004 and 4001, and
        // any code not listed, fall to -1.
        int rspType;
        switch (rspCode) {
            case RSP_CODE_UNKNOWN:
                rspType = -10001;
                break;
            case RSP_CODE_SUCCESS:
                rspType = 0;
                break;
            case RSP_CODE_ACCOUNT_INVALID:
                rspType = -8;
                break;
            case RSP_CODE_TOKEN_INVALID:
            case RSP_CODE_CUID_INVALID:
            case RSP_CODE_PARAM_INVALID:
            case RSP_CODE_PARAM_REQUIRED:
                rspType = -2;
                break;
            case RAP_CODE_LOGIN_INVALID_CHILDREN:
                rspType = -6;
                break;
            case RSP_CODE_LOGIN_REMOTE:
                rspType = -4;
                break;
            case RSP_CODE_NO_BIND:
                rspType = -3;
                break;
            case RSP_CODE_BIND_INVALID_PARENT:
                rspType = -7;
                break;
            case RSP_CODE_DEVICE_OFFLINE:
                rspType = -5;
                break;
            case RSP_CODE_SCREEN_OFF:
                rspType = 3;
                break;
            case RSP_CODE_SCREEN_LOCK:
                rspType = 4;
                break;
            case RSP_CODE_PUSH_ID_INVALID:
            case RSP_CODE_INTERNAL_ERROR:
            default:
                rspType = -1;
                break;
        }
        return rspType;
    }

    /**
     * Source-only marker with no members; it documents rspCode's meaning but performs no check at
     * compile time or run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RspCode {

    }

}
