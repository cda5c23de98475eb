/*
 * Handles push broadcasts whose details travel in intent extras. It reads the int event_type and
 * branches on the five TYPE_ constants. Connection events read conn_status and registration events
 * read push_uid into locals. Intents without extras are ignored.
 */
package com.baidu.aihome.flutter.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.xirang.framework.util.IntentHelper;

public class PushReceiver extends BroadcastReceiver {

    private static final boolean DEBUG = false;

    private static final int TYPE_REGISTRATION = 1;
    private static final int TYPE_CONNECTION = 2;
    private static final int TYPE_MESSAGE_RECEIVED = 3;
    private static final int TYPE_NOTIFICATION_RECEIVED = 4;
    private static final int TYPE_NOTIFICATION_OPENED = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = IntentHelper.getExtras(intent);
        // A null bundle ends handling before any key is read.
        if (bundle == null) {
            return;
        }

        // A missing event_type reads as 0, which matches no case, so such intents pass through the
        // switch with no effect.
        int pushInfo = bundle.getInt("event_type");

        // 1: 成功接受 baidu returned push Uid
        // 2: 连接状态 baidu push connection status
        // 3: 接受透传消息 baidu passed message
        // 4: 通知到达手机 baidu notification received
        // 5: 用户点击通知 baidu notification opened
        switch (pushInfo) {
            case TYPE_MESSAGE_RECEIVED:
                break;
            case TYPE_CONNECTION:
                boolean connected = bundle.getBoolean("conn_status");
                break;
            case TYPE_REGISTRATION:
                String pushUid = bundle.getString("push_uid");
                break;
            case TYPE_NOTIFICATION_RECEIVED:
                break;
            case TYPE_NOTIFICATION_OPENED:
                break;
        }
    }
}
