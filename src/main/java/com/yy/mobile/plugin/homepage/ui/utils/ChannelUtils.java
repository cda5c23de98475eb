/*
 * Turns a home-page item into a channel join. openChannel and openChannelWithExtras post a task
 * through HpInitManager that copies the fields of a HomeToLiveInfo into a string map of extras,
 * then passes the ids and that map to joinChannel. startJoinChannel builds a JoinChannelIntent
 * from the ids and joins with the given context. appendBizParam is separate: it adds a "biz" query
 * parameter to channel URLs.
 */
package com.yy.mobile.plugin.homepage.ui.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.mobile.init.HpInitManager;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.live.livedata.HomeToLiveInfo;

import java.util.HashMap;

public class ChannelUtils {
    public static final String TAG = "ChannelUtils";

    /**
     * Only delegates to startJoinChannel with the same arguments.
     */
    public static void joinChannel(Context context, Long templateID, long topSid, long subSid, long ownerId, String screenshotUrl, int channelType, HashMap<String, String> intentExtras) {
        startJoinChannel(context, templateID, topSid, subSid, ownerId, screenshotUrl, channelType, intentExtras);
    }

    public static void startJoinChannel(Context context, Long templateID, long topSid, long subSid, long ownerId, String screenshotUrl, int channelType, HashMap<String, String> intentExtras) {
        // topSid and subSid are the only values the builder requires; everything else is set on it
        // afterwards.
        JoinChannelIntent.JoinChannelBuilder builder = JoinChannelIntent.newBuilder(topSid, subSid);
        // A null, zero or negative templateID leaves the builder's template unset. For example, 0
        // is skipped and 7 is applied.
        if (templateID != null && templateID > 0) {
            builder.setTemplateId(templateID);
        }
        // build2() and join(context) run in the same chain, so the join starts on whichever thread
        // called this method. When called from openChannelWithExtras, that is the thread that runs
        // the posted task.
        builder.setAnchorUid(ownerId).setChannelType(channelType).setScreenshotUrl(screenshotUrl).setExtendInfo(intentExtras).build2().join(context);
    }

    public static void openChannel(final Context context, HomeToLiveInfo itemInfo) {
        // A fresh empty map means each plain open starts with no extra keys.
        openChannelWithExtras(context, itemInfo, new HashMap<String, String>());
    }

    public static void openChannelWithExtras(final Context context, HomeToLiveInfo itemInfo, final HashMap<String, String> extras) {
        final HomeToLiveInfo info = itemInfo;
        // The extras map is filled inside the posted task, not during this call. A caller's map
        // passed to openChannelWithExtras is therefore changed later, when HpInitManager runs the
        // task.
        HpInitManager.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // Status and count are nullable Integers and are recorded only when present.
                Integer status = info.getStatus();
                if (status != null) {
                    extras.put("channel_from", status.toString());
                }
                Integer count = info.getCount();
                if (count != null) {
                    extras.put("channel_sub_from", count.toString());
                }
                // token, sid, ssid and anchor uid are always written. A null title is stored as a
                // null value, which HashMap accepts.
                extras.put("token", info.getTitle());
                extras.put("channel_sid", String.valueOf(info.getSid()));
                extras.put("channel_ssid", String.valueOf(info.getSsid()));
                extras.put("channel_anchor_uid", String.valueOf(info.getLineId()));
                // This follows the same rule as startJoinChannel, so only a positive template id
                // is recorded and applied.
                Long templateId = info.getExtraId();
                if (templateId != null && templateId > 0) {
                    extras.put("channel_templateId", String.valueOf(templateId));
                }
                if (!StringUtils.isEmpty(info.getSubtitle())) {
                    extras.put("home_click_desc", info.getSubtitle());
                }
                if (!StringUtils.isEmpty(info.getIcon())) {
                    extras.put("channel_screenshot_url", String.valueOf(info.getIcon()));
                }
                // The value -1 marks "no value" for position, tab index and type. Note that
                // getTabIndex() is still passed as channelType below, even when it is -1.
                if (info.getPosition() != -1) {
                    extras.put("recommed", String.valueOf(info.getPosition()));
                }
                if (info.getTabIndex() != -1) {
                    extras.put("channel_type", String.valueOf(info.getTabIndex()));
                }
                if (!StringUtils.isEmpty(info.getLabel())) {
                    extras.put("channel_biz", info.getLabel());
                }
                // The tag is checked only for null, so an empty tag is still put. The other string
                // fields are skipped when empty.
                if (info.getTag() != null) {
                    extras.put("channel_stream_info", info.getTag());
                }
                if (info.getType() != -1) {
                    extras.put("module_id_from_home_page", String.valueOf(info.getType()));
                }
                ChannelUtils.joinChannel(context, templateId, info.getSid(), info.getSsid(), info.getLineId(), info.getIcon()
                        , info.getTabIndex(), extras);
            }
        }, true);
    }

    /**
     * 拼接其他的业务参数
     */
    public static String appendBizParam(String url, String biz) {
        // A null or empty url, or an empty biz, returns the url untouched.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(biz)) {
            return url;
        }
        try {
            // Only URLs containing this channel scheme prefix are rewritten; all others come back
            // unchanged. Uri.appendQueryParameter encodes biz and uses "&" when the URL already
            // has a query.
            if (url.contains("garvato://Channel")) {
                Uri uri = Uri.parse(url);
                Uri.Builder uriBuilder = uri.buildUpon();
                url = uriBuilder.appendQueryParameter("biz", biz).build().toString();
            }
        } catch (Throwable throwable) {
            // url is reassigned only after build() succeeds, so on any failure the input url is
            // returned.
            MLog.errorWithThrowableTag(TAG, "url = " + url + " throwable", throwable);
        }
        return url;
    }

}
