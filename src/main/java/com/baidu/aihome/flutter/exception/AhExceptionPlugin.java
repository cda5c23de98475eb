/*
 * Turns a Flutter "report" call on the "aihome/flutter_exception" channel into one JSON report and
 * hands it to FlutterExceptionHelper.report. createSdkReportParam reads five string arguments. It
 * puts the capture time and LOG_ID in a common section and the arguments in a single module
 * section. It then nests both in a FlutterExceptionReportMsg and encodes that. An empty encoding
 * means building failed, and the call answers false instead of reporting.
 */
package com.baidu.aihome.flutter.exception;

import android.text.TextUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AhExceptionPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String CHANNEL_NAME = "aihome/flutter_exception";

    private static final String ARG_CUID = "cuid";

    private static final String ARG_ERROR_TYPE = "errorType";

    private static final String ARG_EXCETION_TIME = "exceptionTime";

    private static final String ARG_PLATFORM = "platform";

    private static final String ARG_STACK_TRACE = "stackTrace";

    private static final String LOG_ID = "1094119";

    private static final String MTD_REPORT = "report";

    private static final boolean ENABLE_LOG = false;

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch(call.method) {
            case MTD_REPORT:
                // Is "" when any building step throws, for example when an argument that is not a
                // string fails the cast.
                String msg = createSdkReportParam(call);

                if (TextUtils.isEmpty(msg)) {
                    result.success(false);
                } else {
                    // FlutterExceptionHelper.report throws if no config was set through init, and
                    // this handler does not catch that exception.
                    FlutterExceptionHelper.report(msg);
                    // A successful report answers null, not true; only the failed-build path
                    // answers with a boolean.
                    result.success(null);
                }
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        channel.setMethodCallHandler(null);
    }

    private String createSdkReportParam(MethodCall call) {
        try {
            String cuid = call.argument(ARG_CUID);
            String errorType = call.argument(ARG_ERROR_TYPE);
            String platform = call.argument(ARG_PLATFORM);
            String exceptionTime = call.argument(ARG_EXCETION_TIME);
            String stackTrace = call.argument(ARG_STACK_TRACE);

            FlutterExceptionCommonMsg commonMsg = new FlutterExceptionCommonMsg();
            // The time comes from the Android clock when the report is built. It is separate from
            // the exceptionTime argument sent from Flutter.
            commonMsg.setFlutterExceptionCommonInfo(Long.toString(System.currentTimeMillis()), LOG_ID);

            FlutterExceptionModuleMsg moduleMsg = new FlutterExceptionModuleMsg();
            moduleMsg.setFlutterExceptionModuleInfo(cuid, errorType, platform, stackTrace, exceptionTime);

            FlutterExceptionReportMsg reportMsg = new FlutterExceptionReportMsg();
            // Every report built here carries exactly one module entry.
            reportMsg.setFlutterExceptionReportInfo(commonMsg, new FlutterExceptionModuleMsg[] {moduleMsg});

            return reportMsg.encodeToJsonString();
        } catch (Throwable e) {
        }

        return "";
    }
}
