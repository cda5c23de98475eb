/*
 * Registers eleven plugin instances with a Flutter engine in one fixed order, building a fresh
 * object for each plugin on every call. Each object goes through the engine's plugin registry,
 * which attaches it to that engine.
 */
package io.flutter.plugins;

import com.baidu.aihome.flutter.device.AHDeviceInfoPlugin;
import com.baidu.aihome.flutter.exception.AhExceptionPlugin;
import com.baidu.aihome.flutter.feedback.AHFeedbackPlugin;
import com.baidu.aihome.flutter.login.AHLoginPlugin;
import com.baidu.aihome.flutter.packageinfo.AHPackageInfoPlugin;
import com.baidu.aihome.flutter.push.AHPushPlugin;
import com.baidu.aihome.flutter.statistics.AhStatisticsTracePlugin;
import com.baidu.aihome.flutter.storage.AHStoragePlugin;
import com.baidu.aihome.flutter.unity.AHUnityPlugin;
import com.baidu.xirang.flutter.agreement.XRAgreementPlugin;
import com.baidu.xirang.flutter.update.XRUpdatePlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with an engine.
 */
public final class GeneratedPluginRegistrant {
    /**
     * Needs a non-null engine; because each call builds new plugin objects, two engines never
     * share plugin instances.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        // The order of these add calls is the order in which the plugins are attached to the
        // engine.
        flutterEngine.getPlugins().add(new AHDeviceInfoPlugin());
        flutterEngine.getPlugins().add(new AhExceptionPlugin());
        flutterEngine.getPlugins().add(new AHFeedbackPlugin());
        flutterEngine.getPlugins().add(new AHLoginPlugin());
        flutterEngine.getPlugins().add(new AHPackageInfoPlugin());
        flutterEngine.getPlugins().add(new AHPushPlugin());
        flutterEngine.getPlugins().add(new AhStatisticsTracePlugin());
        flutterEngine.getPlugins().add(new AHStoragePlugin());
        flutterEngine.getPlugins().add(new AHUnityPlugin());
        flutterEngine.getPlugins().add(new XRAgreementPlugin());
        flutterEngine.getPlugins().add(new XRUpdatePlugin());
    }
}
