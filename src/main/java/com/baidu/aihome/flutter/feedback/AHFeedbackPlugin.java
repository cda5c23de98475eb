/*
 * Opens the feedback page when Flutter asks through the "aihome/feedback" channel. A
 * "launchFeedbackPage" call supplies page, cuid, userId and userName. The handler checks the
 * required ones and passes all four to FeedbackHelper.startFeedBack, which reaches the feedback
 * service over a binder. The boolean answer tells Flutter whether the page was started.
 */
package com.baidu.aihome.flutter.feedback;

import android.text.TextUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AHFeedbackPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String CHANNEL_NAME = "aihome/feedback";

    private static final String MTD_LAUNCH_FEEDBACK_PAGE = "launchFeedbackPage";

    private static final String ARG_PAGE = "page";

    private static final String ARG_CUID = "cuid";

    private static final String ARG_USER_ID = "userId";

    private static final String ARG_USER_NAME = "userName";

    private MethodChannel mChannel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        mChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch(call.method) {
            case MTD_LAUNCH_FEEDBACK_PAGE:
                String page = call.argument(ARG_PAGE);
                String cuid = call.argument(ARG_CUID);
                String userId = call.argument(ARG_USER_ID);
                String userName = call.argument(ARG_USER_NAME);

                // page and cuid must be non-empty, while userId and userName may be null and are
                // passed through. A missing page answers false without contacting the service.
                if (TextUtils.isEmpty(page) || TextUtils.isEmpty(cuid)) {
                    result.success(false);
                } else {
                    // Also answers false when the service can't be reached or the call throws,
                    // since FeedbackHelper swallows both.
                    result.success(FeedbackHelper.startFeedBack(page, cuid, userId, userName));
                }
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        mChannel.setMethodCallHandler(null);
    }
}
