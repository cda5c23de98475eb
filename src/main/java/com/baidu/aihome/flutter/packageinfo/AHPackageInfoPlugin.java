/*
 * Exposes the app's own display version to Dart over a method channel. On attach it registers
 * itself as the channel's handler and reads the version once through PackageUtils.getSelfVn. Every
 * later getCurrentDisplayVersion call answers with that cached string, any other method name gets
 * notImplemented, and detaching unregisters the handler.
 */
package com.baidu.aihome.flutter.packageinfo;

import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.PackageUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AHPackageInfoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final String CHANNEL_NAME = "channel/package_info";
    private static final String MTD_DISPLAY_VERSION_FILE = "displayversion.txt";
    private static final String MTD_GET_DISPLAY_VER = "getCurrentDisplayVersion";

    private MethodChannel mChannel;
    private String mDisplayVersion;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        mChannel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        mChannel.setMethodCallHandler(this);
        // Read once at attach time, so the answer stays the same until the plugin is attached
        // again.
        mDisplayVersion = PackageUtils.getSelfVn(ServiceHelper.getApplicationContext());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case MTD_GET_DISPLAY_VER:
                result.success(mDisplayVersion);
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
}
