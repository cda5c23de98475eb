/*
 * Listens for headset plug broadcasts and reports each plug-in or unplug as a statistics event. A
 * change is handled only when more than 2000 ms have passed since the timestamp returned by
 * IBasicFunctionCore.getChannelSid. After each report the current time is passed to
 * setChannelOwner. The report carries the plug state, that stored value and the current time.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.yy.hiidostatis.defs.obj.Property;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * 耳机插入和拔出广播监听
 */
public class HeadSetPlugListenner extends BroadcastReceiver {
    public static final String TAG = "HeadSetPlugListenner";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without a state extra are ignored.
        if (intent.hasExtra("state")) {
            if (System.currentTimeMillis() <= 0) {
                return;
            }
            // 距上次记录的时间超过2秒才处理
            if (System.currentTimeMillis() - CoreFactory.getCore(IBasicFunctionCore.class).getChannelSid() > 2000) {
                // Reached only after the 2-second gap; for example, a change 1500 ms after the
                // stored time is dropped and one 2500 ms after it is handled. State 0 is reported
                // with key1 "1". A missing state reads as 2 and matches neither branch, so nothing
                // is reported or recorded.
                if (intent.getIntExtra("state", 2) == 0) {
                    // 耳机拔出
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "headset 耳机拔出 ");
                    }
                    // The value read for key2 is the same one used in the throttle check. It is
                    // read before setChannelOwner overwrites the time.
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0052",
                            headsetProperty(1, CoreFactory.getCore(IBasicFunctionCore.class).getChannelSid(), System.currentTimeMillis()));
                    // 记录本次变化时间
                    CoreFactory.getCore(IBasicFunctionCore.class).setChannelOwner(System.currentTimeMillis());
                } else if (intent.getIntExtra("state", 2) == 1) {
                    // 耳机插入
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "[headset_dev] headset 耳机插入 ");
                    }
                    // A plug-in is reported with key1 "0", which mirrors the unplug branch.
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0052",
                            headsetProperty(0, CoreFactory.getCore(IBasicFunctionCore.class).getChannelSid(), System.currentTimeMillis()));
                    // 记录本次变化时间
                    CoreFactory.getCore(IBasicFunctionCore.class).setChannelOwner(System.currentTimeMillis());
                }
            }
        }
    }


    /** The headset report's values in argument order: key1 plugged state (1 out, 0 in), key2 the stored value, key3 the time. */
    private static Property headsetProperty(int state, long stored, long time) {
        Property property = new Property();
        property.putString("key1", String.valueOf(state));
        property.putString("key2", String.valueOf(stored));
        property.putString("key3", String.valueOf(time));
        return property;
    }
}
