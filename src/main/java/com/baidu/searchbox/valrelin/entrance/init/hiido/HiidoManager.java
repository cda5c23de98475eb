/*
 * Starts the Hiido statistics SDK and wraps a few of its reporting calls. init picks the
 * production or the test server and delegates setup to HiidoStatisticHelper with crash monitoring
 * off. In debuggable builds, a stored environment preference or a test log level of 2 selects the
 * test server, and the second case also saves that choice. The listener passed in supplies the
 * current uid on demand. reportPushEvent sends push-component events under the mbsdkquality topic.
 * setUserAgreed2 forwards privacy consent and, once consent is given, uses the device hdid as the
 * crash-reporting user id.
 */
package com.baidu.searchbox.valrelin.entrance.init.hiido;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.minlib.user.MinLibBridgeCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.crash.CrashSdkWrapper;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.Log;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

public class HiidoManager {
    public static final String TAG = "HiidoManager";

    public static final String ENV_PREF_KEY = "HIIDO_ENV_SETTINGS_PREF_KEY";

    public static final int ENV_PRODUCTION = 1;

    public static final int ENV_TEST = 2;


    public static final String UMENG_INIT_BEGIN = "UmengInitBegin";
    public static final String UMENG_INIT_END = "UmengInitEnd";

    public static final String PUSH_INIT_BEGIN = "PushInitBegin";
    public static final String PUSH_INIT_END = "PushInitEnd";

    public static final String PUSH_CALLBACK_REGISTER = "PushCallbackRegister";
    public static final String PUSH_CALLBACK_SUCCESS = "PushCallbackSuccess";
    public static final String PUSH_CALLBACK_FAILED = "PushCallbackFailed";

    public static final String MBSDK_QUALITY_EVENT = "mbsdkquality";
    public static final String TOPIC_KEY = "topic";
    public static final String PUSH_COMPONENT = "pushComponent";
    public static final String EVENT_KEY = "event";
    public static final String MSG_KEY = "msg";
    public static final String NON_VALUE = "non";

    public static void init(Context context) {
        boolean debug = BasicConfig.getInstance().isDebuggable();

        MLog.infoTagged(TAG, "initHiido debug:%s", debug);
        OnStatisListener onStatisListener = new OnStatisListener(){
            @Override
            public long getCurrentUid() {
                // The uid is read each time the SDK asks, so logins after init are reflected.
                long uid = MinLibBridgeCore.INSTANCE.getUid();
                MLog.debug(TAG,"get uid ="+uid);
                return uid;
            }
        };
        boolean useTestServer = false;
        // Non-debuggable builds skip this block and always use the production server.
        if (debug) {
            int env = CommonPref.getInstance().getInt(ENV_PREF_KEY, ENV_PRODUCTION);
            if (env == ENV_TEST) {
                useTestServer = true;
            }

            int testLogLevel = Log.getTestLogLevel("MARK_HI_TEST");
            if (2 == testLogLevel) {
                // Saving the test environment keeps the test server selected on later launches,
                // even without the log-level marker, until the preference changes.
                CommonPref.getInstance().putInt(ENV_PREF_KEY, ENV_TEST);
                useTestServer = true;
            }
        }
        MLog.infoTagged(TAG, "initHiido useTestServer: %b", useTestServer);
        // The channel id is passed as the source, and the test URL only when useTestServer is set.
        // The final false turns crash monitoring off.
        HiidoStatisticHelper.launchStatisticWithCrashMonitor(context, onStatisListener, null,
                useTestServer ? HiidoStatisticHelper.TEST_SERVER_URL : null,
                AppMetaDataUtil.getChannelId(context),false);
    }

    public static void reportPushEvent(String event, String msg) {
        MLog.infoTagged(TAG, "PilingHiidoStatistic Event：%s, Msg:%s", event, msg);
        StatisContent statisContent = new StatisContent();
        statisContent.put(TOPIC_KEY, PUSH_COMPONENT);
        statisContent.put(EVENT_KEY, event);
        statisContent.put(MSG_KEY, msg);
        // Each event is sent as three key/value pairs: the fixed topic, the event name and the
        // message.
        HiidoSDK.instance().reportStatisticContent(MBSDK_QUALITY_EVENT, statisContent);
    }

    public static void reportAppRun() {
        MLog.info(TAG, "reportAppRun");
        HiidoSDK.instance().appRun();
    }

    public static void setUserAgreed2(boolean isUserAgreed) {
        Log.logInfo(TAG, "setUserAgreed isUserAgreed:" + isUserAgreed);
        HiidoSDK.instance().setUserAgreed(isUserAgreed);
        if (isUserAgreed) {
            // The hdid is fetched only after consent, and its value becomes the crash SDK's user
            // id.
            new CrashSdkWrapper().setUserId(HiidoSDK.instance().getHdid(BasicConfig.getInstance().getAppContext()));
        }
    }

}
