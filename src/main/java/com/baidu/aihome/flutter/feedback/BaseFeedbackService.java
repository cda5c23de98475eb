/*
 * Receiving-side base implementation of IFeedbackService built on UfoSDK. The constructor sets up
 * the SDK with the application context before any subclass method can run. checkNewMessage reports
 * its answer as an event instead of a return value. startFeedBack is not implemented here, so
 * concrete subclasses must supply it.
 */
package com.baidu.aihome.flutter.feedback;

import android.content.Context;
import android.content.Intent;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.xirang.framework.event.EventHelper;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.FileHelper;
import com.baidu.xirang.framework.util.ThreadPoolHelper;

public abstract class BaseFeedbackService extends IFeedbackService.Stub {
    /** DEBUG开关，上线时需要关闭 */
    protected static final boolean DEBUG = false;

    /** 有未阅反馈 */
    protected static final String STATE_AVAILABLE_NEW_MESSAGE = "1";
    /** 无未阅反馈 */
    protected static final String STATE_UNAVAILABLE_NEW_MESSAGE = "0";

    private static final String NO_MESSAGE = "0";

    public BaseFeedbackService() {
        final Context context = ServiceHelper.getApplicationContext();

        UfoSDK.init(context);
        UfoSDK.openRobotAnswer();
        UfoSDK.setExtraData(FileHelper.getUfoExtraData(context));
    }

    @Override
    public void checkNewMessage() {
        // Polls the SDK on a background task and posts event 5001. The value is "1" when the
        // notice flag is present and not "0", and "0" otherwise, so a null flag counts as no new
        // feedback.
        ThreadPoolHelper.addBkgTask(new Runnable() {
            @Override
            public void run() {
                String notice = UfoSDK.getFeedbackNoticeFlag();
                if (notice != null && !notice.equals(NO_MESSAGE)) {
                    EventHelper.postEventMsg(5001, STATE_AVAILABLE_NEW_MESSAGE);
                } else {
                    EventHelper.postEventMsg(5001, STATE_UNAVAILABLE_NEW_MESSAGE);
                }
            }
        });
    }

    protected Intent getStartFaqIntent(String pageUrl, int pageId) {
        Context appContext = ServiceHelper.getApplicationContext();
        Intent intent = UfoSDK.getStartFaqIntent(appContext);
        // The page URL and numeric page id travel as the "help_center_url" and "feedback_source"
        // extras on the SDK's FAQ intent.
        intent.putExtra("help_center_url", pageUrl);
        intent.putExtra("feedback_source", pageId);
        return intent;
    }

    protected Intent getFeedbackManualIntent() {
        Context appContext = ServiceHelper.getApplicationContext();
        return UfoSDK.getFeedbackManualIntent(appContext);
    }

    protected void setFeedBackParam(String cuid, String userId, String userName) {
        UfoSDK.setBaiduCuid(cuid);
        // The cuid is always set, but a null userId or userName skips that setter instead of
        // passing null to the SDK.
        if (userId != null) {
            UfoSDK.setUserId(userId);
        }
        if (userName != null) {
            UfoSDK.setUserName(userName);
        }
    }
}
