/*
 * Concrete Flutter config whose route hook republishes each route requested by Flutter as an app
 * event, with code 13001 and the route name.
 */
package com.baidu.xirang.flutter;

import android.content.Context;

import com.baidu.xirang.framework.event.EventHelper;

public class XRFlutterConfig extends FlutterConfig {

    private static final boolean ENABLE_LOG = false;

    public XRFlutterConfig(Context context) {
        super(context);
    }

    @Override
    public void onPushRoute(String routeName) {
        // 分发路由事件
        EventHelper.postEventMsg(13001, routeName);
    }

}
