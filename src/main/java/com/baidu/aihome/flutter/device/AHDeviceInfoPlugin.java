/*
 * Answers Flutter calls on the "aihome/device_info" channel with fixed device facts: the
 * manufacturer and model strings from Build, and the identifier from DeviceHelper.getDeviceId.
 * onAttachedToEngine registers the handler and onDetachedFromEngine removes it, so calls only
 * reach onMethodCall between the two.
 */
package com.baidu.aihome.flutter.device;

import android.os.Build;

import com.baidu.xirang.framework.service.device.DeviceHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Method channel for retrieving one-off static Android device information.
 */
public class AHDeviceInfoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String CHANNEL_NAME = "aihome/device_info";

    private static final String MTD_GET_CUID = "getCuid";

    private static final String MTD_GET_DEVICE_MANUFACTURER = "getDeviceManufacturer";

    private static final String MTD_GET_DEVICE_MODEL = "getDeviceModel";

    private MethodChannel mChannel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        mChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(),
                CHANNEL_NAME);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Each known method name replies once with a string. Any other name, for example
        // "getBattery", gets notImplemented, so the Dart side sees a missing-plugin error rather
        // than a null value.
        switch(call.method) {
            case MTD_GET_DEVICE_MANUFACTURER:
                result.success(Build.MANUFACTURER);
                break;
            case MTD_GET_CUID:
                result.success(DeviceHelper.getDeviceId());
                break;
            case MTD_GET_DEVICE_MODEL:
                result.success(Build.MODEL);
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        // Relies on onAttachedToEngine having run first, since mChannel is only assigned there.
        mChannel.setMethodCallHandler(null);
    }
}
