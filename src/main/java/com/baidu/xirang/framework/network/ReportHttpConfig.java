/*
 * Builds and sends JSON report posts over OkHttp and turns the server reply into a result pair.
 * post wraps the caller's JSON with fixed app keys and a nested "header" object via addCommonKey,
 * sends it through postRequest, decodes the body in getResponse, parses it into a ResponseMsg and
 * maps its code with getRspType. Identity and device values live in static fields, so all
 * instances share them: a new instance and the static setters overwrite them for everyone, and
 * addCommonKey refreshes some on each call. initConfig must run before post, since it creates the
 * client that postRequest uses.
 */
package com.baidu.xirang.framework.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.sofire.ac.FH;
import com.baidu.xirang.framework.util.FileHelper;
import com.baidu.xirang.framework.util.PackageUtils;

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

import org.json.JSONObject;

public class ReportHttpConfig implements IHttpConfig {

  private static final String CONTENT_TYPE_JSON = "application/json";
  private static final String MANUFACTURER = "manufacturer";
  private static final String MODEL = "model";
  private static final String ACCEPT = "accept";
  private static final String PRAGMA = "Pragma";
  private static final String CONNECTION = "Connection";
  private static final String CHARSET = "Charset";
  private static final String ACCEPT_ENCODING = "Accept-Encoding";
  private static final String CONTENT_ENCODING = "content-encoding";
  private static final String X_DEVICE_ID = "x-device-id";
  /**
   * Only HTTP 200 counts as a reply; any other status makes getResponse return null.
   */
  private static final int SUCCESS_CODE = 200;

  private static final String PKG_VALUE = "com.baidu.xirang";
  private static final String PKG_VERSION_CMD = "pkg_version";
  private static final String HOST_IS_LEGAL_CMD = "host_is_legal";
  private static final String IS_WIFI_CMD = "is_wifi";

  private static final String HOST_IS_LEGAL_VALUE = "1";
  private static final String ZID_CMD = "zid";
  private static final String APP_NAME_CMD = "app_name";
  private static final String APP_NAME_VALUE = "希壤";
  private static final String APP_KEY_CMD = "app_key";
  private static final String APP_KEY_VALUE = "741210";
  private static final String LOG_ID_CMD = "log_id";
  private static final String C_FROM_CMD = "c_from";
  private static final String C_FROM_VALUE = "1";
  private static final String PKG_CMD = "pkg";

  static final private boolean ENABLE_LOG = false;
  static private final int AES_KEY_LEN = 16;

  private SecureRandom mRandom;
  /**
   * Both this and mRandom are created in initConfig, not the constructor; until then postRequest
   * fails with a NullPointerException, which post catches and turns into a null result.
   */
  private OkHttpClient mClient;

  /**
   * 返回值定义
   */
  static private final int RSP_CODE_SUCCESS = 0;
  /**
   * Server codes; getRspType maps each to a client result, for example 3001 to -2 and 3010 to 3.
   */
  static private final int RSP_CODE_UNKNOWN = -1;
  static private final int RSP_CODE_TOKEN_INVALID = 3001;
  static private final int RSP_CODE_ACCOUNT_INVALID = 3002;
  static private final int RSP_CODE_LOGIN_REMOTE = 3003;
  static private final int RSP_CODE_PUSH_ID_INVALID = 3004;
  static private final int RSP_CODE_CUID_INVALID = 3005;
  static private final int RSP_CODE_NO_BIND = 3006;
  static private final int RAP_CODE_LOGIN_INVALID_CHILDREN = 3007;
  static private final int RSP_CODE_BIND_INVALID_PARENT = 3008;
  static private final int RSP_CODE_DEVICE_OFFLINE = 3009;
  static private final int RSP_CODE_SCREEN_OFF = 3010;
  static private final int RSP_CODE_SCREEN_LOCK = 3011;

  static private final int RSP_CODE_PARAM_INVALID = 2001;
  static private final int RSP_CODE_PARAM_REQUIRED = 2002;
  static private final int RSP_CODE_INTERNAL_ERROR = 4001;


