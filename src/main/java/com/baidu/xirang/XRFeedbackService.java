package com.baidu.xirang;

import android.content.Intent;

import com.baidu.aihome.flutter.feedback.BaseFeedbackService;
import com.baidu.xirang.framework.service.ServiceHelper;

/**
 * The app's feedback service in the main process: opens the help page for the asking page.
 */
public class XRFeedbackService extends BaseFeedbackService {

    @Override
    public boolean startFeedBack(String pageUrl, String cuid, String userId, String userName) {
        setFeedBackParam(cuid, userId, userName);
        Intent intent = getStartFaqIntent(pageUrl, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ServiceHelper.getApplicationContext().startActivity(intent);
        return true;
    }
}
