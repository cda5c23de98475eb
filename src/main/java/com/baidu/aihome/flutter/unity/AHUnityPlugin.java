/*
 * Exposes a Flutter method channel named aihome/unity whose postMessage call forwards the message
 * argument to AHUnityHelper.postMsgToUnity. Attaching creates the channel and registers this
 * object as its handler.
 */
package com.baidu.aihome.flutter.unity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AHUnityPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final boolean ENABLE_LOG = false;

    private static final String CHANNEL = "aihome/unity";
    private static final String MTD_POST_MSG = "postMessage";
    private static final String ARG_MSG = "message";

    private MethodChannel mChannel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        mChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case MTD_POST_MSG:
                // A missing message argument is forwarded as null.
                AHUnityHelper.postMsgToUnity((String) call.argument(ARG_MSG));
                // Replies true unconditionally, because the helper swallows failures and reports
                // no delivery result.
                result.success(true);
                break;

            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