  /**
   * Static, so shared by every instance; constructing any new instance, setLogIdValue, setGuid and
   * addCommonKey all overwrite these.
   */
  static private String mPkgVersionValue = "";
  static private String mLogIdValue = "";
  static private String mZidValue = "";
  static private String mHeaderZidValue = "";
  /**
   * Nothing in this class changes the OS header, so it is always sent as "1".
   */
  static private String mHeaderOSValue = "1";
  static private String mHeaderPassIDValue = "";
  static private String mHeaderUserIDValue = "";

  /**
   * Starts empty and is filled by the first addCommonKey call, then reused by later calls while it
   * is non-empty.
   */
  static private String mHeaderClientIPValue = "";
  static private String mHeaderNetworkTypeValue = "";
  static private String mIsWifiValue = "";
  /**
   * Nothing in this class assigns the Wi-Fi MAC or name, so the header carries empty strings for
   * them.
   */
  static private String mHeaderWifiMacValue = "";
  static private String mHeaderWifiNameValue = "";
  static private String mHeaderDataIDValue = "";
  static private String mHeaderMobileTypeValue = "";
  static private String mHeaderMobileVersionValue = "";
  static private String mHeaderMemoryTypeValue = "";


  /**
   * Numeric keys of the nested "header" object built in addCommonKey; the header value fields
   * above are written under these keys.
   */
  private static final String HEADER_ZID_CMD = "01008";
  private static final String HEADER_IMEI_CMD = "01001";
  private static final String HEADER_OAID_CMD = "01002";
  private static final String HEADER_CUID_CMD = "01003";
  private static final String HEADER_IDFA_CMD = "01004";
  private static final String HEADER_IDFV_CMD = "01005";
  private static final String HEADER_APP_UUID_CMD = "01006";

  private static final String HEADER_OS_CMD = "01007";
  private static final String HEADER_PASS_ID_CMD = "04001";
  private static final String HEADER_USER_ID_CMD = "04002";

  private static final String HEADER_CLIENT_IP_CMD = "05001";
  private static final String HEADER_WIFI_MAC_CMD = "05002";
  private static final String HEADER_WIFI_NAME_CMD = "05003";
  private static final String HEADER_NETWORK_TYPE_CMD = "05004";

  private static final String HEADER_DATA_ID_CMD = "99998";

  private static final String HEADER_MOBILE_TYPE_ID_CMD = "02002";
  private static final String HEADER_MOBILE_VERSION_ID_CMD = "02003";
  private static final String HEADER_MEMORY_TYPE_ID_CMD = "02010";

  private Context mContext = null;

  @Retention(RetentionPolicy.SOURCE)
  public @interface RspCode {
  }

  /**
   * Fills the shared static fields from the device, package info and the given account IDs. The
   * ZID comes from FH.gzfi and is copied to the header ZID too; log_id starts as the literal
   * "log_id" until setLogIdValue or a Common_section replaces it. The HTTP client is not created
   * here, so call initConfig next.
   */
  public ReportHttpConfig(Context context, String passID, String userID) {
    mContext = context;
    mZidValue = FH.gzfi(context, "", 2030, "");
    mLogIdValue = "log_id";
    mPkgVersionValue = PackageUtils.getSelfVn(mContext);
    mHeaderZidValue = mZidValue;
    mHeaderPassIDValue = passID;
    mHeaderUserIDValue = userID;
    mHeaderClientIPValue = "";
    // Captured here, but addCommonKey reads the network type again on every call.
    mHeaderNetworkTypeValue = Integer.toString(NetworkUtils.getNetworkType(mContext));
    mHeaderDataIDValue = "0";
    mHeaderMobileTypeValue = Build.BRAND;
    mHeaderMobileVersionValue = Build.MODEL;
    mHeaderMemoryTypeValue = FileHelper.getTotalMemSize(context);
  }

  /**
   * Affects every instance, and a later addCommonKey whose input carries a Common_section
   * overrides it.
   */
  static public void setLogIdValue(String value) {
    mLogIdValue = value;
  }

  /**
   * Keeps the body zid and header ZID in step; constructing another instance resets both to the
   * FH.gzfi value.
   */
  static public void setGuid(String value) {
    mZidValue = value;
    mHeaderZidValue = value;
  }

  //初始化http请求配置
  @Override
  public void initConfig() {
    // Each call builds a fresh client and random source, replacing any earlier ones.
    mClient = new OkHttpClient();
    mRandom = new SecureRandom();
  }

