/*
 * Static facade that forwards each Flutter navigation, event and login call to the IFlutterHelper
 * registered through init. Every forwarding method first calls ensureConfigSetup, so init must run
 * before any of them or they throw RuntimeException. init can also swap the delegate later.
 * parserIntent does not use the delegate; it turns an Intent into a route string.
 */
package com.baidu.xirang.framework.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class FlutterHelper {

    public static final boolean ENABLE_LOG = false;

    public final static String FLUTTER_ENGINE_ID = "AIHomeFlutterEngine";
    public final static String PAGE_HOME = "/";

    private static IFlutterHelper sConfig;

    private FlutterHelper() {
    }

    private static void ensureConfigSetup() {
        if (sConfig == null) {
            throw new RuntimeException("lib not configured");
        }
    }

    public static void init(IFlutterHelper config) {
        sConfig = config;
    }

    public static void initConfig() {
        ensureConfigSetup();
        sConfig.initConfig();
    }

    public static void entryFlutter() {
        ensureConfigSetup();
        sConfig.entryFlutter();
    }

    public static void pushRoute(String route) {
        ensureConfigSetup();
        sConfig.pushRoute(route);
    }

    public static void popRoute() {
        ensureConfigSetup();
        sConfig.popRoute();
    }

    public static void pushEvent(String event) {
        ensureConfigSetup();
        sConfig.pushEvent(event);
    }

    public static void didLogin() {
        ensureConfigSetup();
        sConfig.didLogin();
    }

    public static void didLogout() {
        ensureConfigSetup();
        sConfig.didLogout();
    }

    /**
     * Builds a relative route from the intent action, mapping ACTION_MAIN to "/", and adds only
     * String extras as encoded query parameters. For example, action "/detail" with extras id="7"
     * and n=3 gives "/detail?id=7". Returns null for a null intent or an empty action.
     */
    public static String parserIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String intentPath = intent.getAction();
        if (TextUtils.isEmpty(intentPath)) {
            return null;
        }

        Uri.Builder builder = new Uri.Builder();
        if (intentPath.equals(Intent.ACTION_MAIN)) {
            intentPath = PAGE_HOME;
        }
        builder.path(intentPath);
        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return builder.toString();
            }
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                builder.appendQueryParameter(key, (String) value);
            }
        } catch (Throwable e) {
            // If reading the extras throws, they are cleared so later reads of this intent do not
            // fail again, and the route built so far is returned.
            intent.replaceExtras((Bundle) null);
        }
        return builder.toString();
    }
}
