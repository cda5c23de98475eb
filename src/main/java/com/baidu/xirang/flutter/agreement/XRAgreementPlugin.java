/*
 * Flutter plugin that opens its own method channel when attached to an engine. On an agreePrivacy
 * call it records that the privacy terms were accepted, then replies success; any other method
 * name gets notImplemented. Detaching clears the handler and drops the channel.
 */
package com.baidu.xirang.flutter.agreement;

import com.baidu.xirang.framework.privacy.PrivacyHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 用户协议相关插件
 */
public class XRAgreementPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final boolean ENABLE_LOG = false;

    private static final String CHANNEL_NAME = "aihome/agreement";

    private static final String MTD_AGREE_PRIVACY = "agreePrivacy";

    private MethodChannel mChannel;

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        mChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case MTD_AGREE_PRIVACY:
                PrivacyHelper.setPrivacyState(true);
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Clearing the handler stops the engine from calling into this plugin after detach; a
        // later attach builds a fresh channel.
        mChannel.setMethodCallHandler(null);
        mChannel = null;
    }

}
