/*
 * Lets Dart report statistics events over the aihome/statistics_trace channel. An eventReport call
 * carries an eventId and an optional event_params string, which go to StatisticsTraceHelper and
 * from there to a service over Binder. The helper swallows delivery errors, so the reply never
 * reflects whether the service got the event.
 */
package com.baidu.aihome.flutter.statistics;

import android.text.TextUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @Desc 打点相关
 */
public class AhStatisticsTracePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final String CHANNEL_NAME = "aihome/statistics_trace";
    private static final String MTD_EVENT = "eventReport";
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_TIME_MILLIS = "eventTimeMillis";
    private static final String ARG_EVENT_PARAMS = "event_params";
    private static final boolean ENABLE_LOG = false;

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String eventId;
        String eventParams;
        switch (call.method) {
            case MTD_EVENT:
                // call.argument is cast to String on assignment; a non-String argument would throw
                // ClassCastException.
                eventId = call.argument(ARG_EVENT_ID);
                eventParams = call.argument(ARG_EVENT_PARAMS);
                // A missing or empty eventId answers false, while an accepted event answers null.
                // That value is the only way Dart can tell a rejected call from a forwarded one.
                if (TextUtils.isEmpty(eventId)) {
                    result.success(false);
                    return;
                }
                // Absent or empty params take the one-argument event path instead of sending an
                // empty params string.
                if (TextUtils.isEmpty(eventParams)) {
                    StatisticsTraceHelper.event(eventId);
                } else {
                    StatisticsTraceHelper.eventWithParams(eventId, eventParams);
                }
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
