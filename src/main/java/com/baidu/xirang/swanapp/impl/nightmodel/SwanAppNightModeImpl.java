/*
 * When swan syncs its night-mode state, the boolean is handed unchanged to
 * NightModeHelper.sendNightModeChangeBroadcast.
 */
package com.baidu.xirang.swanapp.impl.nightmodel;

import com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppNightMode;

/**
 * 夜间模式的实现类, 主要实现接口的方法
 */
public class SwanAppNightModeImpl extends AbsSwanAppNightMode {
    @Override
    public void onSyncNightModeStateFromSwan(boolean isNightMode) {
        NightModeHelper.sendNightModeChangeBroadcast(isNightMode);
    }
}
