/*
 * Leaves string paths unchanged and adds a channel token to URIs. Each call sends a route
 * statistic record before returning. Records carry the device, user, app version, network and
 * local time. reserved1 holds "0" for string routes and "1" for URI routes.
 */
package com.yy.mobile.router.service;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi;
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.guid.GuidFactory;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.perf.loggable.model.CommonLogData;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.Date;

public class PathReplaceServiceImpl implements PathReplaceService {
    public static final String LOG_TAG = "ArouterPathStatics";


    /**
     * For normal path.
     *
     * @param path raw path
     */
    @Override
    public String forString(String path) {
        reportRoute(path, TYPE_STRING);
        return path;
    }

    /**
     * For uri type.
     *
     * @param uri raw uri
     */
    @Override
    public Uri forUri(Uri uri) {
        // The token is added before the report, so the returned URI is the tokenized one.
        uri = JoinChannelTokenUtil.addTokenToUri(uri);
        String s = uri.getScheme();
        if (s != null && !s.equals("http") && !s.equals("https")) {
            MLog.debug(LOG_TAG,"uri1:"+uri.toString()+"---"+uri.getAuthority()+uri.getPath());
            reportRoute("/"+uri.getAuthority()+uri.getPath(), TYPE_URI);
        }else {
            MLog.debug(LOG_TAG,"uri2:"+uri.toString()+"---"+uri.getPath());
            reportRoute(uri.getPath(), TYPE_URI);
        }
        return uri;
    }

    @Override
    public void init(Context context) {

    }

    public static final String TYPE_STRING = "0";
    public static final String TYPE_URI = "1";
    public static final int STAT_ID = 50238;
    /**
     * Builds one record per routing call and hands it to PerfSDK with a null second argument.
     */
    private void reportRoute(String path, String type) {
        CommonLogData data = new CommonLogData();
        data.statusCode = STAT_ID;
        data.deviceId = GuidFactory.getInstance().getGuid();
        data.model = Build.MANUFACTURER + "_" + Build.MODEL;
        data.platform = "android";
        data.osVersion = Build.VERSION.RELEASE;
        data.network = NetworkUtils.getNetworkTypeName(BasicConfig.getInstance().getAppContext());
        data.userId = LoginUtilHomeApi.getValidUid();
        data.appName = "ValreLin";
        data.version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).toString();
        // Uses the device's current time and default time zone.
        data.time = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        //0=string,1=uri
        data.reserved1 = type;
        // The brace and quote characters are split across the key and value passed to addInfo. The
        // path is inserted as given.
        data.addInfo("{\"route\"", "\"" + path + "\"}");
        PerfSDK.getInstance().reportLog(data, null);
    }
}
