/*
 * Turns a clicked text link into either a live-channel navigation or an external browser launch,
 * chosen by the URL prefix. A "channel:" URL has its numeric id parsed and sent through ARouter to
 * the live template route with a channel bundle. An http or https URL is opened with an
 * ACTION_VIEW chooser started from the current foreground activity. Any other prefix is ignored.
 * The Context is held weakly, and a click after it has been collected does nothing.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.NavigationUtils;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * Description: 可点击的链接，点击后进入频道或打开网页。
 */

public class YYUrlSpan extends ClickableSpan {

    public static final String TAG = "YYUrlSpan";

    // channel相关信息
    public static final String CHANNEL_QUERY_KEY = "channel_mobile_query";
    public static final int CHANNEL_QUERY_VALUE = 1;
    public static final String CHANNEL_FROM_KEY = "channel_from";
    public static final String CHANNEL_FROM_VALUE = "90001";
    public static final String CHANNEL_SID_KEY = "channel_sid";
    public static final String CHANNEL_SSID_KEY = "channel_ssid";
    public static final String CHANNEL_EXTEND_INFO_KEY = "channel_mobile_extend_info";
    public static final String LIVE_TEMPLATE_ROUTE = "/Live/Template";

    public String url;
    public WeakReference<Context> contextRef;

    public YYUrlSpan(Context context, String url) {
        this.url = url;
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Builds the extras the live template route reads: the query flag, the fixed source code, both
     * channel ids and an empty extend-info map.
     */
    private Bundle buildChannelBundle(long topSid, long subSid) {
        Bundle bundle = new Bundle();
        bundle.putInt(CHANNEL_QUERY_KEY, CHANNEL_QUERY_VALUE);
        bundle.putString(CHANNEL_FROM_KEY, CHANNEL_FROM_VALUE);
        bundle.putLong(CHANNEL_SID_KEY, topSid);
        bundle.putLong(CHANNEL_SSID_KEY, subSid);
        bundle.putSerializable(CHANNEL_EXTEND_INFO_KEY, new LinkedHashMap<String, Object>());
        return bundle;
    }

    @Override
    public void onClick(View widget) {
        // Checked first so that neither branch runs once the Context has been collected.
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        if (url.startsWith("channel:")) {
            // 8 is the length of "channel:", so "channel:12345" yields "12345".
            String sids = url.substring(8);
            long sid = 0;
            try {
                sid = StringUtils.parseLong(sids);
            } catch (Throwable th) {
                // If parsing fails, sid stays 0 and navigation still happens with 0 as the channel
                // id.
                MLog.errorWithThrowable(TAG, th);
            }
            if (contextRef.get() != null) {
                // The one parsed id is used as both the top and the sub channel id.
                Bundle bundle = buildChannelBundle(sid, sid);
                ARouter.getInstance().navigation(contextRef.get(),
                    ARouter.getInstance().build(LIVE_TEMPLATE_ROUTE).with(bundle),
                    -1, null);
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // Web links start from the foreground activity instead of the stored Context.
            Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
            if (activity == null) {
                MLog.error(TAG, "currentActivity == null");
                return;
            }
            openInBrowser(activity, url);
        }
    }

    private void openInBrowser(Context context, String url) {
        Intent returnIt = new Intent(Intent.ACTION_VIEW);
        // The URL goes through HttpsParser.toHttps before being parsed into the intent's data.
        returnIt.setData(Uri.parse(HttpsParser.toHttps(url)));
        NavigationUtils.startActivityWithDefaultAnim(context,
            Intent.createChooser(returnIt, null));
    }
}
