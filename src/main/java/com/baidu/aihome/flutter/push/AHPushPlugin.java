/*
 * Carries push traffic both ways over the aihome/push channel. Dart calls getPushId, which is
 * answered once PushHelper's configured IPushConfig hands back an ID. Native code calls pushEvent
 * to forward a content string to Dart as onPushEvent. The channel exists only between attach and
 * detach, and pushEvent always makes its channel call on the main thread.
 */
package com.baidu.aihome.flutter.push;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AHPushPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final String CHANNEL_NAME = "aihome/push";
    private static final String MTD_GET_PUSH_ID = "getPushId";
    private static final String MTD_ON_PUSH_MSG = "onPushEvent";
    private static final boolean ENABLE_LOG = false;

    private MethodChannel mChannel;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        mChannel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        switch (call.method) {
            case MTD_GET_PUSH_ID:
                // PushHelper.getPushId throws RuntimeException if PushHelper.init was never
                // called. The result is completed inside the callback, which may run before this
                // call returns (BasePushConfig does so when an ID is cached) or later.
                PushHelper.getPushId(new IPushConfig.PushCallback() {
                    @Override
                    public void callback(String pushId) {
                        result.success(pushId);
                    }
                });
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        mChannel.setMethodCallHandler(null);
        mChannel = null;
    }

    public void pushEvent(final String content) {
        // Method channel calls must be made on the platform main thread. Callers on other threads
        // are re-posted through mUiHandler, and calls already on the main thread run directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mUiHandler.post(() -> invokeMethod(MTD_ON_PUSH_MSG, content));
        } else {
            invokeMethod(MTD_ON_PUSH_MSG, content);
        }
    }

    private void invokeMethod(String method, Object params) {
        // Copied to a local once so a detach that nulls mChannel cannot strike between the check
        // and the call. Events sent before attach or after detach are dropped.
        MethodChannel channel = mChannel;
        if (channel != null) {
            channel.invokeMethod(method, params);
        }
    }

}
