/*
 * Turns pay platform responses into typed results and builds the signed URL used to check an app
 * payment result. Raw strings first pass through decodeUrl, then either JSON parsing or a
 * key=value fallback. parseAliPayResult yields an AliPayResult, which buildCheckSignData wraps
 * with the Zfb/WapApp channel ids and the user id. buildCheckSignUrl then signs that JSON through
 * signToken and places it on the checkSign.do path under the base URL. parseRechargeResult
 * separately reads a recharge response and maps its status text to an int code with
 * parseCheckCode.
 */
package com.garvato.core.pay;

import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SHAUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.BaseEnv;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class PayUtils {
    public static final String TAG = "PayUtils";

    /**
     * Channel ids sent to the pay platform. getPayChannel picks from the app ids and getWapChannel
     * picks from the web ids.
     */
    public static final String ZFB_CHANNEL = "Zfb"; // app pay
    public static final String WAP_APP_CHANNEL = "WapApp"; // web pay
    public static final String UNIONPAY_CHANNEL = "Unionpay"; // union pay
    public static final String WAP_ADVANCE_CHANNEL = "WapAdvance"; // unionpay
                                                                   // wap
                                                                   // Advance
    public static final String QQ_CHANNEL = "Qq"; // QQ wallet
    /**
     * Has the same value as QQ_CHANNEL, so getPayChannel and getWapChannel both return "Qq" for
     * QQWallet.
     */
    public static final String QQ_WALLET_CHANNEL = "Qq"; // QQ wallet
    public static final String WEIXIN_CHANNEL = "Weixin"; // WeChat Pay
    /**
     * Has the same value as WAP_APP_CHANNEL, so getWapChannel returns "WapApp" for both AliAppPay
     * and WeiXin.
     */
    public static final String WEIXIN_WAP_CHANNEL = "WapApp"; // WeChat Web Pay

    /**
     * parseRechargeResult drops everything up to and including the first occurrence of this prefix
     * before parsing JSON.
     */
    public static final String DATA_PREFIX = "data=";
    public static final String PAY_URL_KEY = "payUrl";
    public static final String STATUS_CODE_KEY = "statusCode";
    public static final String STATUS_MSG_KEY = "statusMsg";
    public static final String USER_STATUS_CODE_KEY = "userStatusCode";
    public static final String SUCCESS_CODE = "9000";

    public static final String PAY_ENTRY_KEY = "payEntry";

    /**
     * The placeholders are filled in order: base URL, app id, then the query built from
     * SIGN_FORMAT and DATA_FORMAT. The result is
     * "base/ut/ch/util/checkSign.do?appId=A&sign=S&data=D".
     */
    public static final String CHECK_SIGN_URL_FORMAT = "%s/ut/ch/util/checkSign.do?appId=%s&%s";
    public static final String SIGN_FORMAT = "sign=%s&%s";
    public static final String DATA_FORMAT = "data=%s";

    /**
     * Passed to getToken2 together with the SHA-1 digest in signToken.
     */
    public static final String PAYPLF_APP_ID = "payplf";
    public static final String ORDER_ID_KEY = "orderId";
    public static final String APP_ORDER_ID_KEY = "appOrderId";

    /**
     * These are not final, so they can be reassigned at runtime. getPayBaseUrl reads them at each
     * call.
     */
    public static String PROD_BASE_URL = "https://payplf-gate.example";
    public static String TEST_BASE_URL = "https://payplf-gate-test.example";

    /**
     * Returns "" for null or empty input. If decoding fails, it returns the input unchanged
     * instead of throwing.
     */
    public static String decodeUrl(String text) {

        if (FP.isNullOrEmpty(text)) {
            MLog.error(TAG, "AppPay AppPayUtils decode text is null");
            return "";
        }

        try {
            // URLDecoder turns '+' into a space and throws IllegalArgumentException on a bad
            // escape such as "%zz". The catch below then leaves text as it was given.
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "AppPay AppPayUtils decode exception: ", e);
        }
        return text;
    }

    /**
     * Mirror of decodeUrl: returns "" for null or empty input and the input unchanged if encoding
     * fails. Spaces become '+'.
     */
    public static String encodeUrl(String text) {

        if (FP.isNullOrEmpty(text)) {
            MLog.error(TAG, "AppPay AppPayUtils encode text is null");
            return "";
        }

        try {
            text = URLEncoder.encode(text, "UTF-8");
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "AppPay AppPayUtils encode exception: ", e);
        }
        return text;
    }

    /**
     * Matching is case-insensitive. CODE_SUCCESS gives 1, CODE_PENDING gives -2 and
     * NOT_BIND_MOBILE gives -4. Anything else, including null or "", gives -1, since
     * equalsIgnoreCase(null) is false.
     */
    public static int parseCheckCode(String codeString) {
        if ("CODE_SUCCESS".equalsIgnoreCase(codeString)) {
            return 1;
        } else if ("CODE_PENDING".equalsIgnoreCase(codeString)) {
            return -2;
        } else if ("NOT_BIND_MOBILE".equalsIgnoreCase(codeString)) {
            return -4;
        } else {
            return -1;
        }
    }

    /**
     * Hashes the content with SHA-1 and asks the login protocol for a token over that digest under
     * the "payplf" app id. The caller must pass exactly the string the server will verify.
     */
    public static String signToken(String dataContent) {
        String sha1Sign = SHAUtils.sha1(dataContent);
        return LoginProtocol.Factory.getInstance().getToken2(PAYPLF_APP_ID, sha1Sign);
    }

    /**
     * Holds the three fields read from an app-pay result, whether they came from JSON or from the
     * key=value fallback.
     */
    @DontProguardClass
    public static class AliPayResult {
        public String resultStatus;
        public String memo;
        public String result;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AliPayResult)) {
                return false;
            }
            AliPayResult data = (AliPayResult) o;
            // FP.equalsNullSafe is used for each field, so two null fields compare equal.
            return FP.equalsNullSafe(resultStatus, data.resultStatus)
                    && FP.equalsNullSafe(memo, data.memo)
                    && FP.equalsNullSafe(result, data.result);
        }

        @Override
        public int hashCode() {
            // Mixes the same three fields that equals compares, so equal objects get equal hashes.
            int result = 17;
            result = 31 * result + (resultStatus == null ? 0 : resultStatus.hashCode());
            result = 31 * result + (memo == null ? 0 : memo.hashCode());
            result = 31 * result + (this.result == null ? 0 : this.result.hashCode());
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AliPayResult [resultStatus=").append(resultStatus).append(", memo=")
                    .append(memo).append(", result=").append(result).append("]");
            return sb.toString();
        }

    }

    /**
     * Returns null for null or empty input. Otherwise it always returns an object, first trying
     * JSON and then falling back to splitting "key=value;" text.
     */
    public static AliPayResult parseAliPayResult(String rawResult) {

        if (FP.isNullOrEmpty(rawResult)) {
            return null;
        }

        AliPayResult res = null;
        try {
            JSONObject jsonObject = new JSONObject(rawResult);

            res = new AliPayResult();
            // optString with "" as default means a missing key yields "" rather than null.
            res.result = jsonObject.optString("result", "");
            res.memo = jsonObject.optString("memo", "");
            res.resultStatus = jsonObject.optString("resultStatus", "");
        } catch (Throwable th) {
            MLog.warn(TAG, "parseAliPayResult error" + th.getMessage());
            // Non-JSON input lands here. Example: "resultStatus={9000};memo={ok};result={x}" loses
            // its braces to become "resultStatus=9000;memo=ok;result=x", giving resultStatus
            // "9000", memo "ok" and result "x".
            res = new AliPayResult();
            String json = rawResult;
            json = json.replace("{", "");
            json = json.replace("}", "");

            res.resultStatus = getContent(json, "resultStatus=", ";");
            res.memo = getContent(json, "memo=", ";");
            // A null end tag makes getContent take everything after "result=". Any ';' inside the
            // result therefore stays part of it.
            res.result = getContent(json, "result=", null);
        }
        MLog.info(TAG, "parseAliPayResult " + res);
        return res;
    }

    /**
     * code starts at -1, so a result whose status was never parsed reads as a failure.
     */
    public static class RechargeResult {
        public String orderId;
        public int code = -1;
        public String codeString;
        public String statusMsg;
        public String payUrl;
        public String userStatusCode;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RechargeResult)) {
                return false;
            }
            RechargeResult res = (RechargeResult) o;
            // userStatusCode is printed by toString but takes no part in equals or hashCode.
            return code == res.code && (orderId == null ? res.orderId == null : orderId.equals(res.orderId))
                    && FP.equalsNullSafe(codeString, res.codeString) && FP.equalsNullSafe(statusMsg, res.statusMsg)
                    && FP.equalsNullSafe(payUrl, res.payUrl);
        }

        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + code;
            result = 31 * result + (orderId == null ? 0 : orderId.hashCode());
            result = 31 * result + (codeString == null ? 0 : codeString.hashCode());
            result = 31 * result + (statusMsg == null ? 0 : statusMsg.hashCode());
            result = 31 * result + (payUrl == null ? 0 : payUrl.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "RechargeResult{" + "orderId='" + orderId + '\'' + ", code=" + code + ", codeString='"
                    + codeString + '\'' + ", statusMsg='" + statusMsg + '\'' + ", payUrl='" + payUrl + '\''
                    + ", userStatusCode='" + userStatusCode + '\'' + '}';
        }
    }

    /**
     * Returns null for null or empty input, when nothing is left after the prefix, or when the
     * JSON fails to parse.
     */
    public static RechargeResult parseRechargeResult(String data) {

        if (FP.isNullOrEmpty(data)) {
            return null;
        }

        // Decoding comes first so that an encoded body such as "data%3D%7B...%7D" exposes the
        // "data=" prefix and the braces.
        data = decodeUrl(data);
        int propIndex = data.indexOf(DATA_PREFIX);
        RechargeResult rechargeResult = null;
        // With no "data=" prefix the whole decoded string is parsed as JSON. Example:
        // "data={\"statusCode\":\"CODE_PENDING\"}" becomes "{\"statusCode\":\"CODE_PENDING\"}",
        // which gives code -2.
        data = propIndex < 0 ? data : data.substring(propIndex + DATA_PREFIX.length());
        if (!FP.isNullOrEmpty(data)) {
            try {
                RechargeResult parsed = new RechargeResult();
                JSONObject jsonData = new JSONObject(data);

                parsed.payUrl = jsonData.optString(PAY_URL_KEY);
                // optString without a default returns "" for a missing key, so an absent
                // statusCode gives code -1.
                parsed.codeString = jsonData.optString(STATUS_CODE_KEY);

                parsed.code = parseCheckCode(parsed.codeString);
                parsed.orderId = jsonData.optString(ORDER_ID_KEY);

                // orderId wins when present, and appOrderId is read only when orderId is missing
                // or empty.
                if (FP.isNullOrEmpty(parsed.orderId)) {
                    parsed.orderId = jsonData.optString(APP_ORDER_ID_KEY);
                }
                parsed.statusMsg = jsonData.optString(STATUS_MSG_KEY);
                parsed.userStatusCode = jsonData.optString(USER_STATUS_CODE_KEY);
                rechargeResult = parsed;
            } catch (Throwable throwable) {
                // The partly filled object is discarded, so any parse failure returns null rather
                // than a half-set result.
                MLog.errorWithThrowableTag(TAG, "AppPay parseRecharge JSONException error: %s",
                        throwable);
            }
        }
        MLog.infoTagged(TAG, "AppPay parseRecharge ret : %s", rechargeResult);
        return rechargeResult;
    }

    /**
     * Maps a PayType to its app channel id. Any other type, including null, gives "".
     */
    public static String getPayChannel(IPayCore.PayType payChannel) {
        if (payChannel == IPayCore.PayType.UnionPay) {
            return PayUtils.UNIONPAY_CHANNEL;
        } else if (payChannel == IPayCore.PayType.AliAppPay) {
            return PayUtils.ZFB_CHANNEL;
        } else if (payChannel == IPayCore.PayType.WeiXin) {
            return WEIXIN_CHANNEL;
        } else if (payChannel == IPayCore.PayType.QQWallet) {
            return QQ_WALLET_CHANNEL;
        } else {
            return "";
        }
    }

    /**
     * Maps a PayType to its web channel id, using the same PayType branches as getPayChannel.
     */
    public static String getWapChannel(IPayCore.PayType payChannel) {
        if (payChannel == IPayCore.PayType.UnionPay) {
            return PayUtils.WAP_ADVANCE_CHANNEL;
        } else if (payChannel == IPayCore.PayType.AliAppPay) {
            return PayUtils.WAP_APP_CHANNEL;
        } else if (payChannel == IPayCore.PayType.WeiXin) {
            return PayUtils.WEIXIN_WAP_CHANNEL;
        } else if (payChannel == IPayCore.PayType.QQWallet) {
            return PayUtils.QQ_WALLET_CHANNEL;
        } else {
            return "";
        }
    }

    /**
     * 获取返回结果里面的内容
     */
    public static String getContent(String jsonData, String pQtag, String qTag) {
        // Returns "" when either the text or the start tag is null, or when the start tag is not
        // found.
        if (jsonData == null || pQtag == null) {
            return "";
        }
        String res = jsonData;
        int p = jsonData.indexOf(pQtag);
        if (p < 0) {
            return "";
        }
        int m = p + pQtag.length();
        try {
            if (qTag != null) {
                // If qTag does not occur after the start tag, indexOf gives -1 and substring
                // throws. The catch then leaves res as the whole input. Example: getContent("a=1",
                // "a=", ";") returns "a=1", not "1".
                int q = jsonData.indexOf(qTag, m);
                res = jsonData.substring(m, q);
            } else {
                res = jsonData.substring(m);
            }
        } catch (Throwable th) {
            MLog.errorWithThrowableTag(TAG, "Empty Catch on getContent", th);
        }
        return res;
    }

    /**
     * The choice follows BaseEnv's test-environment flag, read on every call.
     */
    public static String getPayBaseUrl() {
        if (BaseEnv.instance().shouldUseTestEnv()) {
            return TEST_BASE_URL;
        } else {
            return PROD_BASE_URL;
        }
    }

    /**
     * aliPayResult must be non-null, since its fields are read directly. The channel ids are fixed
     * to the AliAppPay values "Zfb" and "WapApp".
     */
    public static String buildCheckSignData(PayUtils.AliPayResult aliPayResult, long yyUid) {
        RechargeCheckSignInfo signInfo = new RechargeCheckSignInfo();
        signInfo.chId = getPayChannel(IPayCore.PayType.AliAppPay);
        signInfo.payMethod = getWapChannel(IPayCore.PayType.AliAppPay);
        signInfo.resultStatus = aliPayResult.resultStatus;
        signInfo.memo = aliPayResult.memo;
        signInfo.result = aliPayResult.result;
        RechargeUserInfo userInfo = new RechargeUserInfo();
        // The uid is sent as its decimal string, for example 12345 becomes "12345".
        userInfo.yyuid = String.valueOf(yyUid);
        signInfo.userId = userInfo;
        String content = JsonParser.toJson(signInfo);
        MLog.info(TAG, "getCheckSignDataContent = " + content);
        return content;
    }

    /**
     * Builds the JSON once and uses it in two forms: raw for signing and URL-encoded for the query
     * string.
     */
    public static String buildCheckSignUrl(PayUtils.AliPayResult aliPayResult, long yyUid,
            String appId, String basePayUrl) {
        final String real = buildCheckSignData(aliPayResult, yyUid);
        final String encode = encodeUrl(real);
        // The signature covers "data=" followed by the unencoded JSON, while the URL carries the
        // encoded JSON. The server must therefore decode before verifying.
        String dataFormat = String.format(DATA_FORMAT, real);
        String data = String.format(DATA_FORMAT, encode);
        // The token itself is URL-encoded so that it can sit as a query value ahead of "&data=".
        String sign = encodeUrl(signToken(dataFormat));
        String signData = String.format(SIGN_FORMAT, sign, data);
        final String getUrl = String.format(CHECK_SIGN_URL_FORMAT, basePayUrl, appId, signData);
        MLog.info(TAG, "getCheckSignUrl = " + getUrl);
        return getUrl;
    }

}
