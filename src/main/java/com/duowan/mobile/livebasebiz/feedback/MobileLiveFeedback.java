/*
 * Opens the app feedback screen for the current user and records a statistics event that says
 * where it was opened from. openFeedback() returns at once on a null activity. Otherwise it builds
 * a request string with the source and user id, logs it in debug builds, hands navigation to
 * NavigationUtilApi, and then sends one of two statistic events chosen by from.
 */
package com.duowan.mobile.livebasebiz.feedback;

import android.app.Activity;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MobileLiveFeedback {

    public static final String TAG = "MobileLiveFeedback";

    /**
     * Ids passed to sendEventStatistic. EVENT_ID_OK goes with FROM_PLAIN, and EVENT_ID_CONTACT
     * goes with FROM_WITH_PROPERTY.
     */
    public static final String APP_ID = "51301";
    public static final String EVENT_ID_OK = "0028";
    public static final String EVENT_ID_CONTACT = "0029";

    /**
     * The two from values that openFeedback checks. Any other value still opens feedback but sends
     * no statistic.
     */
    public static final int FROM_WITH_PROPERTY = 1;
    public static final int FROM_PLAIN = 2;

    /**
     * Source-only marker for the from parameter; it is dropped at compile time and does no
     * checking at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MobileLiveFeedbackFrom {
    }

    /**
     * @param from 反馈的来源
     * @param fromProperty 具体的来源类型，随统计一起上报
     */
    public static void openFeedback(Activity activity, @MobileLiveFeedbackFrom int from, int fromProperty) {
        // A null activity skips everything, including navigation and the statistic.
        if (activity == null) {
            return;
        }
        StringBuffer url = new StringBuffer();
        url.append("https://support.example/app/im.html");
        url.append("?");
        url.append("ft=app");
        url.append("&appid=100");
        url.append("&mid=1");
        // The from value is written into the fid query field.
        url.append("&fid=" + from);//用这个字段区分不同的来源
        url.append("&uid=" + LoginUtil.getCurrentUid());
        // 日志中不输出 ticket
        String urlForLog = url.toString();
        url.append("&ticket=" + LoginProtocol.Factory.getInstance().getWebToken());

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "fb url=" + urlForLog);
        }

        // Navigation receives only the activity and the secondary app id.
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toFeedBack(activity, AppidPlatform.getSecondaryAppId());

        // For example, from=2 sends EVENT_ID_OK with no property and ignores fromProperty. from=1
        // sends EVENT_ID_CONTACT with fromProperty under key1 as a string, so 7 becomes "7".
        if (from == FROM_PLAIN) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), APP_ID, EVENT_ID_OK);
        } else if (from == FROM_WITH_PROPERTY) {
            Property property = new Property();
            property.putString("key1", String.valueOf(fromProperty));
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), APP_ID, EVENT_ID_CONTACT, property);
        }
    }

}
