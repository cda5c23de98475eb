package com.baidu.xirang;

import android.content.Context;

import com.baidu.aihome.flutter.push.BasePushConfig;

/**
 * The app's push setup. The app's push credentials are not part of this build; they are left empty.
 */
public class XRPushConfig extends BasePushConfig {

    public XRPushConfig(Context context) {
        super(context);
    }

    @Override
    public void initConfig() {
        initConfig("", "", true);
    }
}