  /**
   * Sends content as a JSON POST and returns the decoded body text, or null for a non-200 status
   * or an unreadable body; model and manufacturer headers are added on top of the common ones.
   */
  private String postRequest(String url, String deviceID, byte[] content) throws IOException {
    Request.Builder builder = getRequestBuilder(url, "");
    builder.addHeader(MODEL, Build.MODEL);
    builder.addHeader(MANUFACTURER, Build.MANUFACTURER);
    builder.post(RequestBody.create(MediaType.parse(CONTENT_TYPE_JSON), content));
    Call call = mClient.newCall(builder.build());
    // execute blocks the calling thread; on the Android main thread it throws, which post catches
    // and reports as null.
    Response response = call.execute();
    try {
      return getResponse(response);
    } finally {
      response.close();
    }
  }

  /**
   * Headers shared by every request; Accept-Encoding asks for gzip or deflate, which getResponse
   * then unwraps itself.
   */
  private Request.Builder getRequestBuilder(String url, String deviceID) {
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    builder.addHeader(ACCEPT, "*/*");
    builder.addHeader(PRAGMA, "no-cache");
    builder.addHeader(CONNECTION, "Keep-Alive");
    builder.addHeader(CHARSET, "utf-8");
    builder.addHeader(ACCEPT_ENCODING, "gzip,deflate");
    builder.addHeader(X_DEVICE_ID, deviceID);
    return builder;
  }

  /**
   * Returns the body as UTF-8 text, or null for a non-200 status, a missing body or a failed read.
   */
  private String getResponse(Response response) throws IOException {
    if (response.code() != SUCCESS_CODE) {
      return null;
    }
    ResponseBody body = response.body();
    if (null == body) {
      return null;
    }
    String contentEncoding = response.header(CONTENT_ENCODING);
    InputStream is = body.byteStream();
    // Because Accept-Encoding is set by hand, OkHttp does not decompress transparently, so the
    // stream is wrapped here; gzip is checked first, so a header naming both is read as gzip.
    if (null != contentEncoding && contentEncoding.contains("gzip")) {
      is = new GZIPInputStream(is);
    } else if (null != contentEncoding && contentEncoding.contains("deflate")) {
      is = new InflaterInputStream(is);
    }
    // readAllBytes returns null on any read or decompression error, which becomes a null result
    // here.
    byte[] allBytes = StreamUtils.readAllBytes(is);
    if (null == allBytes) {
      return null;
    }
    return new String(allBytes, StandardCharsets.UTF_8);
  }

  /**
   * 创建post消息字符串
   *
   * @param jsonStr
   */
  public String addCommonKey(String jsonStr) {
    // Stays null only if jsonStr cannot be parsed, in which case the method returns an empty
    // string.
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(jsonStr);
      //获取common_section 信息
      JSONObject commonSection = jsonObject.optJSONObject("Common_section");
      // A Common_section object supplies the log ID under key "10" and updates it for all later
      // posts; if that key is missing getString throws, the catch skips every addition below, and
      // the parsed input is returned unchanged.
      if (commonSection != null) {
        mLogIdValue = commonSection.getString("10");
      }
      // These top-level keys overwrite any same-named keys already in the input.
      jsonObject.put(APP_NAME_CMD, APP_NAME_VALUE);
      jsonObject.put(APP_KEY_CMD, APP_KEY_VALUE);
      jsonObject.put(ZID_CMD, mZidValue);
      jsonObject.put(LOG_ID_CMD, mLogIdValue);
      jsonObject.put(C_FROM_CMD, C_FROM_VALUE);
      jsonObject.put(PKG_CMD, PKG_VALUE);
      jsonObject.put(PKG_VERSION_CMD, mPkgVersionValue);
      jsonObject.put(HOST_IS_LEGAL_CMD, HOST_IS_LEGAL_VALUE);
      // is_wifi is read fresh for each message.
      jsonObject.put(IS_WIFI_CMD, Integer.toString(NetworkUtils.getNetWorkValue(mContext)));
      JSONObject headerJson = new JSONObject();
      //添加Header信息
      headerJson.put(HEADER_ZID_CMD, mHeaderZidValue);
      headerJson.put(HEADER_OS_CMD, mHeaderOSValue);
      headerJson.put(HEADER_PASS_ID_CMD, mHeaderPassIDValue);
      headerJson.put(HEADER_USER_ID_CMD, mHeaderUserIDValue);

      // The IP lookup runs only while the cached value is empty; after a non-empty result it is
      // reused even if the network changes.
      if (mHeaderClientIPValue.isEmpty()) {
        mHeaderClientIPValue = NetworkUtils.getIPAddress(true);
      }
      headerJson.put(HEADER_CLIENT_IP_CMD, mHeaderClientIPValue);
      headerJson.put(HEADER_WIFI_MAC_CMD, mHeaderWifiMacValue);
      headerJson.put(HEADER_WIFI_NAME_CMD, mHeaderWifiNameValue);
      // Unlike the IP, network type is refreshed on every call and stored back into the shared
      // field.
      mHeaderNetworkTypeValue = Integer.toString(NetworkUtils.getNetworkType(mContext));
      headerJson.put(HEADER_NETWORK_TYPE_CMD, mHeaderNetworkTypeValue);
      headerJson.put(HEADER_DATA_ID_CMD, mHeaderDataIDValue);
      headerJson.put(HEADER_MOBILE_TYPE_ID_CMD, mHeaderMobileTypeValue);
      headerJson.put(HEADER_MOBILE_VERSION_ID_CMD, mHeaderMobileVersionValue);
      headerJson.put(HEADER_MEMORY_TYPE_ID_CMD, mHeaderMemoryTypeValue);

      jsonObject.put("header", headerJson);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (jsonObject != null) {
      return jsonObject.toString();
    } else {
      return "";
    }
  }

