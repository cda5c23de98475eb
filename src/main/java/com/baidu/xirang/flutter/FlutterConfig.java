/*
 * Holds one Flutter engine for the app and bridges native code to it. initConfig builds the
 * engine, attaches a method channel whose calls come back to onMethodCall, registers the generated
 * plugins and stores the engine in the global engine cache. entryFlutter then starts the default
 * Dart entrypoint. pushRoute and popRoute drive the engine's navigation channel only once Dart is
 * running. Login and logout are forwarded to the registered login plugin, each public method
 * returns silently until initConfig has created the engine, and subclasses decide through
 * onPushRoute what a route requested by Flutter does.
 */
package com.baidu.xirang.flutter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.aihome.flutter.login.AHLoginPlugin;
import com.baidu.xirang.framework.util.IFlutterHelper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public abstract class FlutterConfig implements IFlutterHelper, MethodChannel.MethodCallHandler {

    /**
     * The Dart side must use this same channel name, or its pushRoute calls never reach
     * onMethodCall.
     */
    private static final String NAVIGATOR_CHANNEL = "aihome/navigator";

    private static final String MTD_PUSH_ROUTE = "pushRoute";
    private static final String MTD_ARG_ROUTE_NAME = "route_name";

    /**
     * The root page counts as already shown, so pushRoute ignores it instead of stacking it again.
     */
    private static final String ROOT_PAGE = "/";

    protected final Context mContext;

    protected FlutterEngine mFlutterEngine;
    protected MethodChannel mNavigatorChannel;

    protected Handler mUiHandler;

    public FlutterConfig(Context context) {
        mContext = context;
        // Bound to the main looper, so anything posted through it runs on the UI thread whatever
        // thread built the config.
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initConfig() {
        // Create a shared FlutterEngine.
        mFlutterEngine = new FlutterEngine(mContext);
        BinaryMessenger binaryMessenger = mFlutterEngine.getDartExecutor().getBinaryMessenger();

        // Platform channel through which Flutter requests native routes.
        mNavigatorChannel =
                new MethodChannel(
                        binaryMessenger,
                        NAVIGATOR_CHANNEL
                );
        mNavigatorChannel.setMethodCallHandler(this);
        GeneratedPluginRegistrant.registerWith(mFlutterEngine);

        // Cached under this fixed key so other components can fetch the same engine; putting under
        // the same key again replaces the earlier engine.
        FlutterEngineCache.getInstance().put("AIHomeFlutterEngine", mFlutterEngine);
    }

    @Override
    public void entryFlutter() {
        if (mFlutterEngine == null) {
            return;
        }
        DartExecutor dartExecutor = mFlutterEngine.getDartExecutor();
        // A Dart entrypoint can only be executed once per engine, so this guard makes repeated
        // calls do nothing.
        if (dartExecutor.isExecutingDart()) {
            return;
        }
        // 开始执行代码，默认启动的是main函数
        dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
        );
    }

    @Override
    public void pushRoute(String route) {
        if (mFlutterEngine == null) {
            return;
        }
        DartExecutor dartExecutor = mFlutterEngine.getDartExecutor();
        // Routes pushed before entryFlutter has started Dart are dropped, not queued.
        if (!dartExecutor.isExecutingDart()) {
            return;
        }
        // 根页面不执行push
        if (ROOT_PAGE.equals(route)) {
            return;
        }
        mFlutterEngine.getNavigationChannel().pushRoute(route);
    }

    @Override
    public void pushEvent(String event) {
    }

    @Override
    public void popRoute() {
        if (mFlutterEngine == null) {
            return;
        }
        DartExecutor dartExecutor = mFlutterEngine.getDartExecutor();
        if (!dartExecutor.isExecutingDart()) {
            return;
        }
        mFlutterEngine.getNavigationChannel().popRoute();
    }

    @Override
    public void didLogin() {
        if (mFlutterEngine == null) {
            return;
        }
        // get returns null when the login plugin was not registered, and the instanceof check
        // skips that case.
        FlutterPlugin plugin = mFlutterEngine.getPlugins().get(AHLoginPlugin.class);
        if (plugin instanceof AHLoginPlugin) {
            ((AHLoginPlugin) plugin).didLogin();
        }
    }

    @Override
    public void didLogout() {
        if (mFlutterEngine == null) {
            return;
        }
        FlutterPlugin plugin = mFlutterEngine.getPlugins().get(AHLoginPlugin.class);
        if (plugin instanceof AHLoginPlugin) {
            ((AHLoginPlugin) plugin).didLogout();
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Only pushRoute is handled; any other method name answers notImplemented to the Dart
        // caller.
        switch (methodCall.method) {
            case MTD_PUSH_ROUTE:
                // If route_name is absent, routeName is null and is still passed to onPushRoute.
                String routeName = methodCall.<String>argument(MTD_ARG_ROUTE_NAME);
                onPushRoute(routeName);
                // Success with no value is sent as soon as the hook returns, so the Dart caller
                // does not wait on native routing.
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Subclass hook for a route that Flutter asks native code to open; it may receive null.
     */
    protected abstract void onPushRoute(String routeName);

}
