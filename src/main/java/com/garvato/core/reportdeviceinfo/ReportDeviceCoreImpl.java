/*
 * Sends one device report to the activation URI. reportDeviceInfo starts from the shared legacy
 * request parameters and adds device identifiers, the app version, the user agent, the Android ID
 * and the channel. It signs the request with buildSign and appends all parameters to the URI
 * before querying it asynchronously. On success the response is logged and a preference flag marks
 * the report as done; on failure only the error is logged. The report time is stored as soon as
 * the request is queued, whether or not the request later succeeds.
 */
package com.garvato.core.reportdeviceinfo;

import android.content.Context;
import android.provider.Settings;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreManager;
import com.garvato.core.UriProvider;
import com.garvato.core.utils.CommonParamUtil;

public class ReportDeviceCoreImpl extends AbstractBaseCore implements ReportDeviceCore {
    public static final String TAG = "ReportDeviceCoreImpl";
    /**
     * Serves as the key value in the signature; it is public and non-final, so any reassignment
     * changes every later signature.
     */
    public static String platform = "android";

    /**
     * The signature is the MD5 of key, wifimac, imei and hdid joined in that fixed order; the
     * values come from the same helpers used for y1, y0 and hdid, but here they are unencrypted.
     */
    private String buildSign(Context mContext) {

        /**
         * java :
         * value = 'key='+key
         * +'&wifimac='+wifimac
         * +'&imei='+imei
         * +'&hdid='+hdid;
         * sign = md5(value)
         */
        StringBuilder sb = new StringBuilder();
        sb.append("key=").append(platform)
                .append("&wifimac=").append(TelephonyUtils.getNetworkName(mContext))
                .append("&imei=").append(TelephonyUtils.getSubscriberId(mContext))
                .append("&hdid=").append(CoreManager.getHiidoStatisticCore().getHdid());
        return MD5Utils.getStringMd5(sb.toString());
    }

    @Override
    public void reportDeviceInfo(Context mContext) {
        String activate = UriProvider.adActivate;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put("y0", MiscUtils.encryptText(TelephonyUtils.getSubscriberId(mContext))); //imei
        params.put("y1", MiscUtils.encryptText(TelephonyUtils.getNetworkName(mContext))); //wifimac
        params.put("hdid", CoreManager.getHiidoStatisticCore().getHdid());
        params.put("yyVersion", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName());
        params.put("os", "android");
        params.put("sign", buildSign(mContext));
        params.put("ua", System.getProperty("http.agent"));
        params.put("androidId", Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID));
        params.put("appstore", AppMetaDataUtil.getChannelId(mContext));
        // The query is asynchronous and the method returns without waiting, so reportTime below is
        // written at once even if the request later fails.
        RequestManager.getInstance().queryString(RequestManager.appendParam(activate, params), null, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.info(TAG, response + "   agent:" + System.getProperty("http.agent"));
                // This flag is written only on success; the error path leaves it untouched.
                CommonPref.getInstance().putBoolean("reportedDeviceInfo", true);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.errorWithThrowable(TAG, error);
            }
        });
        // 配置上报时间
        CommonPref.getInstance().putLong("reportTime", System.currentTimeMillis());
    }
}