  @Override
  public Pair<Integer, String> post(String url, String jsonStr) {
    // If jsonStr is not valid JSON, data is empty and an empty body is still posted.
    String data = addCommonKey(jsonStr);
    ResponseMsg msg = null;
    String rest = null;
    try {
      // Any throwable, whether a missing client or a network error, yields null rather than an
      // exception; getBytes encodes with the platform default charset.
      rest = postRequest(url, "", data.getBytes());
    } catch (Throwable e) {
      return null;
    }
    // Null or empty here covers a non-200 status, a missing body, a failed read and an empty
    // reply.
    if (TextUtils.isEmpty(rest)) {
      return null;
    }
    msg = new ResponseMsg();
    // Any non-zero result of decodeFromJsonString is treated as failure and gives null.
    if (msg.decodeFromJsonString(rest) != 0) {
      return null;
    }
    int code = msg.getCode();
    // On success the pair carries the data field, otherwise the server's msg text; for example
    // code 3006 gives the pair (-3, msg).
    String respData = code == RSP_CODE_SUCCESS ? msg.getData() : msg.getMsg();
    int rtCode = getRspType(code);
    return new Pair<>(rtCode, respData);
  }

  // Maps a server response code to the client-side result type
  private int getRspType(int code) {
    int rtCode;
    switch (code) {

      case RSP_CODE_TOKEN_INVALID:
      case RSP_CODE_CUID_INVALID:
        rtCode = -2;
        break;
      case RSP_CODE_ACCOUNT_INVALID:
        rtCode = -8;
        break;
      case RSP_CODE_PARAM_REQUIRED:
      case RSP_CODE_PARAM_INVALID:
        rtCode = -2;
        break;
      case RSP_CODE_NO_BIND:
        rtCode = -3;
        break;
      case RSP_CODE_LOGIN_REMOTE:
        rtCode = -4;
        break;
      case RSP_CODE_SCREEN_OFF:
        rtCode = 3;
        break;
      case RSP_CODE_SUCCESS:
        rtCode = 0;
        break;
      case RSP_CODE_DEVICE_OFFLINE:
        rtCode = -5;
        break;
      case RSP_CODE_UNKNOWN:
        rtCode = -10001;
        break;
      case RAP_CODE_LOGIN_INVALID_CHILDREN:
        rtCode = -6;
        break;
      case RSP_CODE_BIND_INVALID_PARENT:
        rtCode = -7;
        break;
      case RSP_CODE_SCREEN_LOCK:
        rtCode = 4;
        break;
      case RSP_CODE_INTERNAL_ERROR:
        rtCode = -1;
        break;
      default:
        rtCode = -1;
        break;
    }
    return rtCode;
  }
}
